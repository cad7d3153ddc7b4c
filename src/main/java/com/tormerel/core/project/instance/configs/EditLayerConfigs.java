package com.tormerel.core.project.instance.configs;

import com.tormerel.core.config.project.EDITLAYERS_Config;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.EDITLAYER_WFS_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.config.project.TABLE_ARCGIS_FEATURESERVICE_EDITING_Config;
import com.tormerel.core.editlayer.EditLayersAccess;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.data.layer.LayerResources;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;
import com.tormerel.functions.geoserver.agsrest.layer.LayerIdResolver;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.StringIdentifier;
import com.tormerel.functions.geoserver.wfs.xml.WFSEditableLayer;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Edit layer configurations of one project, covering plain, ArcGIS feature service and WFS
 * variants.
 */
public class EditLayerConfigs {

    private final Project project;

    /**
     * @param project the project, which edit layers to retrieve.
     */
    EditLayerConfigs(Project project) {
        this.project = project;
    }

    /**
     * Finds the edit layer configuration for the passed REST identifier.
     *
     * @param identifier the REST identifier of a layer
     * @return the edit layer configuration
     */
    public EDITLAYER_Config findEditLayer(StringIdentifier identifier) {
        if (identifier == null) {
            throw new IllegalArgumentException("identifier argument cannot be null!");
        }

        // Only usable edit layers are searched, so a layer with no resource layer is never found.
        for (EDITLAYER_Config editLayer : getEditLayers()) {
            LAYERID_MAPPING_Config layerIdMapping = (LAYERID_MAPPING_Config) editLayer.getRef_Layerid_Mapping();
            // Edit layers without a layer id mapping cannot match and are skipped.
            if (layerIdMapping != null) {
                StringIdentifier checkedId = LayerIdResolver.fromLayerIdMapping(layerIdMapping);
                if (identifier.equals(checkedId)) {
                    return editLayer;
                }
            }
        }
        // Null means that no usable edit layer matches the identifier.
        return null;
    }

    /**
     * Retrieves the edit layers, which are contained in the EDITLAYERS-config file.
     *
     * @return all usable edit layers
     */
    public List<EDITLAYER_Config> getEditLayers() {
        EDITLAYERS_Config editlayersConfig = project.getConfig(EDITLAYERS_Config.class);
        if (editlayersConfig == null || editlayersConfig.getEDITLAYERS() == null) {
            return Collections.emptyList();
        }
        List<EDITLAYER_Config> ret = new ArrayList<>();
        for (EDITLAYER_Config config : editlayersConfig.getEDITLAYERS()) {
            // The check is done per layer so that one broken configuration is logged and left out
            // without dropping the others.
            try {
                if (!config.isDisabled() && isUsable(config)) {
                    ret.add(config);
                }
            } catch (Exception e) {
                ThrowableUtil.logWarn(Logs.CONFIG,
                        "excluding a configured edit layer from the layer_config list of the project", e);
            }
        }
        return ret;
    }

    /**
     * Indicates, if the edit layer configuration is usable.
     *
     * @param editLayerConfig the edit layer configuration to check
     * @return <code>true</code> if the edit layer configuration is usable
     */
    public static boolean isUsable(EDITLAYER_Config editLayerConfig) {
        LayerMapping layerMapping = LayerMappingFactory.create(editLayerConfig);
        return !layerMapping.isDisabled() && (LayerResources.findResourceLayer(layerMapping) != null);
    }

    /**
     * Finds the edit layer configuration for the passed REST identifier.
     *
     * @param identifier the REST identifier of an layer
     * @return the edit layer configuration
     */
    public TABLE_ARCGIS_FEATURESERVICE_EDITING_Config findArcGisEditLayer(StringIdentifier identifier) {
        if (identifier == null) {
            throw new IllegalArgumentException("identifier argument cannot be null!");
        }

        // Unlike findEditLayer, the mapping is not checked for null here, because
        // getArcGisEditLayers has already dereferenced it.
        for (TABLE_ARCGIS_FEATURESERVICE_EDITING_Config arcGisEditLayer : getArcGisEditLayers()) {
            LAYERID_MAPPING_Config layerIdMapping = (LAYERID_MAPPING_Config) arcGisEditLayer.getRef_Layerid_Mapping();
            StringIdentifier checkedId = LayerIdResolver.fromLayerIdMapping(layerIdMapping);
            if (identifier.equals(checkedId)) {
                return arcGisEditLayer;
            }
        }
        return null;
    }

    /**
     * Retrieves the ArcGIS edit layers, which are contained in the EDITLAYERS-config file.
     *
     * @return all usable ArcGIS edit layers
     */
    public List<TABLE_ARCGIS_FEATURESERVICE_EDITING_Config> getArcGisEditLayers() {
        return Stream.of(project.getConfigs(TABLE_ARCGIS_FEATURESERVICE_EDITING_Config.class))
                .filter(c -> !((LAYERID_MAPPING_Config) c.getRef_Layerid_Mapping()).isDisabled())
                .collect(Collectors.toList());
    }

    /**
     * Finds the edit layer configuration for the passed REST identifier.
     *
     * @param identifier the REST identifier of an layer
     * @return the edit layer configuration
     */
    public EDITLAYER_WFS_Config findWfsEditLayer(StringIdentifier identifier) {
        if (identifier == null) {
            throw new IllegalArgumentException("identifier argument cannot be null!");
        }
        // The match is a two-step lookup: the identifier selects one of the current user's
        // editable layers, and that layer's table reference then selects a project WFS
        // configuration.
        List<EDITLAYER_WFS_Config> layerConfigs = getWfsEditLayers();

        for (EditableLayer layer : EditLayersAccess.getForCurrentUser().getEditableLayers()) {
            if (identifier.equals(layer.getLayerId()) && layer instanceof WFSEditableLayer) {
                // Only WFS editable layers carry a WFS configuration; other layer types are
                // skipped.
                EDITLAYER_WFS_Config layerCfg = ((WFSEditableLayer) layer).getEditLayerConfig2();
                if (layerCfg != null) {
                    for (EDITLAYER_WFS_Config cfg : layerConfigs) {
                        // The table reference of each project configuration must not be null, or
                        // equals throws.
                        if (cfg.getRef_Id_Table().equals(layerCfg.getRef_Id_Table())) {
                            return cfg;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Retrieves the WFS edit layers, which are contained in the EDITLAYERS-config file.
     *
     * @return all usable WFS edit layers
     */
    public List<EDITLAYER_WFS_Config> getWfsEditLayers() {
        EDITLAYERS_Config editlayersConfig = project.getConfig(EDITLAYERS_Config.class);
        // The WFS list is checked for null before it is iterated.
        if (editlayersConfig == null || editlayersConfig.getEDITLAYER_WFS() == null) {
            return Collections.emptyList();
        }

        List<EDITLAYER_WFS_Config> ret = new ArrayList<>();
        for (EDITLAYER_WFS_Config config : editlayersConfig.getEDITLAYER_WFS()) {
            if (!config.isDisabled()) {
                ret.add(config);
            }
        }
        return ret;
    }

    /** Same as {@link #findEditLayer(StringIdentifier)}. */
    public EDITLAYER_Config getEditLayerConfig(StringIdentifier identifier) {
        return findEditLayer(identifier);
    }

    /** Same as {@link #findArcGisEditLayer(StringIdentifier)}: the ArcGIS feature service edit table. */
    public TABLE_ARCGIS_FEATURESERVICE_EDITING_Config getEditTableConfig(StringIdentifier identifier) {
        return findArcGisEditLayer(identifier);
    }

    /** Same as {@link #findWfsEditLayer(StringIdentifier)}. */
    public EDITLAYER_WFS_Config getWfsLayerConfig(StringIdentifier identifier) {
        return findWfsEditLayer(identifier);
    }

    /** Same as {@link #getEditLayers()}. */
    public List<EDITLAYER_Config> getLayers() {
        return getEditLayers();
    }

    /** Same as {@link #getArcGisEditLayers()}: the edited ArcGIS feature service tables. */
    public List<TABLE_ARCGIS_FEATURESERVICE_EDITING_Config> getTables() {
        return getArcGisEditLayers();
    }
}
