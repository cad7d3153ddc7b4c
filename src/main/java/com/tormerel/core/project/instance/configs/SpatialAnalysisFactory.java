package com.tormerel.core.project.instance.configs;

import com.tormerel.core.config.project.AGS_REST_GPSERVICE_Config;
import com.tormerel.core.config.project.AGS_REST_SPATIAL_ANALYSIS_SERVICE_Config;
import com.tormerel.core.config.project.Ags_Rest_Service_Basetype;
import com.tormerel.core.config.project.SPATIAL_ANALYSIS_TASK_LIST_Config;
import com.tormerel.core.config.project.Spatial_Analysis_Task;
import com.tormerel.core.config.project.TOOL_GEOPROCESSING_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.geoprocessing.spatialanalysis.AggregatePoints;
import com.tormerel.functions.controller.geoprocessing.spatialanalysis.CreateBuffers;
import com.tormerel.functions.controller.geoprocessing.spatialanalysis.FindHotSpotsTask;
import com.tormerel.functions.controller.geoprocessing.spatialanalysis.SpatialAnalysisService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

public final class SpatialAnalysisFactory {

    /**
     * Maps each supported task name to a constructor. Lookups via get/containsKey are
     * case-sensitive, while findTool ignores case. The map is unmodifiable after class
     * initialisation.
     */
    private static final Map<String, Supplier<SpatialAnalysisService>> ToolFactories;

    static {
        Map<String, Supplier<SpatialAnalysisService>> factories = new HashMap<>();
        factories.put("AggregatePoints", AggregatePoints::new);
        factories.put("CreateBuffers", CreateBuffers::new);
        factories.put("FindHotSpots", FindHotSpotsTask::new);
        ToolFactories = Collections.unmodifiableMap(factories);
    }

    private SpatialAnalysisFactory() {
    }


    // Task name/names

    /**
     * returns the task name of the given task within the given config
     */
    public static String findTaskNameForService(final AGS_REST_SPATIAL_ANALYSIS_SERVICE_Config config, final Spatial_Analysis_Task task) {
        return findTaskName(task, config.getSPATIAL_ANALYSIS_TASK_LIST());
    }


    // Tool instance creation

    /**
     * tries to create the task for the given tool.
     */
    public static SpatialAnalysisService createTool(TOOL_GEOPROCESSING_Config config) {
        if (!isSpatialAnalysisService(config)) {
            throw ThrowableUtil.create("SpatialAnalysis: configured gp service is not a valid SpatialAnalysis - Service");
        }
        // If the gp service has no task name, or an unknown one, the Optional is empty and the
        // exception is thrown. The message then reads "null" for a missing name.
        return getTaskName(config).map(ToolFactories::get).map(Supplier::get)
                .orElseThrow(() -> ThrowableUtil.create("SpatialAnalysis: unknown/unsupported SpatialAnalysisTool: " + getTaskName(config).orElseGet(() -> null)));
    }

    /**
     * creates a tool by its name. Throws an Exception if the "task name" is unknown.
     */
    public static SpatialAnalysisService createToolByName(String taskNAme) {
        return findTool(taskNAme)
                .orElseThrow(() -> ThrowableUtil.create("SpatialAnalysis: unknown/unsupported SpatialAnalysisTool: " + taskNAme));
    }

    /**
     * Creates a tool by its name - same as {@link #createToolByName(String)} but returns an optional instead of throwing an Exception.
     * Name is case-insenspective!!
     */
    public static Optional<SpatialAnalysisService> findTool(String taskNAme) {
        // Linear scan with a case-insensitive match, so "createbuffers" finds CreateBuffers. A
        // null name matches nothing and yields empty. Each call creates a new instance.
        return ToolFactories.entrySet().stream()
                .filter(entry -> entry.getKey().equalsIgnoreCase(taskNAme))
                .findFirst()
                .map(Map.Entry::getValue)
                .map(Supplier::get);
    }

    /**
     * returns whether the given tool is of a type defined by {@link #ToolFactories} map.
     */
    public static boolean isSupportedTool(TOOL_GEOPROCESSING_Config config) {
        // Uses an exact-case containsKey, so a name accepted by findTool in another case is
        // reported here as unsupported.
        return isSpatialAnalysisService(config) && getTaskName(config)
                .filter(ToolFactories::containsKey)
                .isPresent();
    }

    // Internal utils

    /**
     * returns whether the given tool is a spatial analysis service (based on the url - the task-name is not checked!)
     */
    protected static boolean isSpatialAnalysisService(TOOL_GEOPROCESSING_Config config) {
        return getServerUrl(config)
                .filter(SpatialAnalysisFactory::isSpatialAnalysisUrl)
                .isPresent();
    }

    public static boolean isSpatialAnalysisUrl(final String serverUrl) {
        // Lower-cases with the English locale so that a default locale such as Turkish cannot
        // change the letters before the substring test.
        return serverUrl.toLowerCase(Locale.ENGLISH).contains("system/spatialanalysistools/gpserver");
    }

    /**
     * returns the server url of the configured gp service
     */
    private static Optional<String> getServerUrl(TOOL_GEOPROCESSING_Config config) {
        return getGpServiceConfig(config)
                .map(Ags_Rest_Service_Basetype::getServer);
    }

    private static Optional<AGS_REST_GPSERVICE_Config> getGpServiceConfig(TOOL_GEOPROCESSING_Config config) {
        // Optional.of throws on a null config. A config without a gp service gives an empty
        // Optional.
        return Optional.of(config)
                .map(TOOL_GEOPROCESSING_Config::getAGS_REST_GPSERVICE);
    }

    /**
     * returns the task name configured on the gp service of the given tool
     */
    private static Optional<String> getTaskName(TOOL_GEOPROCESSING_Config config) {
        return getGpServiceConfig(config)
                .map(AGS_REST_GPSERVICE_Config::getTask);
    }

    /**
     * returns the task name of the given task (using the parent config)
     */
    public static String findTaskNameOf(final Spatial_Analysis_Task task) {
        // Assumes the task's parent is a task list config. Any other parent type fails with a
        // ClassCastException.
        return findTaskName(task, (SPATIAL_ANALYSIS_TASK_LIST_Config) task.getParent());
    }

    /**
     * returns the task name based on the given config
     */
    public static String findTaskName(final Spatial_Analysis_Task task, final SPATIAL_ANALYSIS_TASK_LIST_Config config) {
        // Creates a fresh instance of every tool and asks each to find its task in the config. The
        // first tool whose found task equals the given one supplies the name. HashMap order
        // decides if several tools match. Throws if none matches.
        return ToolFactories.entrySet().stream()
                .filter(entry -> entry.getValue().get().findTask(config)
                        .filter(task::equals)
                        .isPresent())
                .map(Map.Entry::getKey)
                .findFirst()
                .orElseThrow(() -> ThrowableUtil.create("Failed to find task name - either the SpatialAnalysisTask is not yet implemented or the configuration is invalid"));
    }
}
