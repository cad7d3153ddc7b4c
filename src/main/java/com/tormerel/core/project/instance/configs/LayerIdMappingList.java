package com.tormerel.core.project.instance.configs;

import com.tormerel.core.config.project.LAYERID_LIST_Config;
import com.tormerel.core.config.project.LAYERID_MAPPING_Config;
import com.tormerel.core.project.instance.Project;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Layer id mappings of one project.
 */
public class LayerIdMappingList {

    private final Project project;

    /**
     * @param project the project, which layers to retrieve.
     */
    public LayerIdMappingList(Project project) {
        this.project = project;
    }

    /**
     * Retrieves a list with all available layer mappings from the project configuration.
     *
     * @return all layer mappings
     */
    public List<LAYERID_MAPPING_Config> getLayerIdMappings() {
        List<LAYERID_MAPPING_Config> ret = new ArrayList<>();
        Optional.ofNullable(project.getConfig(LAYERID_LIST_Config.class))
                .ifPresent((layerConfig) -> ret.addAll(layerConfig.getLAYERID_MAPPINGS()));
        return ret;
    }

    /** Same as {@link #getLayerIdMappings()}. */
    public List<LAYERID_MAPPING_Config> getConfigs() {
        return getLayerIdMappings();
    }
}
