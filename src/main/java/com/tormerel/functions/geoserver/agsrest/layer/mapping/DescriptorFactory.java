/*
 * Builds the LayerDescriptor for a layer of a map service; implementations change the path, the
 * parsing of the native id or the flags.
 */
package com.tormerel.functions.geoserver.agsrest.layer.mapping;

import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * 
 * Responsible for creating {@link LayerDescriptor} objects.
 *
 */
public interface DescriptorFactory {
   
   
   default boolean isRootOnly() {
      return false;
   }
   
   
   default Layer2 parseLayerId(String id) {
      return Identifiers.parseNativeLayer(id);
   }

   
   default LayerDescriptor create(MapLayer<? extends ServiceMarker> rootLayer, String id, String name, MapLayer<? extends ServiceMarker> parent) {
      
      String prefix = "";
      
      final String path;
      // The root layer keeps its own name; any other layer gets "parentName//name", e.g. parent
      // "Roads" and name "Bridges" give "Roads//Bridges", so parent must be non-null there.
      if (id.equals(rootLayer.getRootLayerID())) {
         path = name;
      } else {  
         path = new StringBuilder()
               .append(parent.getName())
               .append("//")
               .append(name)
               .toString();
      }

      // Only the wms flag varies here, taken from isRootOnly; feature, table, wfs and upload stay
      // false.
      return new LayerDescriptor(
            Identifiers.ofNamedLayer(path),
            parseLayerId(id),
            false,
            false,
            isRootOnly(),
            false,
            false);
   }
   

}
