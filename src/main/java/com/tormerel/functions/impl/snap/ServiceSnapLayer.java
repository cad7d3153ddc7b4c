/*
 * Makes a snap layer from a single child layer of a map service, with line snapping always on.
 */
package com.tormerel.functions.impl.snap;

import com.tormerel.core.config.project.SNAPLAYERS_Config;
import com.tormerel.functions.geoserver.ChildLayer;
import com.tormerel.functions.geoserver.MapLayer;

import java.util.HashSet;
import java.util.Set;

public class ServiceSnapLayer extends NamedSnapLayer {
   public ServiceSnapLayer(ChildLayer<?> layer) {
      // Tolerance and feature limit come from a newly created SNAPLAYERS config, not from the
      // project configuration.
      super(layer.getIdentifier(), new SNAPLAYERS_Config());
      ChildLayer<?> effectiveLayer = layer;
      Set<MapLayer<?>> layers = new HashSet();
      layers.add(effectiveLayer);
      // The layer's map service config is the key its one-element set is registered under.
      this.register(effectiveLayer, layer.getMapServiceConfig(), layers);
   }

   @Override
   protected Boolean isLineSnapEnabled() {
      return true;
   }
}
