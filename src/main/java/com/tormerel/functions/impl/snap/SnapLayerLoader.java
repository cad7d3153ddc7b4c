/*
 * Turns one SNAPLAYERS configuration into snap layers keyed by identifier: all profiles first,
 * then all standalone snap layers, each in configuration order. Entries that fail to build are
 * logged and left out, so one bad entry does not stop the rest.
 */
package com.tormerel.functions.impl.snap;

import com.tormerel.core.config.project.SNAPLAYERPROFILE_Config;
import com.tormerel.core.config.project.SNAPLAYERS_Config;
import com.tormerel.core.config.project.SNAPLAYER_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import java.util.LinkedHashMap;
import java.util.Map;

class SnapLayerLoader {
   private SnapLayerLoader() {
   }

   static Map<String, SnapLayer> loadLayers(SNAPLAYERS_Config snapLayersConfigs) {
      // The LinkedHashMap keeps that order; a layer whose identifier equals a profile's replaces
      // the profile but keeps the profile's position.
      Map<String, SnapLayer> layers = new LinkedHashMap();
      loadProfiles(snapLayersConfigs, layers);
      loadSnapLayers(snapLayersConfigs, layers);
      return layers;
   }

   private static void loadProfiles(SNAPLAYERS_Config snapLayersConfigs, Map<String, SnapLayer> layers) {
      for(SNAPLAYERPROFILE_Config configuredProfile : snapLayersConfigs.getSNAPLAYERPROFILES()) {
         try {
            SnapLayer layer = new SnapProfile(configuredProfile);
            layers.put(layer.getIdentifier(), layer);
         } catch (Exception e) {
            if (Logs.CONFIG.isDebugEnabled()) {
               // Profile failures, such as a profile with no usable member, are logged only when
               // debug logging is on.
               ThrowableUtil.logDebug(Logs.CONFIG, "excluding snap profile (id: " + configuredProfile.getIdentifier() + ")", e);
            }
         }
      }

   }

   private static void loadSnapLayers(SNAPLAYERS_Config snapLayersConfigs, Map<String, SnapLayer> layers) {
      for(SNAPLAYER_Config snapLayerConfig : snapLayersConfigs.getSNAPLAYERS()) {
         try {
            SnapLayer layer = new ConfiguredSnapLayer(snapLayerConfig);
            layers.put(layer.getIdentifier(), layer);
         } catch (Exception e) {
            // Layer failures, such as non-feature layers, are logged at every level.
            ThrowableUtil.wrap("Ignore the snap layer configuration " + snapLayerConfig.toString(), e).log();
         }
      }

   }
}
