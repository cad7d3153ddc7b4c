/*
 * Turns an XML GetFeatureInfo response into a list of FeatureInfoRecord rows plus a WmsResultSet
 * that describes their columns, and serves the rows through the row-iterator base class. Two
 * static entry points build instances. parseResponse walks the direct children of the document
 * element and picks a parser for each child by its shape, while parseFeatureMembers collects GML
 * featureMember elements from anywhere in the document. The parsers share one column map keyed by
 * name, so a name that appears in several records maps to a single WmsPrimaryKey. They also pass a
 * Dialect from call to call, so one response may use only one layout.
 */
package com.tormerel.functions.geoserver.wms;

import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.iterator.AbstractRowIterator;
import com.tormerel.core.data.iterator.GroupedRowIterator;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.net.response.dom.DomResponse;
import com.tormerel.core.util.net.NetUtils;
import com.tormerel.core.util.net.url2.HttpUrl;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.core.util.xml.XmlNamespace;
import com.tormerel.functions.impl.externalapp2.ExternalAppFactory;
import com.tormerel.functions.impl.layer.WmsResultSet;
import com.tormerel.functions.impl.markup.Feature2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FeatureInfoResponse extends AbstractRowIterator<FeatureInfoRecord> implements GroupedRowIterator<FeatureInfoRecord> {
 
  // ------------------------------------------------------------------------------------------------------------------
  // - members
  // ------------------------------------------------------------------------------------------------------------------
 
  private final static String featureMemberTag = "featureMember";
 
  /**
   * Column description built from the columns seen while parsing; getDataSet and getSourceWrapper
   * both return it.
   */
  private final WmsResultSet dataSource;
  /**
   * The same list handed to the base class, kept here so forEachRecord and isHidden can read it.
   */
  private final List<FeatureInfoRecord> records;
 
  // ------------------------------------------------------------------------------------------------------------------
  // - Constructors
  // ------------------------------------------------------------------------------------------------------------------
 
  private FeatureInfoResponse(WmsResultSet dataSource, List<FeatureInfoRecord> collection) {
    super(collection);
    this.dataSource = dataSource;
    this.records = collection;
  }

  /**
   * Passes every record of the response to the action, in document order.
   */
  public void forEachRecord(java.util.function.Consumer<? super FeatureInfoRecord> action) {
    this.records.forEach(action);
  }
 
  // ------------------------------------------------------------------------------------------------------------------
  // - Method AbstractRowIterator
  // ------------------------------------------------------------------------------------------------------------------
 
  @Override
  public DisplayableColumnSet getDataSet() {
    return dataSource;
  }
 
  // ------------------------------------------------------------------------------------------------------------------
  // - public Methods
  // ------------------------------------------------------------------------------------------------------------------
 
  public static FeatureInfoResponse parseResponse(String filename, String serviceDesc, DomResponse source) {
    // A linked map keeps columns in first-seen order, so the result set lists them in the order
    // they first appear across records.
    Map<String, WmsPrimaryKey> columns = new LinkedHashMap<String, WmsPrimaryKey>();
    List<FeatureInfoRecord> records = new ArrayList<FeatureInfoRecord>();
    Element docE = source.getDocument().getDocumentElement();
    NodeList childNodes = docE.getChildNodes();
    // Stays null until the first parsed child fixes it; each parser returns the dialect it
    // resolved, and that value goes into the next call.
    Dialect dialect = null;
    for (int i = 0; i < childNodes.getLength(); i++) {
      Node item = childNodes.item(i);
      String item_name = item.getNodeName();
      // A fresh record for each child; children that yield no attributes are dropped below.
      FeatureInfoRecord record = new FeatureInfoRecord();
      // Layer elements enter this branch even when they have no children, and parseLayers then
      // loops over an empty list.
      if (item.hasChildNodes() || StringUtils.equalsIgnoreCase(item_name, "Layer")) {
        NodeList nodes = item.getChildNodes();
        // The name is compared including its prefix, so a featureMember written with another
        // prefix falls through to the checks below.
        if (StringUtils.equalsIgnoreCase(item_name, "gml:featureMember")) {
          dialect = parseGmlMembers(columns, record, nodes, item, dialect);
        } else if (StringUtils.equalsIgnoreCase(item_name, "Layer")) {
          dialect = parseLayers(columns, record, nodes, dialect);
        } else if (!docE.getLocalName().equals("FeatureCollection")) {
          dialect = parseNodes(columns, record, nodes, dialect);
        }
      } else if (item.hasAttributes()) {
        dialect = parseAttributes(columns, record, item, dialect);
      }
      if (!record.getAttributeKeys().isEmpty()) {
        // don't add empty records
        records.add(record);
      }
    }
    // Columns from all records, in first-seen order, become the layer description wrapped as the
    // result set.
    WmsResultSet columnSet = new WmsResultSet(new WmsLayer(filename, serviceDesc, columns.values()));
    return new FeatureInfoResponse(columnSet, records);
  }

  /**
   * For each feature, the list of attributes is attached to the feature node as attributes.
   */
  protected static Dialect parseAttributes(Map<String, WmsPrimaryKey> columns, FeatureInfoRecord record, Node node,
      Dialect dialect) {
    // Resolved before reading, so a response that mixes this layout with another fails before any
    // attribute of this node is stored.
    final Dialect d2 = resolveDialect(dialect, Dialect.ATTRIBUTES);
    NamedNodeMap attr = node.getAttributes();
    for (int j = 0; j < attr.getLength(); j++) {
      Node item2 = attr.item(j);
      // Columns are keyed by the attribute's local name; the first record to use a name creates
      // its key, and later records reuse it.
      if (!columns.containsKey(item2.getLocalName())) {
        columns.put(item2.getLocalName(), new WmsPrimaryKey(item2.getLocalName()));
      }
      WmsPrimaryKey column = columns.get(item2.getLocalName());
      String content = item2.getNodeValue();
      // A value that parses as a non-secure HttpUrl gives the column an external WMS app; secure
      // URLs and other text do not.
      if(NetUtils.isValidHttpUrl(content)) {
        Url parsed = UrlFactory.INSTANCE.createUrl(content);
        if(parsed instanceof HttpUrl && !((HttpUrl)parsed).isSecure()) {
          column.addExternalApp(ExternalAppFactory.createWmsApp(column));
        }
      }
      record.setAttribute(column, content);
    }
    return d2;
  }

  /**
   * The attributes are element child nodes carrying a "name" and a "value" attribute.
   */
  protected static Dialect parseNodes(Map<String, WmsPrimaryKey> columns, FeatureInfoRecord record, NodeList items,
      Dialect dialect) {
    final Dialect d2 = resolveDialect(dialect, Dialect.NODES);
    for (int j = 0; j < items.getLength(); j++) {
      Node item2 = items.item(j);
      // Only element children are read; text and comment nodes between them are skipped.
      if (item2.getNodeType() == Node.ELEMENT_NODE) {
        parseNameValue(columns, record, item2);
      }
    }
    return d2;
  }

  /**
   * Reads the attribute values of a GML featureMember directly from the child elements of its feature.
   */
  protected static Dialect parseGmlMembers(Map<String, WmsPrimaryKey> columns, FeatureInfoRecord record, NodeList items, Node item,
      Dialect dialect) {
    final Dialect d2 = resolveDialect(dialect, Dialect.GML);
    // only a featureMember with a single child node is read
    if (items.getLength() == 1) {
      // With exactly one child, that first child is the feature itself, and each of its element
      // children becomes one column, named by local name and valued by text content. Whitespace
      // text nodes also count toward the length checked above.
      NodeList elements = item.getFirstChild().getChildNodes();
      for (int m = 0; m < elements.getLength(); m++) {
        Node elNode = elements.item(m);
        String displayVal = "";
        if (elNode.getNodeType() == Node.ELEMENT_NODE) {
          if (!columns.containsKey(elNode.getLocalName())) {
            columns.put(elNode.getLocalName(), new WmsPrimaryKey(elNode.getLocalName()));
          }
          record.setAttribute(columns.get(elNode.getLocalName()), elNode.getTextContent());
        }
      }
    }
    return d2;
  }

  /**
   * Reads a Layer whose element children each hold property elements. Each property element is
   * read as a name/value pair, and so are its own element children, before the property itself.
   * All pairs go into the single record passed in, so a Layer yields one record however many
   * children it holds.
   */
  protected static Dialect parseLayers(Map<String, WmsPrimaryKey> columns, FeatureInfoRecord properties,
      NodeList items, Dialect dialect) {
    final Dialect d2 = resolveDialect(dialect, Dialect.LAYER);
    for (int j = 0; j < items.getLength(); j++) {
      Node item2 = items.item(j);
      if (item2.getNodeType() == Node.ELEMENT_NODE) {
        NodeList props = item2.getChildNodes();
        for (int m = 0; m < props.getLength(); m++) {
          Node prop = props.item(m);
          if (prop.getNodeType() != Node.ELEMENT_NODE) {
            continue;
          }
          NodeList vals = prop.getChildNodes();
          for (int t = 0; t < vals.getLength(); t++) {
            Node val = vals.item(t);
            // parseNameValue casts to Element, so only element children are passed to it.
            if (val.getNodeType() == Node.ELEMENT_NODE) {
              parseNameValue(columns, properties, val);
            }
          }
          // The property element itself is also read as a name/value pair, after its element
          // children.
          parseNameValue(columns, properties, prop);
        }
      }
    }
    return d2;
  }

  /**
   * Fixes the dialect on the first call and checks every later call against it. For example, if
   * the first child was read as GML and a later one as NODES, the second call gets dialect GML and
   * type NODES and throws, which aborts the whole parse.
   */
  protected static Dialect resolveDialect(Dialect dialect, Dialect type) {
    final Dialect d2;
    if (dialect == null) {
      // initialize dialect
      d2 = type;
    } else if (dialect != type) {
      // validate dialect
      throw ThrowableUtil.wrap("GetFeatureInfo response not parseable, DIALECT can not be evaluated (detected: ATTRIBUTES but "
          + dialect + " was found in the same response earlier)", (Throwable) null);
    } else {
      // dialect is defined and detected type matches
      d2 = dialect;
    }
    return d2;
  }

  /**
   * Casts without checking, so callers pass only element nodes. The name attribute names the
   * column and the value attribute gives the value; a new column key is created the first time a
   * name appears.
   */
  protected static void parseNameValue(Map<String, WmsPrimaryKey> columns, FeatureInfoRecord record, Node item2) {
    Element el = (Element) item2;
    String colname = el.getAttribute("name");
    if (!columns.containsKey(colname)) {
      columns.put(colname, new WmsPrimaryKey(colname));
    }
    record.setAttribute(columns.get(colname), el.getAttribute("value"));
  }

  /**
   * Layout of the response, fixed by the first parsed child and enforced by resolveDialect for the
   * rest.
   */
  private static enum Dialect {
    /** Values are attributes of the feature node. */
    ATTRIBUTES,
    /** Values are name/value child elements. */
    NODES,
    /** Values are child elements of a gml:featureMember. */
    GML,
    /** Values are name/value elements nested below a Layer element. */
    LAYER;
  }

  /**
   * Reads every child of the GML featureMember elements as one record.
   */
  public static FeatureInfoResponse parseFeatureMembers(String filename, String layername, DomResponse source) {
    // getElementsByTagNameNS searches the whole subtree, not just direct children, so
    // featureMember elements nested at any depth are found.
    Element featureE = source.getDocument().getDocumentElement();
    NodeList projectNodeList = featureE.getElementsByTagNameNS(XmlNamespace.GML.getHttpNamespace(), featureMemberTag);
    if (projectNodeList == null) {
      throw new IllegalArgumentException("No featureMember node found in Response.");
    }
    List<FeatureInfoRecord> records = new ArrayList<FeatureInfoRecord>();
    // Unlike parseResponse, this uses a HashMap, so column order in the result set does not follow
    // the document.
    Map<String, WmsPrimaryKey> columns = new HashMap<String, WmsPrimaryKey>();
    for (int i = 0; i < projectNodeList.getLength(); i++) {
      // A featureMember may hold several features; one record is made for each element child.
      Element elemE = (Element) projectNodeList.item(i);
      NodeList elemNodes = elemE.getChildNodes();
      for (int j = 0; j < elemNodes.getLength(); j++) {
        // Each child element of a featureMember becomes one record.
        FeatureInfoRecord record = new FeatureInfoRecord();
        Node item = elemNodes.item(j);
        if (item.getNodeType() != Node.ELEMENT_NODE) {
          continue;
        }
        NodeList fieldNodes = item.getChildNodes();
        for (int k = 0; k < fieldNodes.getLength(); k++) {
          Node f_node = fieldNodes.item(k);
          if (f_node.getNodeType() != Node.ELEMENT_NODE) {
            continue;
          }
          // Columns are keyed by local name, so equal names from different features share one key.
          columns.putIfAbsent(f_node.getLocalName(), new WmsPrimaryKey(f_node.getLocalName()));
          WmsPrimaryKey pk = columns.get(f_node.getLocalName());
          String content = f_node.getTextContent();
          if(NetUtils.isValidHttpUrl(content)) {
            Url parsed = UrlFactory.INSTANCE.createUrl(content);
            // Besides being a non-secure HTTP URL, the value adds an app only while the column's
            // child list is empty.
            if(parsed instanceof HttpUrl && !((HttpUrl)parsed).isSecure() && pk.getChildren().isEmpty()) {
              pk.addExternalApp(ExternalAppFactory.createWmsApp(pk));
            }
          }
          record.setAttribute(pk, f_node.getTextContent());
        }
        // Records are kept even when the feature had no element fields, unlike in parseResponse.
        records.add(record);
      }
    }
    WmsResultSet wrapper = new WmsResultSet(new WmsLayer(filename, layername, columns.values()));
    return new FeatureInfoResponse(wrapper, records);
  }
 
  /**
   * Same object as getDataSet, typed as WmsResultSet.
   */
  public WmsResultSet getSourceWrapper() {
    return dataSource;
  }

  /**
   * A response without any feature record has nothing to show and is left out of the results.
   */
  public boolean isHidden() {
    return records.isEmpty();
  }

  @Override
  public List<Feature2> getColumns() {
    // Returns a new empty list on every call; the columns of this response are described by
    // getDataSet instead.
    return new ArrayList<>();
  }

}
