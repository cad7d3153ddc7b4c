/*
 * Common base of all snap layers. It holds the identifier and the SNAPLAYERS configuration that
 * supplies snap tolerance and maximum feature count. It also holds a default-selected flag that
 * starts false and is set by the registry when it loads the configuration. Subclasses supply the
 * name, the map layers per service and the snapping checks.
 */
package com.tormerel.functions.impl.snap;

import com.tormerel.core.config.project.SNAPLAYERS_Config;
import com.tormerel.core.util.Identifiable;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.model.snapping.SnapTolerance;

import java.util.Map;
import java.util.Set;

public abstract class SnapLayer implements Identifiable, Cloneable {
   private final String identifier;
   private final SNAPLAYERS_Config snapLayersConfig;
   private boolean defaultSelected;

   public SnapLayer(String identifier, SNAPLAYERS_Config snapLayersConfig) {
      this.identifier = identifier;
      this.snapLayersConfig = snapLayersConfig;
      this.defaultSelected = false;
   }

   public void setDefaultSelected(boolean defaultSelected) {
      this.defaultSelected = defaultSelected;
   }

   public boolean getDefaultSelected() {
      return this.defaultSelected;
   }

   public int getMaxSnapFeatures() {
      // The configured count must be present, since intValue is called on it.
      return this.snapLayersConfig.getMaxsnapfeaturecount().intValue();
   }

   public SnapTolerance getSnapTolerance() {
      return SnapTolerance.of(this.snapLayersConfig.getSnaptolerance());
   }

   @Override
   public String getIdentifier() {
      return this.identifier;
   }

   public abstract Map<MapService<?>, Set<MapLayer<?>>> getLayerMap();

   public abstract String getName();

   public abstract boolean canSnapTo(MapLayer<?> layer);

   public abstract boolean isSnapEnabled();
}
