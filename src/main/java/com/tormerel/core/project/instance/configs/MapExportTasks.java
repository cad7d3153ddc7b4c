/*
 * Maps a task type to the task name configured on a map export geoprocessing service config,
 * rejecting void names and task types this service does not offer.
 */
package com.tormerel.core.project.instance.configs;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.AGS_REST_MAPEXPORT_GPSERVICE_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.export.parameters.TaskType;

public final class MapExportTasks {
    private MapExportTasks() { // suppress instantiation
    }

    /**
     * @param config   required
     * @param taskType required
     * @return task identifier
     */
    public static String resolveTask(AGS_REST_MAPEXPORT_GPSERVICE_Config config, TaskType taskType) {
        // A null taskType makes the switch throw NullPointerException.
        switch (taskType) {
            case EXPORT_WEB_MAP_TASK:
                return requireTaskName(taskType, config.getExport_Web_Map_Task());
            case GET_LAYOUT_TEMPLATES_INFO_TASK:
                return requireTaskName(taskType, config.getGet_Layout_Templates_Info_Task());
            // Only the export web map and layout templates tasks exist here; any other TaskType,
            // such as GET_INDEX_INFO_TASK, ends in an exception.
            default:
                throw ThrowableUtil.wrap(
                        String.format("FAILED :: unrecognized GP Output Tools Task: '%s' for map export service",
                                taskType), (Throwable) null);
        }
    }

    private static String requireTaskName(TaskType taskType, String val) {
        // A void name is an error that names the task type, so callers never receive an unusable
        // name.
        if (Objects.isVoid(val)) {
            throw ThrowableUtil.wrap("empty task name for the attribute " + taskType.name(), (Throwable) null);
        }
        return val;
    }
}
