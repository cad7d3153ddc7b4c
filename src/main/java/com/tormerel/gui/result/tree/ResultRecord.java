/*
 * Builds the XML record for one layer of a result tree, with child records for its features or for
 * an error. The layer constructor sets id, label, record type and geometry icon from a
 * LayerIdentity, and marks the default layer. appendFeatures adds one child per feature, with a
 * centroid when the query defines a label point field. setError adds an error child and can extend
 * the label with the feature limit.
 */
package com.tormerel.gui.result.tree;

import com.tormerel.comm.util.Objects;
import com.tormerel.comm.xml.AnyElement;
import com.tormerel.core.connectivity.error.MessageFormatter;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.LocaleUtil;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.field.fake.LabelPointField;
import com.tormerel.functions.data.recordset.MultilayerSelection;
import com.tormerel.functions.impl.fts.model.FtsColumn;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.geom.coordinate.ICoordinate;

import java.util.List;
import java.util.Optional;

public class ResultRecord {

  private final AnyElement recordElement = new AnyElement("record");
  private final LayerIdentity layer;

  /**
   * A record without a layer has no attributes and always counts as valid.
   */
  public ResultRecord() {
    this.layer = null;
  }

  public ResultRecord(MultilayerSelection selection, GenIdentifier defaultIdentifier) {
    this.layer = new LayerIdentity(selection);
    this.recordElement.setAttribute("jsxid", this.layer.getId());
    this.recordElement.setAttribute("jsxtext", selection.getLabel());
    this.recordElement.setAttribute("syn_recordtype", this.layer.getType());
    if (selection.getGeometryType() != null) {

      this.recordElement.setAttribute("jsximg", selection.getGeometryType().getImagePath());
    }
    else {
      this.recordElement.setAttribute("jsximg", "images/unknown_geometry_type.gif");
    }
    // Marked as default only when its view id equals the given identifier and the layer is
    // configured.
    if (selection.getViewId().equals(defaultIdentifier) && layer.isConfigured()) {
      this.recordElement.setAttribute("syn_defaultlayer", "true");
    }
  }

  /**
   * 
   * @return true if the record has no layer or its layer is configured
   */
  public boolean isLayerValid() {
    return (this.layer == null) ? true : this.layer.isConfigured();
  }

  public void appendCount(String text, int count) {
    // Replaces the label; e.g. text "Roads" and count 12 give "Roads (12)".
    this.recordElement.setAttribute("jsxtext", text + " (" + count + ")");
  }

  private void appendLimit(String text) {
    // Extends the current label; e.g. "Roads" with limit "500" becomes "Roads (>500)".
    String str = recordElement.getAttribute("jsxtext");
    this.recordElement.setAttribute("jsxtext", str + " (>" + text + ")");
  }

  public void appendFeatures(List<? extends AbstractRecordItem<?>> features,
       AbstractQueryResult queryDefinition, boolean isSuggestionResult) {
    // Null when there is no query definition or it has no label point field; features then get no
    // centroid.
    DataColumn centroidColumn = Optional.ofNullable(queryDefinition)
        .flatMap(q -> q.getDataField(LabelPointField.LABEL_POINT_FIELD)).orElseGet(() -> null);
    for (AbstractRecordItem<?> record : features) {
      AnyElement element = createFeatureRecord(record, centroidColumn, isSuggestionResult);
      recordElement.appendChild(element);
    }
  }

  public AnyElement getElement() {
    return this.recordElement;
  }

  public void setError(UncheckedException e) {
    appendError(e);
    // The limit is shown only for the too-many-features code, and only when the exception carries
    // a first parameter.
    if (e.isCode(CLIENT_ERROR_CODE.TOO_MANY_FEATURES_FOUND) && e.getParameters().length > 0) {
      appendLimit(String.valueOf(e.getParameters()[0]));
    }
  }

  private void appendError(UncheckedException e) {
    AnyElement element = createErrorRecord(e);
    recordElement.appendChild(element);
  }

  private static AnyElement createFeatureRecord(AbstractRecordItem<?> item, DataColumn centroidColumn, boolean isSuggestionResult) {
    AnyElement record = new AnyElement("record");
    record.setAttribute("jsxid", item.getSymbol().toString());
    String text = item.getFieldLabel();

    if (isSuggestionResult) {
      // Suggestion results take their label from the suggestion name field instead of the field
      // label; the cast requires that value to be a String.
      text = (String) item.getDataField(FtsColumn.SUGGESTION_NAME);
    }
    record.setAttribute("jsxtext", text); 
    record.setAttribute("syn_recordtype", "feature");
    record.setAttribute("jsximg", "images/multiresult_feature.gif");
    if (centroidColumn != null) {    
      Object val = item.getDataField(centroidColumn);  
      // The centroid value must be an ICoordinate and is written as "x y", e.g. "12.5 48.1".
      if (Objects.isVoid(val) == false ) {
        ICoordinate coord = (ICoordinate) val;
        record.setAttribute("syn_centroid", coord.getX() + " " + coord.getY());
      }   
    }    
    return record;
  }

  private static AnyElement createErrorRecord(UncheckedException e) {
    AnyElement record = new AnyElement("record");
    // Error records use jsxid -1 and the exception's message formatted for the current locale.
    record.setAttribute("jsxid", "-1");
    record.setAttribute(
        "jsxtext", MessageFormatter.formatMessage(true, LocaleUtil.getLocale(), e));
    record.setAttribute("jsximg", "images/multiresult_feature.gif");
    return record;
  }
}
