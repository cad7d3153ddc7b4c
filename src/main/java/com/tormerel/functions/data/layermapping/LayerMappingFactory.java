/*
 * Builds LayerMapping wrappers from the many project config types that carry a layer-id mapping
 * reference. Each typed overload reads getRef_Layerid_Mapping and wraps the result in
 * DefaultLayerMapping. The e-paper protocol and the ArcGIS feature-service tables get a
 * FeatureLayerMapping instead. Because of this, a missing reference fails in the wrapper
 * constructor with IllegalArgumentException. The createOptional overloads turn a missing config or
 * reference into an empty Optional instead. The createFrom dispatch methods pick an overload by
 * runtime type and return null or throw when no type matches.
 */
package com.tormerel.functions.data.layermapping;

import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.COPY_FROM_LAYERS_WITH_TEMPLATES_Config;
import com.tormerel.core.config.project.COPY_FROM_LAYER_WITH_TEMPLATE_Config;
import com.tormerel.core.config.project.COPY_FROM_M_LAYERS_Config;
import com.tormerel.core.config.project.COPY_FROM_M_LAYER_Config;
import com.tormerel.core.config.project.CUSTOMTOOL_LEVEL_ADVANCED_Config;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.EPAPER_PROTOCOL_Config;
import com.tormerel.core.config.project.FILTERLAYER_Config;
import com.tormerel.core.config.project.GEONIS_NETTRACE_LAYER_BARRIER_Config;
import com.tormerel.core.config.project.GEONIS_NETTRACE_LAYER_RESULT_Config;
import com.tormerel.core.config.project.GEONIS_NETTRACE_LAYER_START_Config;
import com.tormerel.core.config.project.GROUPEDLAYER_Config;
import com.tormerel.core.config.project.IMAGELAYER_Config;
import com.tormerel.core.config.project.LAYERGROUP_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.LEGEND_DYNAMIC_LAYER_Config;
import com.tormerel.core.config.project.Layer_Id_Mapping;
import com.tormerel.core.config.project.Nettrace_Layer_Type;
import com.tormerel.core.config.project.QUERY_Config;
import com.tormerel.core.config.project.RASTERINFO_LAYER_Config;
import com.tormerel.core.config.project.ROUTELAYER_Config;
import com.tormerel.core.config.project.SNAPLAYER_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_FEATURESERVICE_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_FEATURESERVICE_EDITING_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_MAPSERVICE_Config;
import com.tormerel.core.config.project.TARGET_LAYER_Config;
import com.tormerel.core.config.project.TARGET_LAYER_GEO_Config;
import com.tormerel.core.config.project.TOPOLOGY_ASSIGNMENT_LAYER_Config;
import com.tormerel.core.config.project.Terrainlayer_;
import com.tormerel.core.config.project.Toc_Baselayer;
import com.tormerel.core.config.project.Tool_Base_Standard;
import com.tormerel.core.config.project.VIDEOLAYER_Config;
import com.tormerel.core.util.ThrowableUtil;

import java.util.Optional;

import org.springframework.util.ReflectionUtils;

public class LayerMappingFactory {

  /**
   * The private constructor leaves the class usable only as a holder of static factory methods.
   */
  private LayerMappingFactory() {}

  public static LayerMapping create(EPAPER_PROTOCOL_Config config) {
    // FeatureLayerMapping rejects mappings that fail the feature check, so an e-paper protocol
    // bound to a non-feature mapping throws here rather than yielding a default mapping.
    return new FeatureLayerMapping(config.getRef_Layerid_Mapping());
  }

  public static LayerMapping create(TARGET_LAYER_GEO_Config config) {
    return new DefaultLayerMapping(config.getRef_Layerid_Mapping());
  }

  public static LayerMapping create(TARGET_LAYER_Config config) {
    return new DefaultLayerMapping(config.getRef_Layerid_Mapping());
  }

  public static LayerMapping create(TOPOLOGY_ASSIGNMENT_LAYER_Config config) {
    return new DefaultLayerMapping(config.getRef_Layerid_Mapping());
  }

  public static LayerMapping create(EDITLAYER_Config config) {
    return new DefaultLayerMapping(config.getRef_Layerid_Mapping());
  }

  public static LayerMapping create(Terrainlayer_ config) {
    return new DefaultLayerMapping(config.getRef_Layerid_Mapping());
  }

  public static Optional<LayerMapping> createOptional(COPY_FROM_LAYER_WITH_TEMPLATE_Config config) {
    // Both null cases map to Optional.empty, so callers can treat this copy source as optional,
    // whereas the plain create overloads throw for a missing reference.
    if (config == null || config.getRef_Layerid_Mapping() == null) {
      return Optional.empty();
    } else {
      return Optional.of(new DefaultLayerMapping(config.getRef_Layerid_Mapping()));
    }
  }

  public static Optional<LayerMapping> createOptional(COPY_FROM_LAYERS_WITH_TEMPLATES_Config config) {
    if (config == null || config.getRef_Layerid_Mapping() == null) {
      return Optional.empty();
    } else {
      return Optional.of(new DefaultLayerMapping(config.getRef_Layerid_Mapping()));
    }
  }

  public static Optional<LayerMapping> createOptional(COPY_FROM_M_LAYERS_Config config) {
    if (config == null || config.getRef_Layerid_Mapping() == null) {
      return Optional.empty();
    } else {
      return Optional.of(new DefaultLayerMapping(config.getRef_Layerid_Mapping()));
    }
  }

  /**
   * Resolves the layer mapping of the tool reflectively via its {@code getRef_Layerid_Mapping}
   * method.
   */
  public static LayerMapping createFromTool(Tool_Base_Standard toolBase) {
    // findMethod without parameter types looks for a no-argument getter on the tool's class and
    // its superclasses. It returns null when none exists, and the next check turns that into an
    // error naming the tool.
    var getter = ReflectionUtils.findMethod(toolBase.getClass(), "getRef_Layerid_Mapping");
    if (null == getter) {
      throw ThrowableUtil.create("Method 'getRef_Layerid_Mapping' not found in the tool: " + toolBase);
    }
    // invokeMethod rethrows checked reflection failures as unchecked exceptions. A getter result
    // that is not a LAYERID_MAPPING_Config fails the cast, and a null result is rejected by the
    // DefaultLayerMapping constructor.
    var mapping = (LAYERID_MAPPING_Config) ReflectionUtils.invokeMethod(getter, toolBase);
    return new DefaultLayerMapping(mapping);
  }

  public static LayerMapping create(Layer_Id_Mapping layerIdMapping) {
    return new DefaultLayerMapping(layerIdMapping.getRef_Layerid_Mapping());
  }

  public static LayerMapping create(COPY_FROM_M_LAYER_Config config) {
    return new DefaultLayerMapping(config.getRef_Layerid_Mapping());
  }

  public static LayerMapping createFromBaselayer(Toc_Baselayer tocBaselayer) {
    // Only grouped layers and layer groups are handled; every other Toc_Baselayer, including null
    // (for which instanceof is false), falls through to the AssertionError.
    if (tocBaselayer instanceof GROUPEDLAYER_Config) {
      return create((GROUPEDLAYER_Config) tocBaselayer);
    } else if (tocBaselayer instanceof LAYERGROUP_Config) {
      return create((LAYERGROUP_Config) tocBaselayer);
    } {
      throw new AssertionError("tocBaselayer");
    }
  }

  public static LayerMapping create(GEONIS_NETTRACE_LAYER_START_Config config) {
    return new DefaultLayerMapping(config.getRef_Layerid_Mapping());
  }

  public static LayerMapping create(ROUTELAYER_Config config) {
    return new DefaultLayerMapping(config.getRef_Layerid_Mapping());
  }

  public static LayerMapping create(IMAGELAYER_Config config) {
    return new DefaultLayerMapping(config.getRef_Layerid_Mapping());
  }

  public static LayerMapping create(VIDEOLAYER_Config config) {
    return new DefaultLayerMapping(config.getRef_Layerid_Mapping());
  }

  /**
   * Dispatches on runtime type. Layer configs and map-service tables get a DefaultLayerMapping,
   * and feature-service tables, plain or editing, get a FeatureLayerMapping. Anything else, null
   * included, yields null.
   */
  public static LayerMapping createFromParameter(ConfigParameter parameter) {
    if (parameter instanceof LAYER_Config) {
      return create((LAYER_Config) parameter);
    } else if (parameter instanceof TABLE_ARCGIS_MAPSERVICE_Config) {
      return create((TABLE_ARCGIS_MAPSERVICE_Config) parameter);
    } else if (parameter instanceof TABLE_ARCGIS_FEATURESERVICE_Config) {
      return createFeatureMapping((TABLE_ARCGIS_FEATURESERVICE_Config) parameter);
    } else if (parameter instanceof TABLE_ARCGIS_FEATURESERVICE_EDITING_Config) {
      return createFeatureMapping((TABLE_ARCGIS_FEATURESERVICE_EDITING_Config) parameter);
    }
    return null;
  }

  /**
   * Creates a new layer mapping from the given {@link QUERY_Config}. The extra calculation takes
   * place as we have no layer mapping directly linked to the config.
   *
   * @param queryConfig the config to use for constructing the layer mapping
   * @return may be {@code null}
   */
  public static LayerMapping createFromQuery(QUERY_Config queryConfig) {
    if (queryConfig == null) {
      return null;
    }
    // A query has no mapping of its own, so the mapping is taken from the config that contains it.
    return createFromQueryParent(queryConfig);
  }

  /**
   *
   * @param queryConfig the config to use for constructing the layer mapping
   * @return may be {@code null}
   */
  private static LayerMapping createFromQueryParent(QUERY_Config queryConfig) {
    var parent = queryConfig.getParent();
    if (parent == null) {
      return null;
    }
    // Handles layer, map-service table and plain feature-service table parents; an editing
    // feature-service table or any other parent type yields null, as does a missing parent.
    if (parent instanceof LAYER_Config) {
      return create((LAYER_Config) queryConfig.getParent());
    } else if (parent instanceof TABLE_ARCGIS_MAPSERVICE_Config) {
      return create((TABLE_ARCGIS_MAPSERVICE_Config) queryConfig.getParent());
    } else if (parent instanceof TABLE_ARCGIS_FEATURESERVICE_Config){
      return createFeatureMapping((TABLE_ARCGIS_FEATURESERVICE_Config) queryConfig.getParent());
    }
    return null;
  }

  /**
   * Shared by createFromParameter and createFromQueryParent for layer configs, so a layer without
   * a mapping reference throws on both paths.
   */
  public static LayerMapping create(LAYER_Config layerConfig) {
    return new DefaultLayerMapping(layerConfig.getRef_Layerid_Mapping());
  }

  public static LayerMapping create(GROUPEDLAYER_Config groupedLayerConfig) {
    return new DefaultLayerMapping(groupedLayerConfig.getRef_Layerid_Mapping());
  }

  public static LayerMapping create(LAYERGROUP_Config layerGroupConfig) {
    return new DefaultLayerMapping(layerGroupConfig.getRef_Layerid_Mapping());
  }

  public static LayerMapping create(TABLE_ARCGIS_MAPSERVICE_Config mapServiceConfig) {
    return new DefaultLayerMapping(mapServiceConfig.getRef_Layerid_Mapping());
  }

  public static LayerMapping create(GEONIS_NETTRACE_LAYER_RESULT_Config config) {
    return new DefaultLayerMapping(config.getRef_Layerid_Mapping());
  }

  public static LayerMapping create(GEONIS_NETTRACE_LAYER_BARRIER_Config config) {
    return new DefaultLayerMapping(config.getRef_Layerid_Mapping());
  }

  public static LayerMapping create(FILTERLAYER_Config config) {
    return new DefaultLayerMapping(config.getRef_Layerid_Mapping());
  }

  /**
   * Accepts any Nettrace_Layer_Type through its getRef_Layerid_Mapping; an overload with a more
   * specific applicable parameter type is chosen over this one at compile time.
   */
  public static <T extends Nettrace_Layer_Type> LayerMapping create(T result) {
       return new DefaultLayerMapping(result.getRef_Layerid_Mapping());
  }

  public static LayerMapping create(RASTERINFO_LAYER_Config config) {
    return new DefaultLayerMapping(config.getRef_Layerid_Mapping());
  }

  public static LayerMapping create(LEGEND_DYNAMIC_LAYER_Config config) {
    return new DefaultLayerMapping(config.getRef_Layerid_Mapping());
  }

  public static LayerMapping create(CUSTOMTOOL_LEVEL_ADVANCED_Config config) {
    return new DefaultLayerMapping(config.getRef_Layerid_Mapping());
  }

  public static LayerMapping create(SNAPLAYER_Config config) {
    return new DefaultLayerMapping(config.getRef_Layerid_Mapping());
  }

  private static LayerMapping createFeatureMapping(TABLE_ARCGIS_FEATURESERVICE_Config config) {
    // This method is private, so plain feature-service tables reach FeatureLayerMapping only
    // through createFromParameter and createFromQueryParent; the editing variant below is public.
    return new FeatureLayerMapping(config.getRef_Layerid_Mapping());
  }

  public static LayerMapping createFeatureMapping(TABLE_ARCGIS_FEATURESERVICE_EDITING_Config config) {
    return new FeatureLayerMapping(config.getRef_Layerid_Mapping());
  }
}
