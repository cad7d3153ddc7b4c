/*
 * Maps a configuration's trace type to the matching analysis subclass; the registry calls this for
 * each config it inspects. A find-connected type builds a NettraceConnectedAnalysis, and the other
 * three types build their own trace classes, which are cast to the raw analysis type to fit the
 * ServiceVariant return type.
 */
package com.tormerel.functions.impl.nettrace.analysis2;

import com.tormerel.core.config.project.ANALYSIS_USECASE_NETTRACE_Config;
import com.tormerel.core.config.project.Nettrace_Type_List;
import com.tormerel.core.project.instance.Project;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;
import com.tormerel.functions.impl.nettrace.error.NettraceException;

class NettraceAnalysisFactory {

    /**
     * default constructor
     */
    private NettraceAnalysisFactory() {
        // private constructor to prevent instances of this class
    }

    public static NettraceAnalysis<ServiceVariant> createAnalysis(Project project, ANALYSIS_USECASE_NETTRACE_Config config) {
        // A type outside the four handled cases reaches default and throws a NettraceException, so
        // callers never receive null.
        switch (config.getType()) {
            case FIND___CONNECTED:
                return new NettraceConnectedAnalysis(project, config);
            case FIND___DISCONNECTED:
                return (NettraceAnalysis) new DisconnectedTrace(project, config);
            case TRACE___DOWNSTREAM:
                return (NettraceAnalysis) new DownstreamTrace(project, config);
            case TRACE___UPSTREAM:
                return (NettraceAnalysis) new UpstreamTrace(project, config);
            default:
                throw NettraceException.create(String
                        .format("Not supported type of the nettrace analysis. Supported only: %s, %s.",
                                Nettrace_Type_List.FIND___CONNECTED, Nettrace_Type_List.FIND___DISCONNECTED,
                                Nettrace_Type_List.TRACE___DOWNSTREAM, Nettrace_Type_List.TRACE___UPSTREAM));
        }
    }
}
