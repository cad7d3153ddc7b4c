/*
 * Creates descriptors for feature layers, flagged as feature with every other flag false.
 */
package com.tormerel.functions.geoserver.agsrest.layer.mapping;

import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

public class FeatureDescriptorFactory implements DescriptorFactory {

   @Override
   public LayerDescriptor create(MapLayer<? extends ServiceMarker> rootLayer, String id, String name, MapLayer<? extends ServiceMarker> parent) {
      
      // The id is appended to the name, so name "Parcels" and id "3" give "Parcels//id=3";
      // rootLayer and parent are not used.
      final String path = name + "//id=" + id;

      return new LayerDescriptor(
            Identifiers.ofNamedLayer(path),
            Identifiers.parseNativeLayer(id),
            true,
            false,
            false,
            false,
            false);
   }

}
