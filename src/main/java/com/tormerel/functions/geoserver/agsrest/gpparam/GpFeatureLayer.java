/*
 * Represents a map server layer in a GP context as a feature layer, built from a layer descriptor
 * and the matching map server layer. The layer's id is fixed as a string at construction and
 * returned as the native query id. The layer reports the GP feature style, and reports itself as
 * non-dynamic despite its dynamic base class.
 */
package com.tormerel.functions.geoserver.agsrest.gpparam;

import com.tormerel.comm.beans.maps.Layer_Mapserver;
import com.tormerel.functions.geoserver.FeatureLayerType;
import com.tormerel.functions.geoserver.agsrest.map.layer.DynamicFeatureLayer;
import com.tormerel.functions.geoserver.agsrest.map.layer.LayerDescriptor;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/** GP feature layer. */
public class GpFeatureLayer extends DynamicFeatureLayer {

   private final String queryId;

   /**
    * Constructor for a GP layer.
    * 
    * @param gpDescr   the GP layer descriptor
    * @param mystiqueLayer   the corresponding map server layer
    */
   public GpFeatureLayer(LayerDescriptor gpDescr, Layer_Mapserver mystiqueLayer) {
      super(gpDescr, mystiqueLayer);
      // Stored as text, e.g. id 7 becomes "7".
      queryId = String.valueOf(mystiqueLayer.getId());
   }

   @Override
   public String getNativeQueryID() {
      return queryId;
   }

   @Override
   public boolean isDynamicLayer() {
      return false;
   }

   @Override
   public FeatureLayerType getStyle() {
      return FeatureLayerType.LYR_FEATURE_GP;
   }

   @Override
   public String toString() {
      ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
      sb.appendSuper(super.toString());
      sb.append("queryId", queryId);
      return sb.toString();
   }
}
