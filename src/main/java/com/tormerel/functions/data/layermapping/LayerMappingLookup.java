package com.tormerel.functions.data.layermapping;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.impl.filtering.user.filter.LayerMappingUtil;

import java.util.ArrayList;

/**
 * Searches the LAYERID_MAPPING configs of the current session's group project; without a group
 * project both lookups return null.
 */
public class LayerMappingLookup {

  private LayerMappingLookup() {
  }

  /**
   * Finds the {@link LAYERID_MAPPING_Config} for the given layer and the {@link MapService} of
   * the layer. Fails if more than one mapping matches.
   * @param mapLayer the layer to find the mapping for
   * @return the matching layer mapping or {@code null} if none was found
   */
  public static LayerMapping findMappingForLayer(MapLayer<?> mapLayer) {
    // Read before the session lookup, so a layer without a service config fails even when there is
    // no group project.
    var targetServiceIdentity = mapLayer.getMapServiceConfig().getIdentifier();

    return GroupProjectSession.getGroupProjectOptional().map(groupProject -> {
      var mappings = new ArrayList<LAYERID_MAPPING_Config>();
      var layerIdentifier = mapLayer.getConfigID().getLayerId().toString();
      for (var mapping : groupProject.getProject().getFilteredTools().getLayerIdMappings().getConfigs()) {
        Service service = (Service) mapping.getRef_Mapservice();
        // Service ids match exactly while layer identifiers are compared ignoring case; every
        // mapping is assumed to reference a service.
        if (targetServiceIdentity.equals(service.getId_Mapservice())
            && layerIdentifier.equalsIgnoreCase(mapping.getLayer_Identifier())) {

          mappings.add(mapping);
        }
      }

      // Zero matches only warn and give null; duplicates are a configuration error and throw.
      switch (mappings.size()) {
       case 0:
         Logs.CONFIG.warn(layerNotFoundMessage(mapLayer));
         return null;
       case 1:
          LAYERID_MAPPING_Config mapping = mappings.get(0);
          // The feature flag picks the class, so the FeatureLayerMapping constructor check always
          // passes here.
          if (LayerMappingUtil.isFeature(mapping)) {
            return new FeatureLayerMapping(mapping);
          }
          return new DefaultLayerMapping(mapping);
       default:
         throw ThrowableUtil
            .wrap(String.format("LAYERID_MAPPING configuration for layer identifier (%s) not unique",
            mapLayer.getConfigID().getLayerId().toString()), null);
      }
    }).orElseGet(() -> null);
  }

  /**
   * Finds the first suitable {@link LAYERID_MAPPING_Config} for the given layer on the given
   * {@link MapService}.
   * 
   * @param mapService
   *          the service of the layer
   * @param mapLayer
   *          the layer to find the mapping for
   * @return the matching layer mapping or {@code null} if none was found
   */
  public static LayerMapping findMappingForService(MapService<?> mapService, MapLayer<?> mapLayer) {
    // Unlike findMappingForLayer, duplicates are not detected; the first match in config order
    // wins.
    return GroupProjectSession.getGroupProjectOptional().map(groupProject -> {
      for (var mapping : groupProject.getProject().getFilteredTools().getLayerIdMappings().getConfigs()) {
        Service service = (Service) mapping.getRef_Mapservice();
        if (mapService.getIdentifier().equals(service.getId_Mapservice()) && //
            mapLayer.getConfigID().getLayerId().toString().equalsIgnoreCase(mapping.getLayer_Identifier())) {

          if (LayerMappingUtil.isFeature(mapping)) {
            return new FeatureLayerMapping(mapping);
          }
          return new DefaultLayerMapping(mapping);
        }
      }

      Logs.CONFIG.warn(layerNotFoundMessage(mapLayer));
      return null;
    }).orElseGet(() -> null);
  }

  private static String layerNotFoundMessage(MapLayer<?> mapLayer) {
    return "Layer with the id: " + mapLayer.getConfigID() + ", could not be found. " + //
        "Please recheck your configuration and use the 'Layer mapping' functionality in "
        + "the 'Extras' menu in WebOffice Author to assign the layer a new 'Layer mapping'.";
  }
}
