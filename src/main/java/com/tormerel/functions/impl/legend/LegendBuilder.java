/*
 * Collects the legend items for a dynamic legend from its configuration, all during construction.
 * Layer legends come first: either from the configured layer list or, when all layers are
 * included, from every non-WMS user layer. WMS-backed user layers are added next, either all of
 * them or only those whose service appears in the reference list. WMTS services of the session's
 * map collection are added last under the same all-or-referenced rule. Callers read the result
 * through getLegendItems and hasItems.
 */
package com.tormerel.functions.impl.legend;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.LEGEND_DYNAMIC_Config;
import com.tormerel.core.config.project.LEGEND_DYNAMIC_LAYER_Config;
import com.tormerel.core.config.project.LEGEND_DYNAMIC_SETTINGS_Config;
import com.tormerel.core.config.project.MAPCOLLECTION_Config;
import com.tormerel.core.config.project.OGC_MAPSERVICE_WMTS_Config;
import com.tormerel.core.config.project.Ogc_Service;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.WMTS_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGEND_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceResolver;
import com.tormerel.functions.geoserver.wms.AResourceLayerWms;
import com.tormerel.functions.geoserver.wmts.AbstractWmtsLayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class LegendBuilder {

   /**
    * Holds both layer legends and service legends, in the order the constructor's add steps create
    * them.
    */
   private final List<ServiceLegend> legendItems;
   private final LEGEND_DYNAMIC_Config config;
   private LEGEND_DYNAMIC_SETTINGS_Config settings;
   private final boolean includeAllLayers;
   private final boolean includeAllWmsWmts;

   public LegendBuilder(LEGEND_DYNAMIC_Config legendDynamicConfig, String basePath, List<AuthorizableUserLayer> userLayers) {
      this.config = legendDynamicConfig;
      this.legendItems = new ArrayList<>();
      this.includeAllLayers = legendDynamicConfig.isInclude_All_Layers();
      this.includeAllWmsWmts = legendDynamicConfig.isInclude_All_Wms_Wmts_Layers();
      this.settings = legendDynamicConfig.getLEGEND_DYNAMIC_SETTINGS();

      // The order of these three calls decides the order of the legend items.
      addLayerLegends(legendDynamicConfig, basePath, userLayers);
      addUserLayerLegends(legendDynamicConfig, userLayers);
      addMapCollectionLegends(legendDynamicConfig);
   }

   private void addMapCollectionLegends(LEGEND_DYNAMIC_Config legendDynamicConfig) {
      // The map collection comes from the current group project session; when it has none, no WMTS
      // legends are added.
      Optional<MAPCOLLECTION_Config> mapCollection = GroupProjectSession.getGroupProjectConfig(MAPCOLLECTION_Config.class);
      mapCollection.ifPresent(m -> addMapCollectionServices(legendDynamicConfig, m));
   }

   /**
    * Handles only WMS-backed user layers; other user layers are covered by addLayerLegends when
    * all layers are included.
    */
   private void addUserLayerLegends(LEGEND_DYNAMIC_Config config, List<AuthorizableUserLayer> userLayers) {
      for (AuthorizableUserLayer userLayer : userLayers) {
         // Each user layer gets a new, empty layer config.
         LEGEND_DYNAMIC_LAYER_Config legendDynamicLayerConfig = new LEGEND_DYNAMIC_LAYER_Config();
         // Without the include-all flag, a WMS layer is added only if its service is listed among
         // the references.
         if (!includeAllWmsWmts && userLayer.getServiceLayer() instanceof AResourceLayerWms) {
            addReferencedUserLayerLegend(config, legendDynamicLayerConfig, userLayer);
            continue;
         }
         if (includeAllWmsWmts && userLayer.getServiceLayer() instanceof AResourceLayerWms) {
            addUserLayerLegend(legendDynamicLayerConfig, userLayer);
         }
      }
   }

   private void addLayerLegends(LEGEND_DYNAMIC_Config config, String basePath, List<AuthorizableUserLayer> userLayer) {
      // With includeAllLayers, the config's explicit layer list is ignored and every non-WMS user
      // layer gets a legend.
      if (includeAllLayers) {
         // A single empty layer config is shared by all these user layers.
         LEGEND_DYNAMIC_LAYER_Config legendDynamicLayerConfig = new LEGEND_DYNAMIC_LAYER_Config();
         for (AuthorizableUserLayer ul : userLayer) {
            if (!(ul.getServiceLayer() instanceof AResourceLayerWms)) {
               addUserLayerLegend(legendDynamicLayerConfig, ul);
            }
         }
      }
      else {
         // Each configured layer is resolved to its map service through the layer mapping; entries
         // for which no legend can be created return null and are skipped.
         for (LEGEND_DYNAMIC_LAYER_Config legendDynamicLayer : config.getLEGEND_DYNAMIC_LAYERS()) {
            LayerLegend<?, ?> layerLegend = LegendUtil.createLayerLegendForConfig(MapServiceResolver.getMapService(
                  LayerMappingFactory.create(legendDynamicLayer)), legendDynamicLayer,
                                                                                  basePath);
            if (layerLegend != null) {
               legendItems.add(layerLegend);
            }
         }
      }
   }

   private void addMapCollectionServices(LEGEND_DYNAMIC_Config legendDynamicConfig, MAPCOLLECTION_Config mapCollection) {
      for (Service service : mapCollection.getElements()) {
         // Only WMTS service configs are looked at; every other kind of service in the collection
         // is skipped.
         if (service instanceof OGC_MAPSERVICE_WMTS_Config) {
            try {
               MapService<?> mapService = MapServiceResolver.getMapService(service);
               // The resolved service must be an AbstractWmtsLayer; otherwise nothing is added for
               // it.
               if (mapService instanceof AbstractWmtsLayer && this.includeAllWmsWmts) {
                  addServiceLegend(mapService);
               }
               else if (mapService instanceof AbstractWmtsLayer && !this.includeAllWmsWmts) {
                  addReferencedServiceLegends(legendDynamicConfig, mapService);
               }
            } catch (UncheckedException e) {
               ThrowableUtil.logWarn(Logs.CONFIG, "WMTS service configuration cannot be used in the legend.", e);
            }
         }
      }
   }

   private void addReferencedServiceLegends(LEGEND_DYNAMIC_Config legendDynamicConfig, MapService<?> mapService) {
      // Adds one service legend for each reference that equals this service's config, so two
      // references to the same service add two legends.
      for (WMTS_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGEND_Config serviceReference : legendDynamicConfig
            .getWMTS_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGENDS()) {
         Object referencedServiceItem = serviceReference.getRef_Mapservice();
         // References whose target is not an Ogc_Service are ignored.
         if (referencedServiceItem instanceof Ogc_Service) {
            Ogc_Service ref_Mapservice = (Ogc_Service) referencedServiceItem;

            if (mapService.getServiceConfig().equals(ref_Mapservice)) {
               ServiceLegend serviceLegend = LegendUtil.createServiceLegend(mapService);
               if (serviceLegend != null) {
                  legendItems.add(serviceLegend);
               }
            }
         }
      }
   }

   private void addServiceLegend(MapService<?> mapService) {
      ServiceLegend serviceLegend = LegendUtil.createServiceLegend(mapService);
      if (serviceLegend != null) {
         legendItems.add(serviceLegend);
      }
   }

   private void addReferencedUserLayerLegend(LEGEND_DYNAMIC_Config legendDynamicConfig,
                                             LEGEND_DYNAMIC_LAYER_Config legendDynamicLayerConfig,
                                             AuthorizableUserLayer userLayer) {

      // Without a reference list, no referenced WMS user layer is added.
      if (legendDynamicConfig.getWMTS_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGENDS() == null) {
         return;
      }
      for (WMTS_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGEND_Config serviceReference : legendDynamicConfig
            .getWMTS_WMS_SERVICE_REFERENCE_FOR_DYNAMIC_LEGENDS()) {
         Object referencedServiceItem = serviceReference.getRef_Mapservice();
         if (referencedServiceItem instanceof Ogc_Service) {
            Ogc_Service ref_Mapservice = (Ogc_Service) referencedServiceItem;

            // Matches the user layer's data source service against the reference. A service
            // referenced twice adds the layer twice.
            if (userLayer.getDataSource2().getServiceConfig().equals(ref_Mapservice)) {
               addUserLayerLegend(legendDynamicLayerConfig, userLayer);
            }
         }
      }
   }

   private void addUserLayerLegend(LEGEND_DYNAMIC_LAYER_Config legendDynamicLayerConfig,
                                   AuthorizableUserLayer userLayer) {
      // The legend is built from the layer's data source and service layer; a null result adds
      // nothing.
      LayerLegend<?, ?> legendItem = LegendUtil
            .createLayerLegend(userLayer.getDataSource2(), userLayer.getServiceLayer(),
                               legendDynamicLayerConfig);
      if (legendItem != null) {
         legendItems.add(legendItem);
      }
   }

   public boolean isIncludeAllLayers() {
      return includeAllLayers;
   }

   public List<ServiceLegend> getLegendItems() {
      return legendItems;
   }

   public LEGEND_DYNAMIC_SETTINGS_Config getSettings() {
      return settings;
   }

   public LEGEND_DYNAMIC_Config getConfig() {
      return config;
   }

   /**
    * True once any add step has produced at least one legend item.
    */
   public boolean hasItems() {
      return !legendItems.isEmpty();
   }

   public boolean isIncludeAllWmsWmts() {
      return includeAllWmsWmts;
   }
}
