/*
 * Static helpers around layer-id mapping configurations: building map or feature service sources
 * from a mapping, rendering a mapping as text, finding the layer or table view whose configuration
 * refers to a given mapping, and testing or filtering mappings by their feature flag. The lookups
 * scan a caller-supplied list in order and return the first match or null. The feature checks all
 * treat a null flag as false, and getFeatureMapping runs the same check as checkFeature, so it
 * logs a warning before returning null.
 */
package com.tormerel.functions.impl.filtering.user.filter;

import com.tormerel.core.config.project.AGS_FEATURE_SERVICE_Config;
import com.tormerel.core.config.project.Ags_Rest_Service_Basetype;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.TABLE_ARCGIS_FEATURESERVICE_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_MAPSERVICE_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.table.view.FeatureServiceTableView;
import com.tormerel.functions.data.table.view.MapServiceTableView;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.map.ConfigRestService;
import com.tormerel.functions.geoserver.agsrest.service.AgsFeatureService;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/** Utility for dealing with {@link LAYERID_MAPPING_Config} instances. */
public class LayerMappingUtil
{
  /**
   * Placeholder text that describe and valueOrNull print for an absent config or value.
   */
  public static final String NULL_STRING = "<null>";

  private LayerMappingUtil()
  {}

  /**
   * Casts the table's referenced mapping and delegates to the mapping overload, so a mapping of
   * another type fails with a ClassCastException.
   */
  public static MapService<ServiceVariants.ServiceVariantF> createSource(TABLE_ARCGIS_FEATURESERVICE_Config config)
  { return createSource((LAYERID_MAPPING_Config) config.getRef_Layerid_Mapping()); }

  public static MapService<ServiceVariants.ServiceVariantF> createSource(TABLE_ARCGIS_MAPSERVICE_Config config)
  { return createSource((LAYERID_MAPPING_Config) config.getRef_Layerid_Mapping()); }

  /**
   * The mapping's service must be an Ags_Rest_Service_Basetype, or the cast throws before any
   * service is built.
   */
  public static MapService<ServiceVariants.ServiceVariantF> createSource(LAYERID_MAPPING_Config config)
  { return new ConfigRestService((Ags_Rest_Service_Basetype) config.getRef_Mapservice()); }

  /**
   * Builds a feature service source from the same mapping reference, which here must be an
   * AGS_FEATURE_SERVICE_Config.
   */
  public static MapService<ServiceVariants.ServiceVariantF> createFeatureSource(LAYERID_MAPPING_Config config)
  { return new AgsFeatureService((AGS_FEATURE_SERVICE_Config) config.getRef_Mapservice()); }

  public static String describe(LAYERID_MAPPING_Config config)
  { String text = NULL_STRING;
    // For a mapping with identifier 3 and no id, the result is "Layer_Identifier=3,
    // Id_Layerid_Mapping=<null>".
    if (config != null)
      text = "Layer_Identifier=" + valueOrNull(config.getLayer_Identifier()) + ", Id_Layerid_Mapping=" + valueOrNull(config.getId_Layerid_Mapping());
    return text; }

  private static String valueOrNull(Object value)
  { return value == null ? NULL_STRING : String.valueOf(value); }

  /**
   * Returns the first layer, in list order, that matches either through its own configured mapping
   * or through its service and layer id; a null config gives null without reading the list.
   */
  public static AuthorizableUserLayer findLayer(List<AuthorizableUserLayer> layers, LAYERID_MAPPING_Config config)
  { if (config != null)
      for (AuthorizableUserLayer layer : layers)
        if (matchesLayerMapping(layer, config) || matchesServiceMapping(layer, config))
          return layer;
    return null; }

  private static boolean matchesLayerMapping(AuthorizableUserLayer layer, LAYERID_MAPPING_Config config)
  { if (layer.getConfig() != null)
    { LAYER_Config layerConfig = layer.getConfig();
      if (layerConfig.getRef_Layerid_Mapping() != null
          && layerConfig.getRef_Layerid_Mapping().equals(config))
        return true; }
    return false; }

  private static boolean matchesServiceMapping(AuthorizableUserLayer layer, LAYERID_MAPPING_Config config)
  { if (layer.getMapLayer() != null)
    { MapLayer definition = layer.getMapLayer();
      if (layer.getDataSource2() != null)
      { Service service = layer.getDataSource2().getServiceConfig();
        // The layer id is compared as text, ignoring case, with the mapping's identifier, so "3"
        // matches "3"; both the map layer's config id and its layer id are dereferenced without
        // null checks.
        if (definition.getConfigID().getLayerId().toString().equalsIgnoreCase(config.getLayer_Identifier())
            && service != null
            && service.equals(config.getRef_Mapservice()))
          return true; } }
    return false; }

  /**
   * Matches only through the table configuration's mapping reference, by equals; the first match
   * wins.
   */
  public static MapServiceTableView findTable(List<MapServiceTableView> services, LAYERID_MAPPING_Config config)
  { if (config != null)
      for (MapServiceTableView service : services)
        if (matchesTableMapping(service, config))
          return service;
    return null; }

  private static boolean matchesTableMapping(MapServiceTableView table, LAYERID_MAPPING_Config config)
  { if (table.getConfig() != null)
    { TABLE_ARCGIS_MAPSERVICE_Config tableConfig = table.getConfig();
      if (tableConfig.getRef_Layerid_Mapping() != null
          && tableConfig.getRef_Layerid_Mapping().equals(config))
        return true; }
    return false; }

  public static FeatureServiceTableView findFeatureTable(List<FeatureServiceTableView> tables, LAYERID_MAPPING_Config config)
  { if (config != null)
      for (FeatureServiceTableView table : tables)
        if (matchesFeatureTable(table, config))
          return table;
    return null; }

  private static boolean matchesFeatureTable(FeatureServiceTableView tableView, LAYERID_MAPPING_Config config)
  { if (tableView.getConfig() != null)
    { TABLE_ARCGIS_FEATURESERVICE_Config tableConfig = tableView.getConfig();
      if (tableConfig.getRef_Layerid_Mapping() != null
          && tableConfig.getRef_Layerid_Mapping().equals(config))
        return true; }
    return false; }

  /**
   * On a null or non-feature mapping, logs a warning to the configuration log and reports false.
   */
  public static boolean checkFeature(LAYERID_MAPPING_Config config)
  { if (!isFeature(config))
    { ThrowableUtil.logWarn(Logs.CONFIG, "", null);
      return false; }
    return true; }

  /**
   * Boolean.TRUE.equals makes a null flag count as not a feature.
   */
  public static boolean isFeature(LAYERID_MAPPING_Config config)
  { return config != null && Boolean.TRUE.equals(config.isIs_Feature()); }

  /**
   * Anything that is not a mapping, null included, yields false.
   */
  public static boolean isFeatureMapping(Object object)
  { if (!(object instanceof LAYERID_MAPPING_Config))
      return false;
    return isFeature((LAYERID_MAPPING_Config) object); }

  /**
   * A null list or predicate yields a new empty list instead of null; otherwise matches are
   * collected into a new list in their original order.
   */
  private static List<LAYERID_MAPPING_Config> filterBy(List<LAYERID_MAPPING_Config> collection, Predicate<LAYERID_MAPPING_Config> predicate)
  { if (collection == null || predicate == null)
      return new ArrayList<LAYERID_MAPPING_Config>();
    return collection.stream().filter(predicate).collect(Collectors.toList()); }

  /**
   * Unlike isFeature, this predicate calls each element directly, so the list must not contain
   * null entries.
   */
  public static List<LAYERID_MAPPING_Config> filterFeatures(List<LAYERID_MAPPING_Config> collection)
  { return filterBy(collection, config -> Boolean.TRUE.equals(config.isIs_Feature())); }

  /** @return the layer mapping of the given edit layer if it maps a feature class,
   * else {@code null}. */
  public static LAYERID_MAPPING_Config getFeatureMapping(EDITLAYER_Config editLayer)
  { LAYERID_MAPPING_Config config = (LAYERID_MAPPING_Config) editLayer.getRef_Layerid_Mapping();
    // The edit layer must not be null, and its mapping reference must be a LAYERID_MAPPING_Config;
    // a mapping that is not a feature triggers checkFeature's warning before null is returned.
    if (checkFeature(config))
      return config;
    return null; }
}
