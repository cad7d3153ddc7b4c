/*
 * Maps a task type to the task name configured on a printing tools geoprocessing service config.
 * The export web map and layout templates names must not be void, while the index and product info
 * names are passed through unchecked.
 */
package com.tormerel.core.project.instance.configs;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.AGS_REST_GPPRINTINGTOOLS_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.controller.export.parameters.TaskType;

public final class PrintingTasks {
    private PrintingTasks() { // suppress instantiation
    }

    /**
     * @param config   required
     * @param taskType required
     * @return task identifier
     */
    public static String resolveTask(AGS_REST_GPPRINTINGTOOLS_Config config, TaskType taskType) {
        switch (taskType) {
            case EXPORT_WEB_MAP_TASK:
                return requireTaskName(taskType, config.getExport_Web_Map_Task());
            case GET_LAYOUT_TEMPLATES_INFO_TASK:
                return requireTaskName(taskType, config.getGet_Layout_Templates_Info_Task());
            // Not validated: an unset index or product info task name comes back as whatever the
            // config holds, possibly null or empty.
            case GET_INDEX_INFO_TASK:
                return config.getGet_Index_Info_Task();
            case GET_PRODUCT_INFO_TASK:
                return config.getGet_Product_Info_Task();
            // Task types beyond these four end in an exception that names the type.
            default:
                throw ThrowableUtil.wrap(String.format(
                        "FAILED :: unrecognized GP Output Tools Task: '%s' for printing service", taskType),
                        (Throwable) null);
        }
    }

    private static String requireTaskName(TaskType taskType, String val) {
        if (Objects.isVoid(val)) {
            throw ThrowableUtil.wrap("empty task name for the attribute " + taskType.name(), (Throwable) null);
        }
        return val;
    }
}
