/*
 * Holds the attribute values of one GetFeatureInfo feature, keyed by column, and answers reads
 * through evaluate. The WmsPrimaryKey.DEFAULT key works as a synthetic column whose value is built
 * from all other values. The record hands out its style as its feature description.
 */
package com.tormerel.functions.geoserver.wms;

import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.geoserver.FeatureDescription;
import com.tormerel.functions.geoserver.FeatureGeometryProvider;
import com.tormerel.functions.geoserver.ogc.AbstractAttributeHolder;
import com.tormerel.functions.geoserver.ogc.AbstractOgcField;

public class FeatureInfoRecord extends AbstractAttributeHolder<AbstractOgcField> implements FeatureGeometryProvider, WmsFeatureRecord {

  private static final String QUOTE = "\"";
  private static final String ESCAPED_QUOTE = "''";

  private WmsPointFeature style;
  
  protected WmsPrimaryKey getNullMarker() {
    return WmsPrimaryKey.DEFAULT;
  }

  @Override
  public Object evaluate(DataColumn attribute) {
    // Reading the marker key joins the other values in key order, each through String.valueOf,
    // with every double quote turned into two single quotes; values 7 and x"y give 7x''y.
    if (attribute == getNullMarker()) {
      // concatenation of all other attribute values
      StringBuilder r = new StringBuilder();
      for (DataColumn a : getAttributeKeys()){
        if (a != getNullMarker()){
          String part = String.valueOf(evaluate(a));
          if(part.contains(QUOTE)) {
            part = part.replace(QUOTE, ESCAPED_QUOTE);
          }
          r.append(part);
        }
      }
      return r.toString();
    } else {
      return super.evaluate(attribute);
    }
  }

  @Override
  public Object readValue(DataColumn expression) {
    return evaluate(expression);
  }

  @Override
  public FeatureDescription getFeatureDescription() {
    return style;
  }

  public void setStyle(WmsPointFeature style) {
    this.style = style;
  }

  @Override
  protected AbstractOgcField getBackingObject() {
    return getNullMarker();
  }

}
