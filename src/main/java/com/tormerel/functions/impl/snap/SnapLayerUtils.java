/*
 * Helpers over a snap layer list: the first default-selected layer, and the tolerance and feature
 * limit taken from the first layer.
 */
package com.tormerel.functions.impl.snap;

import com.tormerel.functions.model.snapping.SnapTolerance;

import java.util.Collection;
import java.util.Optional;

public class SnapLayerUtils {
   private SnapLayerUtils() {
   }

   public static Optional<SnapLayer> findEnabled(Collection<SnapLayer> snapLayers) {
      for(SnapLayer layer : snapLayers) {
         // Stops at the first selected layer in iteration order; if none is selected the result is
         // empty.
         if (layer.getDefaultSelected()) {
            return Optional.of(layer);
         }
      }

      return Optional.empty();
   }

   public static SnapTolerance getTolerance(Collection<SnapLayer> snapLayers) {
      if (snapLayers.isEmpty()) {
         return SnapTolerance.DEFAULT;
      } else {
         // Only the first layer in iteration order is used; for an empty list getTolerance gives
         // SnapTolerance.DEFAULT and getMaxFeatures gives 0.
         SnapLayer biggest = snapLayers.iterator().next();
         return biggest.getSnapTolerance();
      }
   }

   public static int getMaxFeatures(Collection<SnapLayer> snapLayers) {
      if (snapLayers.isEmpty()) {
         return 0;
      } else {
         SnapLayer biggest = snapLayers.iterator().next();
         return biggest.getMaxSnapFeatures();
      }
   }
}
