package com.tormerel.functions.impl.nettrace.analysis2;

import com.tormerel.core.config.project.ANALYSIS_USECASE_NETTRACE_Config;
import com.tormerel.core.config.project.Nettrace_Type_List;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.feature.variant.ServiceVariant;
import com.tormerel.functions.impl.nettrace.error.NettraceException;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Builds analyses from the project's net trace configurations; every query creates fresh analysis
 * instances.
 */
public class NettraceAnalysisRegistry {

    private Project project;

    /**
     * this constructor is private
     *
     * @param project current project
     */
    private NettraceAnalysisRegistry(Project project) {
        this.project = project;
    }

    /**
     * @param project current project
     * @return a new instance
     */
    public static NettraceAnalysisRegistry of(Project project) {
        return new NettraceAnalysisRegistry(project);
    }

    /**
     * @param type analysis type
     * @return true if there is at least one analysis of the given type
     */
    public boolean hasType(Nettrace_Type_List type) {
        // Goes through collectAll, so each call validates analyses and may disable invalid configs
        // as a side effect.
        return collectAll().stream().anyMatch(a -> a.getType() == type);
    }

    /**
     * @param type analysis type
     * @return all valid configured analyses of the given type
     */
    @SuppressWarnings("unchecked")
    public <T extends ServiceMarker> List<NettraceAnalysis<T>> getAnalysesOfType(Nettrace_Type_List type) {
        // The analyses are variant neutral; each caller reads them in the variant it works with.
        List<NettraceAnalysis<T>> result = new ArrayList<>();

        ANALYSIS_USECASE_NETTRACE_Config[] configs = getConfigs();
        for (ANALYSIS_USECASE_NETTRACE_Config config : configs) {
            if (config.getType() == type) {
                NettraceAnalysis<ServiceVariant> analysis = NettraceAnalysisFactory.createAnalysis(project, config);
                // An invalid config is disabled and left out of the result, which changes
                // configuration state on a read.
                if (!analysis.validate()) {
                    config.disable("Net trace analysis is not valid", null, LOG_ERROR_CODE.INVALID_CONFIG);
                } else {
                    result.add((NettraceAnalysis<T>) (NettraceAnalysis<?>) analysis);
                }
            }
        }

        return result;
    }

    /**
     * @param identifier the analysis id
     * @return the analysis denoted by id
     */
    public NettraceAnalysis<ServiceVariant> findById(String identifier) {
        ANALYSIS_USECASE_NETTRACE_Config[] configs = getConfigs();

        // A null project also ends up here, because getConfigs returns an empty array for it.
        if (ArrayUtils.isEmpty(configs)) {
            throw NettraceException.create("There are no analysis configured in the project");
        }

        for (ANALYSIS_USECASE_NETTRACE_Config config : configs) {
            NettraceAnalysis<ServiceVariant> analysis = NettraceAnalysisFactory.createAnalysis(project, config);
            // Ids take the form projectIdentifier_rowId (for example "P1_42"); every config is
            // instantiated until a match is found.
            if (analysis.getIdentifier().equals(identifier)) {
                return analysis;
            }
        }

        throw NettraceException
                .create(String.format("Analysis identified by %s not found in current project!", identifier));
    }

    private ANALYSIS_USECASE_NETTRACE_Config[] getConfigs() {
        if (project == null) {
            return new ANALYSIS_USECASE_NETTRACE_Config[0];
        }

        return project.findConfigs(ANALYSIS_USECASE_NETTRACE_Config.class);
    }

    /**
     * @return true if there is any valid analysis
     */
    public boolean hasAnyValid() {
        // Analyses from collectAll have already passed validation, so this re-validates them and
        // amounts to a non-empty check.
        return collectAll().stream().anyMatch(NettraceAnalysis::validate);
    }

    private List<NettraceAnalysis<?>> collectAll() {
        List<NettraceAnalysis<?>> result = new ArrayList<>();
        // Only these four types are collected; configs of any other type never reach hasType or
        // hasAnyValid.
        result.addAll(getAnalysesOfType(Nettrace_Type_List.FIND___CONNECTED));
        result.addAll(getAnalysesOfType(Nettrace_Type_List.FIND___DISCONNECTED));
        result.addAll(getAnalysesOfType(Nettrace_Type_List.TRACE___DOWNSTREAM));
        result.addAll(getAnalysesOfType(Nettrace_Type_List.TRACE___UPSTREAM));
        return result;
    }
}
