/*
 * Base for snap layers that stand for named map layers. A subclass registers a layer together with
 * the set of map layers it covers, keyed by map service. Snapping to a map layer needs that layer
 * in one of the registered sets and the subclass's line snap flag set to true.
 */
package com.tormerel.functions.impl.snap;

import com.tormerel.core.config.project.SNAPLAYERS_Config;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapLayer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public abstract class NamedSnapLayer extends SnapLayer {
   private String layerName;
   private final Map<MapService<?>, Set<MapLayer<?>>> layerMap = new HashMap();

   public NamedSnapLayer(String identifier, SNAPLAYERS_Config snapLayersConfig) {
      super(identifier, snapLayersConfig);
   }

   protected void register(MapLayer<?> layer, MapService<?> service, Set<MapLayer<?>> layers) {
      // The name comes from the layer of the last register call; registering the same service
      // again replaces its set.
      this.layerName = layer.getName();
      this.getLayerMap().put(service, layers);
   }

   @Override
   public final Map<MapService<?>, Set<MapLayer<?>>> getLayerMap() {
      return this.layerMap;
   }

   @Override
   public String getName() {
      return this.layerName;
   }

   protected abstract Boolean isLineSnapEnabled();

   protected boolean containsLayer(MapLayer<?> layer) {
      return this.layerMap.values().stream().anyMatch((layers) -> {
         return layers.contains(layer);
      });
   }

   @Override
   public boolean canSnapTo(MapLayer<?> layer) {
      // Both checks must pass: containment in any registered set and an enabled flag.
      return this.containsLayer(layer) && this.checkEnabled();
   }

   @Override
   public boolean isSnapEnabled() {
      return this.checkEnabled();
   }

   private boolean checkEnabled() {
      Boolean enableSnapping = this.isLineSnapEnabled();
      // A null flag counts as disabled.
      return enableSnapping != null && enableSnapping;
   }
}
