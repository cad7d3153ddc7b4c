/*
 * Supplies the result layers of a net trace configuration. The configured result list is mapped
 * entry by entry to LayerMappings through LayerMappingFactory, keeping its order. LayerCollection
 * then turns these into layer ids and names.
 */
package com.tormerel.functions.impl.nettrace.trace.layerconfig;

import com.tormerel.core.config.project.ANALYSIS_USECASE_NETTRACE_Config;
import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.data.layermapping.LayerMappingFactory;

import java.util.List;
import java.util.stream.Collectors;

public class ResultLayers extends LayerCollection {

    public ResultLayers(ANALYSIS_USECASE_NETTRACE_Config configuration) {
        super(configuration);
    }

    @Override
    protected List<LayerMapping> selectLayers(ANALYSIS_USECASE_NETTRACE_Config configuration) {
        List<LayerMapping> resultLayers = configuration.getNETTRACE_LAYER_RESULTS().stream()
                .map(LayerMappingFactory::create).collect(Collectors.toList());
        return resultLayers;
    }

}
