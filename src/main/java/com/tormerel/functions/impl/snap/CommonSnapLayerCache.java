/*
 * Builds the project-wide snap layer list. It starts with the configured layers from the project
 * registry, cached under one key and filtered per user by the base cache. It then adds the render
 * settings of minimized temporary feature layers.
 */
package com.tormerel.functions.impl.snap;

import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.data.layer.TemporaryLayers;
import com.tormerel.functions.geoserver.ConfigurableLayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class CommonSnapLayerCache extends SnapLayerCache {
   private static final String COMMON_CACHE_KEY = "common";

   public CommonSnapLayerCache(SnapLayerRegistry registry) {
      super(registry);
   }

   public Collection<SnapLayer> getLayers() {
      // A new list is built on each call, with configured layers first and temporary ones after.
      List<SnapLayer> outboundSet = new ArrayList();
      this.addConfiguredLayers(outboundSet);
      addTemporaryLayers(outboundSet);
      return outboundSet;
   }

   private void addConfiguredLayers(Collection<SnapLayer> layers) {
      // The cast requires the cache to be built with a ProjectSnapLayerRegistry; a null registry
      // adds nothing.
      ProjectSnapLayerRegistry registry = (ProjectSnapLayerRegistry)this.getRegistry();
      if (registry != null) {
         Collection<SnapLayer> cacheLayers = this.getCachedLayers(registry.getSnapLayers(), "common");
         if (CollectionUtils.isNotEmpty(cacheLayers)) {
            layers.addAll(cacheLayers);
         }
      }

   }

   private static void addTemporaryLayers(Collection<SnapLayer> layers) {
      try {
         for(ConfigurableLayer layer : TemporaryLayers.current().getFeatureLayers()) {
            if (layer.isMinimized()) {
               layers.add(layer.getRenderSettings());
            }
         }
      } catch (UncheckedException e) {
         // A failure reading the temporary layers goes to the error handler, and the layers
         // already collected are still returned.
         ErrorUtil.handleThrowable(e);
      }

   }
}
