/*
 * Static helpers that turn the session's group project configuration and user filters into
 * client-side state beans. Tool state is filled from three named layer beans (maptip, select,
 * identify). Filter state walks the session's user filters and marks each visible one active when
 * any of its layers is visible in the table of contents. Every method except the alias lookups
 * goes through GroupProjectSession.requireGroupProject, so a group project must be bound to the
 * session first; other helpers resolve the reference layer of the labelling and raster-info tools
 * and the alias bundle of a layer-like config.
 */
package com.tormerel.gui5.catalog;

import com.tormerel.comm.beans.wocomm_cs.Filter_Layer;
import com.tormerel.comm.beans.wocomm_cs.LYR_FILTER_STATE_Client;
import com.tormerel.comm.beans.wocomm_cs.TOF_ELEMENT;
import com.tormerel.comm.beans.wocomm_cs.TOOL_STATE_Client;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Maptip_Layers;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Spatialsearch_Layers;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.config.project.QUERYRESULT_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.TABLE_ARCGIS_FEATURESERVICE_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_MAPSERVICE_Config;
import com.tormerel.core.config.project.TOOL_LABEL_Config;
import com.tormerel.core.config.project.TOOL_MULTIFEATURE_LABEL_Config;
import com.tormerel.core.config.project.TOOL_RASTERINFO_Config;
import com.tormerel.core.config.project.Tool_Base_Standard;
import com.tormerel.core.connectivity.items.ConnectionOption;
import com.tormerel.core.connectivity.items.ListItem;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.FilterableParameter;
import com.tormerel.functions.data.layer.LayerSelection;
import com.tormerel.functions.data.layer.user.AuthorizableUserLayer;
import com.tormerel.functions.data.layer.user.UserLayerUtils;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.impl.filtering.user.SessionUserFilters;
import com.tormerel.functions.impl.filtering.user.UserFilterSet;
import com.tormerel.functions.impl.filtering.user.filter.AbstractFilterCollection;
import com.tormerel.functions.impl.filtering.user.tof.TofElementFactory;
import com.tormerel.functions.impl.filtering.user.userfilter.LayerProvider;
import com.tormerel.gui5.namedbeans.NamedBeanFactory;
import com.tormerel.gui5.namedbeans.NamedBeanType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.springframework.util.ReflectionUtils;

public final class ToolStateBuilder {

  /**
   * Holds static helpers only, so it is never instantiated.
   */
  private ToolStateBuilder() {
  }

  /**
   * Emits one ListItem per label query result of each AuthorizableUserLayer, in list order, and
   * skips other FilterableParameter kinds. An empty input, or one with no such layers, gives an
   * empty list. Example: two user layers with 2 and 1 label results give 3 options.
   */
  public static <T extends FilterableParameter<?>> List<ConnectionOption> toQueryResultList(List<T> lyrs) {
    List<ConnectionOption> out = new ArrayList<>();

    for (FilterableParameter<?> lyr : lyrs) {
      if (lyr instanceof AuthorizableUserLayer) {
        AuthorizableUserLayer lf = (AuthorizableUserLayer) lyr;
        List<QUERYRESULT_Config> qresConfigs = lf.getK5LabelResults();

        for (QUERYRESULT_Config qres : qresConfigs) {
          ListItem item = new ListItem(qres.getIdentifier(), qres.getDisplayName());
          out.add(item);
        }
      }
    }

    return out;
  }

  /**
   * returns the layer mapping according to the referenced layer of the free labelling tool.
   */
  public static String getRefLayerId(Class<? extends Tool_Base_Standard> clazz) {
    // When the project has no config of this tool class, the method returns null.
    Tool_Base_Standard config = GroupProjectSession.requireGroupProject().getProject().getConfig(clazz);
    if (config != null) {
      // The mapping getter is looked up by name, so a tool class without getRef_Layerid_Mapping
      // returns null instead of failing.
      Method m = ReflectionUtils.findMethod(clazz, "getRef_Layerid_Mapping");
      if (m != null) {
        Object layerMapping = ReflectionUtils.invokeMethod(m, config);
        if (layerMapping != null) {
          // The reflected value only serves as a presence check; the mapping itself is built from
          // the whole config.
          LayerMapping mapping = LayerMappingFactory.createFromTool(config);

          final AuthorizableUserLayer userMappedLayer;
          // Only label and multi-feature label tools have a candidate layer list. Any other tool
          // class finds no match and reaches the warning branch.
          if (config instanceof TOOL_LABEL_Config) {
            userMappedLayer = UserLayerUtils.findMatching(mapping, GroupProjectSession.requireGroupProject().getLayers().getLabelLayers());
          } else if (config instanceof TOOL_MULTIFEATURE_LABEL_Config) {
            userMappedLayer = UserLayerUtils.findMatching(mapping, GroupProjectSession.requireGroupProject().getLayers().getMultiFeatureLayers());
          } else {
            userMappedLayer = null;
          }

          if (userMappedLayer != null) {
            // The result is the REST layer id of the mapping, not an id taken from the matched
            // user layer.
            return mapping.getRestLayer().getId();
          } else {
            // A mapping that is configured but matches no layer available to the user is logged
            // and ignored, and the method returns null.
            ThrowableUtil.logWarn(Logs.CONFIG, "ignoring default free-label layer ("+mapping.getLayerIdentifier()+"), because it could not be found within the layer actually being available for free-labelling. please check for presence of at least on queryresult with the restricion for free-labelling or check if the layer may habe been excluded due to missing rights.", null);
          }
        }
      }
    }

    return null;
  }

  public static String getRasterInfoLayerId() {
    // Returns null when the raster-info tool is not configured.
    TOOL_RASTERINFO_Config rasterInfoConfig = GroupProjectSession.requireGroupProject().getProject().getConfig(TOOL_RASTERINFO_Config.class);
    if (rasterInfoConfig == null) {
      return null;
    }
    // The cast requires the raster-info getter to return a LAYERID_MAPPING_Config.
    LAYERID_MAPPING_Config layerMapping = (LAYERID_MAPPING_Config) rasterInfoConfig.getRef_Layerid_Mapping();
    if (layerMapping != null) {
      if (isLayerMappingActive(layerMapping)) {
        // Returns the numeric mapping id as a string, but only when at least one group layer
        // refers to this mapping.
        return String.valueOf(layerMapping.getId_Layerid_Mapping());
      }
    }
    return null;
  }

  private static boolean isLayerMappingActive(LAYERID_MAPPING_Config layerMapping) {
    // Active means some group layer refers to this exact mapping. A layer with no mapping does
    // not match.
    return GroupProjectSession.requireGroupProject().getLayers().getLayerMap().values().stream()
            .anyMatch(l -> l.getRef_Layerid_Mapping() != null && l.getRef_Layerid_Mapping().equals(layerMapping));
  }

  /**
   * True when LayerSelection reports at least one user layer for the session.
   */
  public static boolean hasAnyDataLayer() {
    return !LayerSelection.getUserLayers().isEmpty();
  }

  public static TOOL_STATE_Client buildToolState(boolean forceEnabled) {
    // allow overwrite to continue with the filter-stuff even if the group was
    // actually set to disabled
    GroupProject group = GroupProjectSession.requireGroupProject();
    // A disabled group gives null unless forceEnabled is set.
    if (!group.getProject().isGroupEnabled() && !forceEnabled) {
      return null;
    }

    TOOL_STATE_Client tool_State = new TOOL_STATE_Client();

    // Each of the three layer lists comes from NamedBeanFactory with a null third argument. The
    // casts require the factory to return those bean types for these NamedBeanType values.
    tool_State.setMAPTIP_LAYERS((Type_Gui5_Maptip_Layers) NamedBeanFactory.getBean(group, NamedBeanType.LAYERS_MAPTIP_FILTERED, null));
    tool_State.setSELECT_LAYERS((Type_Gui5_Spatialsearch_Layers) NamedBeanFactory.getBean(group, NamedBeanType.LAYERS_SELECT, null));
    tool_State.setIDENTIFY_LAYERS((Type_Gui5_Spatialsearch_Layers) NamedBeanFactory.getBean(group, NamedBeanType.LAYERS_IDENTIFY, null));

    return tool_State;
  }

  public static LYR_FILTER_STATE_Client buildFilterState(boolean forceEnabled) {
    // allow overwrite to continue with the filter-stuff even if the group was
    // actually set to disabled
    if (!GroupProjectSession.requireGroupProject().getProject().isGroupEnabled() && !forceEnabled) {
      return null;
    }

    // With no filter set in the session, the method returns null instead of an empty state.
    Optional<UserFilterSet> filterSet = SessionUserFilters.getCurrent();
    if (!filterSet.isPresent()) {
      return null;
    }

    LYR_FILTER_STATE_Client filterState = new LYR_FILTER_STATE_Client();

    for (AbstractFilterCollection<?, ?> filter : filterSet.get().getFilters()) {
      // Hidden filters are left out. So are filters that TofElementFactory cannot turn into an
      // element.
      if (filter.isVisible()) {
        TOF_ELEMENT element = TofElementFactory.createTofElement(filter);
        if (element != null) {
          Filter_Layer filterLayer = new Filter_Layer();
          filterLayer.setId(element.getJsxid());
          // Active when at least one of the filter's layers passes the table-of-contents
          // visibility check. Example: a filter on two layers with only one visible gives true.
          boolean active = !new LayerSelection().filterByTocVisibility(toLayerProviders(filter)).isEmpty();
          filterLayer.setActive(active);
          filterState.getFilters().add(filterLayer);
        }
      }
    }

    // Returns null instead of an empty state when no filter qualifies.
    return filterState.getFilters().isEmpty() ? null : filterState;
  }

  private static List<FilterableParameter<?>> toLayerProviders(AbstractFilterCollection<?, ?> filter) {
    List<FilterableParameter<?>> layers = new ArrayList<>(filter.getLayers().size());

    for (Object obj : filter.getLayers()) {
      // Every entry of filter.getLayers() must be a LayerProvider, or the cast throws
      // ClassCastException.
      LayerProvider lp = (LayerProvider) obj;
      layers.add(lp.getLayer());
    }
    return layers;
  }

  /**
   * Layer configs use their layer alias. Map service and feature service tables use their table
   * name instead. Any other config type, or null, gives null.
   */
  public static RESOURCE_BUNDLE getLayerAlias(ConfigParameter config) {
    if (config instanceof LAYER_Config) {
      return ((LAYER_Config) config).getLayeralias();
    } else if (config instanceof TABLE_ARCGIS_MAPSERVICE_Config) {
      return ((TABLE_ARCGIS_MAPSERVICE_Config) config).getTable_Name();
    } else if (config instanceof TABLE_ARCGIS_FEATURESERVICE_Config) {
      return ((TABLE_ARCGIS_FEATURESERVICE_Config) config).getTable_Name();
    } else {
      return null;
    }

  }

  /**
   * Same as {@link #buildFilterState(boolean)}.
   */
  public static LYR_FILTER_STATE_Client buildLayerFilterState(boolean forceEnabled) {
    return buildFilterState(forceEnabled);
  }

  /**
   * The title (alias) of the layer; same as {@link #getLayerAlias(ConfigParameter)}.
   */
  public static RESOURCE_BUNDLE getTitle(LAYER_Config config) {
    // A non-null LAYER_Config always takes the first branch of getLayerAlias, and null gives null.
    return getLayerAlias(config);
  }

  /**
   * The label (alias) of the layer; same as {@link #getLayerAlias(ConfigParameter)}.
   */
  public static RESOURCE_BUNDLE labelOf(LAYER_Config config) {
    return getLayerAlias(config);
  }
}
