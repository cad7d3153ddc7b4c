/*
 * Find-connected analysis that fixes its type to FIND___CONNECTED whatever the config's type field
 * holds; every other behaviour comes unchanged from the base analysis.
 */
package com.tormerel.functions.impl.nettrace.analysis2;

import com.tormerel.core.config.project.ANALYSIS_USECASE_NETTRACE_Config;
import com.tormerel.core.config.project.Nettrace_Type_List;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;

/**
 * Find connected nettrace analysis type configuration.
 */
public class NettraceConnectedAnalysis extends NettraceAnalysis<ServiceVariant> {

    /**
     * @param project current project
     * @param config  analysis configuration
     */
    public NettraceConnectedAnalysis(Project project, ANALYSIS_USECASE_NETTRACE_Config config) {
        super(project, config);
    }

    @Override
    public Nettrace_Type_List getType() {
        return Nettrace_Type_List.FIND___CONNECTED;
    }
}
