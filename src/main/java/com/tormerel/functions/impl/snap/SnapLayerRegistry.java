/*
 * Loads the snap layers of each SNAPLAYERS configuration once and serves them as a fresh list on
 * every call. getLayers runs SnapLayerLoader under the loadedIds lock, puts the result into the
 * shared layersById map, flags the configured default layer and records the loaded identifiers for
 * that configuration. A load that yields nothing records an empty set, so it is not retried.
 */
package com.tormerel.functions.impl.snap;

import com.tormerel.core.config.project.SNAPLAYERPROFILE_Config;
import com.tormerel.core.config.project.SNAPLAYERS_Config;
import com.tormerel.core.config.project.SNAPLAYER_Config;
import com.tormerel.core.config.project.Snaplayer_Base;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MapUtils;
import org.apache.log4j.Level;

public abstract class SnapLayerRegistry {
   /**
    * Holds the key set view of each loaded map; the layers themselves are looked up in layersById.
    */
   private final Map<SNAPLAYERS_Config, Set<String>> loadedIds = Collections.synchronizedMap(new HashMap<>());
   /**
    * Shared by all configurations: if two configurations load identifier "7", the later load
    * replaces the layer and both lists then return that object.
    */
   private final Map<String, SnapLayer> layersById = Collections.synchronizedMap(new HashMap<>());

   protected Collection<SnapLayer> getLayers(SNAPLAYERS_Config snapLayersConfig) {
      if (snapLayersConfig == null) {
         return Collections.emptyList();
      } else {
         // The first check skips the lock once a configuration is loaded; the second, under the
         // lock, keeps two threads from loading it twice.
         if (!this.loadedIds.containsKey(snapLayersConfig)) {
            synchronized(this.loadedIds) {
               if (!this.loadedIds.containsKey(snapLayersConfig)) {
                  Set<String> identifiers = null;
                  Map<String, SnapLayer> layers = SnapLayerLoader.loadLayers(snapLayersConfig);
                  if (MapUtils.isNotEmpty(layers)) {
                     this.layersById.putAll(layers);
                     // Flags are set before the identifiers are recorded, so a reader that finds
                     // the configuration sees the default already chosen.
                     setDefaultLayer(snapLayersConfig, layers);
                     identifiers = layers.keySet();
                  } else {
                     identifiers = new HashSet<>();
                  }

                  this.loadedIds.put(snapLayersConfig, identifiers);
               }
            }
         }

         List<SnapLayer> result = new ArrayList<>();

         for (String identifier : this.loadedIds.get(snapLayersConfig)) {
            result.add(this.layersById.get(identifier));
         }

         return result;
      }
   }

   // Marks the layer referenced as default by the configuration as selected.
   private static void setDefaultLayer(SNAPLAYERS_Config snapLayersConfig, Map<String, SnapLayer> layers) {
      // Only a SNAPLAYER or SNAPLAYERPROFILE reference is used; any other type is logged as a
      // warning, and no layer gets flagged.
      Object defaultBase = snapLayersConfig.getRef_Snaplayer();
      if (defaultBase != null) {
         if (defaultBase instanceof SNAPLAYER_Config || defaultBase instanceof SNAPLAYERPROFILE_Config) {
            selectLayer(defaultBase, layers);
         } else if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
            ThrowableUtil.logWarn(Logs.CONFIG, "Invalid type for the default snap layer of " + snapLayersConfig.toString() + " (expected: SNAPLAYER or SNAPLAYERPROFILE, found: " + defaultBase.toString() + ")", (Throwable)null);
         }
      }

   }

   private static void selectLayer(Object defaultSnapLayerConfig, Map<String, SnapLayer> layers) {
      // Every layer in the loaded map gets its flag set, true only where its identifier equals the
      // text of the configured id; for example, id 7 matches identifier "7".
      String idSelected = String.valueOf(((Snaplayer_Base)defaultSnapLayerConfig).getId_Snaplayer());

      for(SnapLayer layer : layers.values()) {
         layer.setDefaultSelected(layer.getIdentifier().equals(idSelected));
      }

   }
}
