package com.tormerel.core.project.instance.configs;

import com.tormerel.core.config.project.LAYERCONFIG_Config;
import com.tormerel.core.config.project.LAYER_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.impl.DynamicSelectionRegistry;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Layer configurations of one project that have a resource layer.
 */
public class LayerConfigs {

    private final Project project;

    /**
     * @param project the project, which layers to retrieve.
     */
    LayerConfigs(Project project) {
        this.project = project;
    }

    /**
     * Retrieves the layers, which are contained in the LAYERS-configfile.
     *
     * @return all usable layers
     */
    public List<LAYER_Config> getLayers() {
        return collectLayers();
    }

    /**
     * Finds any layer, which matches the passed REST identifier.
     *
     * @param layerId the layer mapping to find
     * @return found layer configuration (LAYER_Config) or <code>null</code> if there is no layer configuration, which
     * matches the passed layer mapping.
     */
    public LAYER_Config findLayer(StringIdentifier layerId) {
        // The layer list is rebuilt on every call, which includes resource lookups and can add
        // warnings.
        List<LAYER_Config> layers = getLayers();
        for (LAYER_Config config : layers) {
            if (matchesLayerId(layerId, config)) {
                return config;
            }
        }
        return null;
    }

    private static boolean matchesLayerId(StringIdentifier layerId, LAYER_Config config) {
        LayerMapping layerMapping = LayerMappingFactory.create(config);
        // The RestLayer of the mapping must not be null.
        return layerMapping.getRestLayer().equals(layerId);
    }

    /**
     * Retrieves the layers, which are contained in the LAYERS-configuration-file.
     *
     * @return all usable layers
     */
    private List<LAYER_Config> collectLayers() {
        List<LAYER_Config> layers = new ArrayList<>();
        List<String> dynamicSelectionLayers = new ArrayList<>();
        LAYER_Config[] layerConfigs = project.getConfigs(LAYER_Config.class);
        for (LAYER_Config config : layerConfigs) {
            collectLayer(config, dynamicSelectionLayers, layers);
        }

        // log the warning for configuration problems:
        if (CollectionUtils.isNotEmpty(dynamicSelectionLayers)) {
            LAYERCONFIG_Config layerConfig = project.getConfig(LAYERCONFIG_Config.class);
            // The warning is only recorded when a LAYERCONFIG configuration exists.
            if (layerConfig != null && !layerConfig.hasWarning(LOG_ERROR_CODE.NO_DYNAMIC_SELECTION)) {
                String warning = "HTML dynamic selection is configured but can not be displayed for the layers: " +
                        dynamicSelectionLayers.toString();
                layerConfig.addWarning(warning, null, LOG_ERROR_CODE.NO_DYNAMIC_SELECTION);
            }
        }
        return layers;
    }

    private void collectLayer(LAYER_Config config, List<String> dynSelectionCollector, List<LAYER_Config> targetList) {
        try {
            LayerMapping mapper = LayerMappingFactory.create(config);
            MapLayer resourceLayer = LayerResources.findResourceLayer(mapper);
            // Layers without a resource layer are left out silently.
            if (resourceLayer != null) {
                // dynamic selection can only be displayed with a TIBCO selection
                if (config.isUse_Dynamicselection()
                        && project.getDynamicSelections().getSelection(DynamicSelectionRegistry.SelectionType.TIBCO_SINGLE) == null
                        && project.getDynamicSelections().getSelection(DynamicSelectionRegistry.SelectionType.TIBCO_MULTI) == null) {
                    // The layer is still kept; it is only recorded for the warning.
                    dynSelectionCollector.add(resourceLayer.getConfigID().getIdentifier().toString());
                }
                targetList.add(config);
            }
        } catch (Exception e) {
            ThrowableUtil.wrap("excluding a configured layer from the layer_config list of the project", e).log();
        }
    }

    /** Same as {@link #getLayers()}. */
    public List<LAYER_Config> getLayerConfigs() {
        return getLayers();
    }

    /** Same as {@link #findLayer(StringIdentifier)}. */
    public LAYER_Config findConfig(StringIdentifier layerId) {
        return findLayer(layerId);
    }

    /** Same as {@link #findLayer(StringIdentifier)}. */
    public LAYER_Config find(StringIdentifier layerId) {
        return findLayer(layerId);
    }

    /** Same as {@link #findLayer(StringIdentifier)}: the layer configuration of the layer mapping. */
    public LAYER_Config findByMapping(StringIdentifier layerId) {
        return findLayer(layerId);
    }

    /** Same as {@link #findLayer(StringIdentifier)}: the layer configuration with the identifier. */
    public LAYER_Config getLayerByIdentifier(StringIdentifier layerId) {
        return findLayer(layerId);
    }
}
