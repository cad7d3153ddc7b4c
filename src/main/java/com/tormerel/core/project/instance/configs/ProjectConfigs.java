package com.tormerel.core.project.instance.configs;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.tormerel.core.config.ProjectConfigParameter;
import com.tormerel.core.config.project.FEATURE_TYPES_Config;
import com.tormerel.core.config.project.FEATURE_TYPE_Config;
import com.tormerel.core.config.project.GEOLOCATOR_Config;
import com.tormerel.core.config.project.PROJECT_Config;
import com.tormerel.core.project.instance.Project;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gives access to the configuration views of one project; the layer-related views are built
 * lazily.
 */
public class ProjectConfigs {

    private final Project project;

    private Supplier<LayerIdMappingList> layerIdMappingsSupplier;
    private Supplier<EditLayerConfigs> editLayersSupplier;
    private Supplier<TableLister> functionsSupplier;
    private Supplier<LayerConfigs> layersSupplier;

    public ProjectConfigs(Project project) {
        this.project = project;
        // Each view is memoized, so it is built on first use and then reused for the life of this
        // object, even if the project configuration later changes.
        layerIdMappingsSupplier = Suppliers.memoize(() -> new LayerIdMappingList(project));
        editLayersSupplier = Suppliers.memoize(() -> new EditLayerConfigs(project));
        functionsSupplier = Suppliers.memoize(() -> new TableLister(project));
        layersSupplier = Suppliers.memoize(() -> new LayerConfigs(project));
    }

    public EditLayerConfigs editLayers() {
        return editLayersSupplier.get();
    }

    public LayerIdMappingList layerIdMappings() {
        return layerIdMappingsSupplier.get();
    }

    public TableLister functions() {
        return functionsSupplier.get();
    }

    public LayerConfigs layers() {
        return layersSupplier.get();
    }

    public PROJECT_Config projectConfig() {
        return project.getConfig(PROJECT_Config.class);
    }

    public List<ProjectConfigParameter> geolocators() {
        // Arrays.asList gives a fixed-size list, so callers must not add or remove elements.
        return Arrays.asList(project.getConfigs(GEOLOCATOR_Config.class));
    }

    /**
     * Returns only feature types that are not disabled; the list is empty when there is no
     * FEATURE_TYPES configuration.
     */
    public List<FEATURE_TYPE_Config> featureTypes() {
        List<FEATURE_TYPE_Config> ret = new ArrayList<>();
        FEATURE_TYPES_Config cfg = project.getConfig(FEATURE_TYPES_Config.class);
        if (cfg != null) {
            for (FEATURE_TYPE_Config typeCfg : cfg.getFEATURE_TYPES()) {
                if (!typeCfg.isDisabled()) {
                    ret.add(typeCfg);
                }
            }
        }
        return ret;
    }

    /** Same as {@link #functions()}: the project's tables by kind. */
    public TableLister getTableContainers() {
        return functions();
    }

    /** Same as {@link #layers()}. */
    public LayerConfigs getMapContainers() {
        return layers();
    }

    /** Same as {@link #layers()}. */
    public LayerConfigs getLayers() {
        return layers();
    }

    /** Same as {@link #layers()}. */
    public LayerConfigs getConfig() {
        return layers();
    }

    /** Same as {@link #layers()}. */
    public LayerConfigs getConfiguration() {
        return layers();
    }

    /** Same as {@link #featureTypes()}. */
    public List<FEATURE_TYPE_Config> getFeatureTypes() {
        return featureTypes();
    }

    /** Same as {@link #projectConfig()}: the root of the project configuration. */
    public PROJECT_Config getRootConfig() {
        return projectConfig();
    }

    /** Same as {@link #functions()}. */
    public TableLister getTableConfigs() {
        return functions();
    }

    /** Same as {@link #layerIdMappings()}. */
    public LayerIdMappingList getLayerIdMappings() {
        return layerIdMappings();
    }

    /** Same as {@link #editLayers()}. */
    public EditLayerConfigs getEditConfigs() {
        return editLayers();
    }

    /** Same as {@link #layers()}. */
    public LayerConfigs getLayerList() {
        return layers();
    }

    /** Same as {@link #editLayers()}: the ArcGIS editing configuration (edit layers and tables). */
    public EditLayerConfigs getArcgisEditing() {
        return editLayers();
    }

    /** Same as {@link #layers()}. */
    public LayerConfigs getLayerConfigs() {
        return layers();
    }

    /** Same as {@link #layers()}: the layer configurations of the project. */
    public LayerConfigs getProjectConfig() {
        return layers();
    }

    /** The full-text search configurations of the project (the containers of full-text queries). */
    public List<com.tormerel.core.config.project.FULLTEXT_SEARCH_Config> getFulltextSearches() {
        return Arrays.asList(project.getConfigs(com.tormerel.core.config.project.FULLTEXT_SEARCH_Config.class));
    }

    /** Same as {@link #layers()}: the layer configurations, found by their layer mapping. */
    public LayerConfigs getLayerRegistry() {
        return layers();
    }

    /** Same as {@link #layers()}: the layer configurations, found by their layer mapping. */
    public LayerConfigs getLayerMappings() {
        return layers();
    }

    /** Same as {@link #layers()}: the layers the search works on. */
    public LayerConfigs getSearchSettings() {
        return layers();
    }

    /** Same as {@link #geolocators()}: the geolocators of the geolocation. */
    public List<ProjectConfigParameter> getGeolocationLayers() {
        return geolocators();
    }

    /** Same as {@link #layers()}: the layer configurations of the project's map services. */
    public LayerConfigs getMapService() {
        return layers();
    }
}
