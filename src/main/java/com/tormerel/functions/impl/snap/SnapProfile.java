/*
 * Groups the ConfiguredSnapLayers of one profile configuration into a single snap layer. The
 * constructor builds a member for each configured layer, skips any that fail, throws if none
 * remain, and merges the members' layer maps into one map from map service to layer set. Snapping
 * to a map layer is allowed when some member contains it and line snap is on for that member, by
 * its own setting or else the profile's. clone gives a copy with its own map and member list, and
 * its iterator can remove members from that copy.
 */
package com.tormerel.functions.impl.snap;

import com.tormerel.core.config.project.SNAPLAYERPROFILE_Config;
import com.tormerel.core.config.project.SNAPLAYERS_Config;
import com.tormerel.core.config.project.SNAPLAYER_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapLayer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class SnapProfile extends SnapLayer implements Iterable<ConfiguredSnapLayer> {
   /**
    * Assigned only after at least one member was built; getName and isEnabledFor read it.
    */
   private final SNAPLAYERPROFILE_Config profileConfig;
   private Map<MapService<?>, Set<MapLayer<?>>> layerMap = new HashMap();
   private ArrayList<ConfiguredSnapLayer> layers = new ArrayList();

   public SnapProfile(SNAPLAYERPROFILE_Config profileConfig) {
      super(String.valueOf(profileConfig.getId_Snaplayer()), getParentConfig(profileConfig));

      for(SNAPLAYER_Config configuredLayer : profileConfig.getSNAPLAYERS()) {
         try {
            // Each member is built against the profile's parent SNAPLAYERS configuration.
            ConfiguredSnapLayer snapLayer = new ConfiguredSnapLayer(configuredLayer, getParentConfig(profileConfig));
            this.layers.add(snapLayer);
            mergeLayerMaps(this.layerMap, snapLayer.getLayerMap());
         } catch (Exception e) {
            // Any exception from one member is logged and that member is skipped, so the rest of
            // the profile still loads.
            ThrowableUtil.wrap("Excluding the snap layer '" + configuredLayer.toString() + "' from the snap profile " + profileConfig.toString(), e).log();
         }
      }

      if (this.layers.isEmpty()) {
         // With no member built, construction fails rather than produce an empty profile.
         throw ThrowableUtil.wrap("none of the configured layers in snap profile (id: " + profileConfig.getIdentifier() + ") could be found or initialized", (Throwable)null);
      } else {
         this.profileConfig = profileConfig;
      }
   }

   protected static <K, T> void mergeLayerMaps(Map<K, Set<T>> layerMap, Map<K, Set<T>> mapToMerge) {
      mapToMerge.forEach((mapKey, layerSet) -> {
         // Each incoming set is copied before merging, so later appends into it leave the member's
         // own set unchanged; for example, {A: [x]} merged with {A: [y]} gives A: [x, y].
         layerMap.merge(mapKey, new HashSet<>(layerSet), SnapProfile::appendAll);
      });
   }

   /**
    * Adds second into first and returns first, which is the shape Map.merge needs for its
    * remapping function.
    */
   protected static <T, C extends Collection<T>> C appendAll(C first, Collection<? extends T> second) {
      first.addAll(second);
      return first;
   }

   private static SNAPLAYERS_Config getParentConfig(SNAPLAYERPROFILE_Config profileConfig) {
      return (SNAPLAYERS_Config)profileConfig.getParent();
   }

   @Override
   public Map<MapService<?>, Set<MapLayer<?>>> getLayerMap() {
      return this.layerMap;
   }

   @Override
   public String getName() {
      return ResourceLookup.getDefaultValue(this.profileConfig.getSnaplayerprofile_Name());
   }

   @Override
   public Object clone() {
      try {
         SnapProfile copy = (SnapProfile)super.clone();
         // The copy gets its own map, but its entries point at the same layer sets as the
         // original.
         copy.layerMap = new HashMap();

         for(Map.Entry<MapService<?>, Set<MapLayer<?>>> entry : this.layerMap.entrySet()) {
            copy.layerMap.put((MapService)entry.getKey(), (Set)entry.getValue());
         }

         // ArrayList.clone is shallow: a new list holding the same member objects, so removals on
         // the copy leave this list intact.
         copy.layers = (ArrayList)this.layers.clone();
         return copy;
      } catch (Exception e) {
         throw ThrowableUtil.wrap(e);
      }
   }

   @Override
   public Iterator<ConfiguredSnapLayer> iterator() {
      // count is the number of next calls minus the number of removals.
      final Iterator<ConfiguredSnapLayer> it = this.layers.iterator();
      return new Iterator<ConfiguredSnapLayer>() {
         private int count;

         @Override
         public boolean hasNext() {
            return it.hasNext();
         }

         public ConfiguredSnapLayer nextSnapLayer() {
            ++this.count;
            return it.next();
         }

         // A profile must keep at least one layer; removing the last one fails over.
         @Override
         public void remove() {
            it.remove();
            --this.count;
            // The removal has already happened when this throws. Trace for [a, b] removing both:
            // next a (count 1), remove (count 0, b remains, no throw), next b (count 1), remove
            // (count 0, none left, throws).
            if (this.count == 0 && !this.hasNext()) {
               throw ThrowableUtil.wrapWithCode("All snap layers have been removed from the snap profile", (Throwable)null, LOG_ERROR_CODE.FAILOVER);
            }
         }

         @Override
         public ConfiguredSnapLayer next() {
            return this.nextSnapLayer();
         }
      };
   }

   @Override
   public String toString() {
      ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
      builder.append("identifier", this.getIdentifier());
      builder.append("name", this.getName());
      builder.append("isDefault", this.getDefaultSelected());
      builder.append("snapTolerance", this.getSnapTolerance());
      builder.append("maxSnapFeatures", this.getMaxSnapFeatures());
      return builder.toString();
   }

   @Override
   public boolean canSnapTo(MapLayer<?> layer) {
      // True when some member contains the map layer and has line snap enabled.
      return this.layers.stream().anyMatch((snapLayer) -> {
         return this.canSnapWith(snapLayer, layer);
      });
   }

   @Override
   public boolean isSnapEnabled() {
      return this.layers.stream().anyMatch(this::isEnabledFor);
   }

   private boolean canSnapWith(NamedSnapLayer snapLayer, MapLayer<?> layer) {
      return !snapLayer.containsLayer(layer) ? false : this.isEnabledFor(snapLayer);
   }

   // The layer's own setting wins over the profile's setting.
   private boolean isEnabledFor(NamedSnapLayer snapLayer) {
      Boolean enableLineSnap = snapLayer.isLineSnapEnabled();
      if (enableLineSnap != null) {
         return enableLineSnap;
      } else {
         enableLineSnap = this.profileConfig.isEnable_Line_Snap();
         if (enableLineSnap != null) {
            return enableLineSnap;
         } else {
            // Neither the layer nor the profile sets line snap, so snapping is off.
            return false;
         }
      }
   }
}
