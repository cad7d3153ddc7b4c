package com.tormerel.functions.geoserver.wfs.xml;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.parsers.XmlSecurity;
import com.tormerel.core.util.serialize.XmlWriter;
import com.tormerel.core.util.xml.bind.XmlBindings;
import com.tormerel.functions.geoserver.EConcreteType;
import com.tormerel.functions.geoserver.ogc.config.OGCConfigElement;
import com.tormerel.functions.geoserver.wfs.config.WFSConfigElement;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.fields.EditField;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.log4j.Level;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Creates XML Documents in accordance with the WFS specifications.
 *
 */
public class WFSDocumentBuilder implements DocumentWriter {

	private final Document document;

	public WFSDocumentBuilder(WFSConfigElement source) {
		// The document is built once from the source configuration; every append afterwards
		// imports nodes into it, so the root element must exist before any append.
		this.document = createDocument(source);
	}

	@Override
	public Document getDocument() {
		return document;
	}

	@Override
	public void appendElement(final Element source) {
		appendElementTo(source, document);
	}

	@Override
	public void appendJaxbElement(JAXBElement<? extends WFSConfigElement> source) {
		appendElement(toElement(source));
	}

	@Override
	public void appendConfigElement(WFSConfigElement source) {
		appendElement(toElement(source));
	}

	@Override
	public Element marshalOgcElement(JAXBElement<? extends OGCConfigElement> source, String nsLocal, String localName) {
		Element inner = toElement(source);
		// Returns null when marshalling yields no element, so callers must handle null instead of
		// getting an empty wrapper.
		return inner != null ? createChildElement(nsLocal, localName, inner) : null;
	}

	@Override
	public Element createChildElement(String nsLocal, String localName, Element inner) {
		// A deep import is required because the inner element belongs to a different document;
		// appending it directly would fail with a wrong-document error.
		Node imported = document.importNode(inner, true);
		Element element = document.createElementNS(nsLocal, localName);
		element.appendChild(imported);
		return element;
	}

	@Override
	public List<Element> createPropertyElements(String nsLocal, EditSession<?> editChain) {

		List<Element> elements = new ArrayList<>();
		for (EditField eObj : editChain.getColumns()) {

			// Fields not marked editable are never written, even if the session holds a new value
			// for them.
			if (!eObj.getDomain().isEditable())
				continue;

			Element property = document.createElementNS(nsLocal, eObj.getName());

			// Unchanged fields (null new value) produce no property element, so an empty list
			// means nothing editable changed.
			Object newValue = editChain.getNewValue((DataColumn) eObj);
			if (newValue == null)
				continue;

			property.setTextContent(formatValue(eObj, newValue));

			elements.add(property);
		}
		return elements;
	}

	/**
	 * Dates are written in ISO form only when the value really is a Date; otherwise a DATE field
	 * falls through to toString.
	 */
	public static String formatValue(EditField<?> eObj, Object newValue) {
		String strValue = null;
		if (EConcreteType.DATE.equals(eObj.getFieldType()) && newValue instanceof Date)
			strValue = DateUtil.isoDateFormat().format(newValue);
		else if (EConcreteType.INTEGER.equals(eObj.getFieldType())
				|| EConcreteType.SMALL_INTEGER.equals(eObj.getFieldType()))
			strValue = String.valueOf(DatatypeConverter.parseInt(newValue.toString()));
		else if (EConcreteType.DOUBLE.equals(eObj.getFieldType()))
			strValue = DatatypeConverter.printDouble(((Double) newValue).doubleValue());
		else
			strValue = newValue.toString();
		return strValue;
	}

	/**
	 * Formats the value of a field of an edited record as {@link #formatValue(EditField, Object)}
	 * does, by the concrete type of the field's column.
	 */
	public static String formatValue(com.tormerel.functions.impl.editing.data.fields.FieldDefinition<?> field,
			Object newValue) {
		final EConcreteType type = ((com.tormerel.core.data.DataColumn<?>) field).getFieldType();
		if (EConcreteType.DATE.equals(type) && newValue instanceof Date)
			return DateUtil.isoDateFormat().format(newValue);
		else if (EConcreteType.INTEGER.equals(type) || EConcreteType.SMALL_INTEGER.equals(type))
			return String.valueOf(DatatypeConverter.parseInt(newValue.toString()));
		else if (EConcreteType.DOUBLE.equals(type))
			return DatatypeConverter.printDouble(((Double) newValue).doubleValue());
		return newValue.toString();
	}

	@Override
	public String toXmlString() throws TransformerException {
		return XmlWriter.write(getDocument()).getWriter().toString();
	}

	public static void appendElementTo(final Element source, Document doc) {
		Node imported = doc.importNode(source, true);
		// Appends under the existing root element, never as a second root.
		doc.getDocumentElement().appendChild(imported);
	}

	/**
	 * Marshals the JAXBElement into an XML fragment (DOM Element).
	 *
	 * @param source - a JAXBElement referencing a configuration value object.
	 * @return a fragment document with the XML elements.
	 */
	@SuppressWarnings("unchecked")
	public static Element toElement(final JAXBElement<? extends OGCConfigElement> source) {
		// Marshals using the runtime class of the value, not the declared generic type, so
		// subclass-specific fields are included.
		return XmlBindings.marshalToElementAs((JAXBElement<OGCConfigElement>) source, source.getValue().getClass());
	}

	/**
	 * Marshals the configuration element into an XML fragment (DOM Element).
	 *
	 * @param event - a configuration value object.
	 * @return a fragment document with the XML elements.
	 */
	public static Element toElement(WFSConfigElement event) {
		return XmlBindings.marshalToElementAs(event, event.getClass());
	}

	/**
	 * Creates a base document from a
	 * {@link com.tormerel.functions.geoserver.wfs.config.WFSConfigElement
	 * WFSConfigElement}.
	 *
	 * @param source - the configuration element to create the base document
	 *               from.
	 * @return a base {@link org.w3c.dom.Document Document}
	 * representing the values extracted from source.
	 */
	public static Document createDocument(final WFSConfigElement source) {
		// Marshalling to a string and parsing it back yields a standalone namespace-aware DOM that
		// later namespaced elements can be added to.
		try (StringReader reader = new StringReader(XmlBindings.marshalPretty(source, new QName[0]))) {
			return XmlSecurity.parseSource(XmlSecurity.newNamespaceAwareDocumentBuilderFactory(),
					new InputSource(reader));
		} catch (SAXException | IOException | ParserConfigurationException ex) {
			if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
				Logs.CONFIG.warn("DocumentBuilder could not be created for element: " + source, ex);
			}
			// Every parse or configuration failure ends here as an unchecked exception, so the
			// constructor never returns a builder without a document.
			throw ThrowableUtil.create("FAILED :: convert the object to an XML Document.");
		}
	}

	/**
	 * Converts {@link org.w3c.dom.Node Node} to an XJC type.
	 *
	 * @param unconverted the {@code Node} to be unmarshaled
	 * @param clazz       the XJC class to convert to.
	 * @return the converted object
	 */
	public static <T> T convert(final Node unconverted, Class<T> clazz) {
		return XmlBindings.unmarshalNodeAs(unconverted, clazz);
	}

	@Override
	public Element createElementNs(String ns, String name) {
		return getDocument().createElementNS(ns, name);
	}

	@Override
	public Element createElement(String name) {
		return getDocument().createElement(name);
	}

}
