/*
 * Chooses the timeout in minutes for a server action. For ten listed actions, a positive value
 * from that action's TIMEOUT config is used, and otherwise the action's built-in default; any
 * other action always gets its default. Two clamp helpers cap a service's millisecond timeout by a
 * per-action code converted from minutes. The class is static only and has no instances or state.
 */
package com.tormerel.core.application.settings;

import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.appli.TIMEOUT_BUFFER_Config;
import com.tormerel.core.config.appli.TIMEOUT_EPAPER_Config;
import com.tormerel.core.config.appli.TIMEOUT_ESRI_PRINT_Config;
import com.tormerel.core.config.appli.TIMEOUT_EXPORT_Config;
import com.tormerel.core.config.appli.TIMEOUT_EXTRACT_Config;
import com.tormerel.core.config.appli.TIMEOUT_GEOPROCESSING_Config;
import com.tormerel.core.config.appli.TIMEOUT_PRINT_Config;
import com.tormerel.core.config.appli.TIMEOUT_ROUTE_Config;
import com.tormerel.core.config.appli.TIMEOUT_SET_PROJECTION_GEODATA_Config;
import com.tormerel.core.config.appli.TIMEOUT_UPLOAD_GEODATA_Config;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.ServiceInfo;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.util.OptionalInt;

import org.apache.log4j.Level;

public class TimeoutResolver {
    /**
     * Being a long keeps the code-times-minute product in long arithmetic, so large codes cannot
     * overflow int before the comparison.
     */
    private static final long MILLIS_PER_MINUTE = 60000L;

    private TimeoutResolver() {}

    public static int resolveTimeout(EServerAction action) {
        if (action == null) {
            throw new NullPointerException("action");
        }

        // The action's own default, used as the fallback and shown in the warning.
        int timeout = action.getTimeoutInMinutes();

        // Each listed action reads its own config class. For example, GET_PRINT with a configured
        // value of 15 returns 15, while a value of 0 logs a warning and returns the action
        // default.
        switch (action) {
            case GET_MAP_EXPORT:
                return validTimeout(DefaultApplicationConfiguration.getCurrent().getConfig(TIMEOUT_EXPORT_Config.class).getTimeout(), timeout, "Export Timeout")
                        .orElseGet(() -> timeout);
            case GET_PRINT:
                return validTimeout(DefaultApplicationConfiguration.getCurrent().getConfig(TIMEOUT_PRINT_Config.class).getTimeout(), timeout, "Print Timeout")
                        .orElseGet(() -> timeout);
            case GET_ESRI_PRINT:
                return validTimeout(DefaultApplicationConfiguration.getCurrent().getConfig(TIMEOUT_ESRI_PRINT_Config.class).getTimeout(), timeout, "ESRI Print Timeout")
                        .orElseGet(() -> timeout);
            case GET_EPAPER:
                return validTimeout(DefaultApplicationConfiguration.getCurrent().getConfig(TIMEOUT_EPAPER_Config.class).getTimeout(), timeout, "ePaper Timeout")
                        .orElseGet(() -> timeout);
            case GET_EXTRACT:
                return validTimeout(DefaultApplicationConfiguration.getCurrent().getConfig(TIMEOUT_EXTRACT_Config.class).getTimeout(), timeout, "Extract Timeout")
                        .orElseGet(() -> timeout);
            case GET_GEOPROCESSING:
                return validTimeout(DefaultApplicationConfiguration.getCurrent().getConfig(TIMEOUT_GEOPROCESSING_Config.class).getTimeout(), timeout, "Geoprocessing Timeout")
                        .orElseGet(() -> timeout);
            case GET_ROUTE:
                return validTimeout(DefaultApplicationConfiguration.getCurrent().getConfig(TIMEOUT_ROUTE_Config.class).getTimeout(), timeout, "Route Timeout")
                        .orElseGet(() -> timeout);
            case UPLOAD_GEODATA:
                return validTimeout(DefaultApplicationConfiguration.getCurrent().getConfig(TIMEOUT_UPLOAD_GEODATA_Config.class).getTimeout(), timeout, "Geodata Upload Timeout")
                        .orElseGet(() -> timeout);
            case SET_PROJECTION_GEODATA:
                return validTimeout(DefaultApplicationConfiguration.getCurrent().getConfig(TIMEOUT_SET_PROJECTION_GEODATA_Config.class).getTimeout(), timeout,
                        "set Geodata Projection Timeout").orElseGet(() -> timeout);
            case GET_BUFFER_RESULTS:
                return validTimeout(DefaultApplicationConfiguration.getCurrent().getConfig(TIMEOUT_BUFFER_Config.class).getTimeout(), timeout, "Buffer Timeout")
                        .orElseGet(() -> timeout);
            default:
                // Actions without a dedicated TIMEOUT config keep their built-in default.
                return timeout;
        }
    }

    /**
     * Keeps only values greater than zero. Zero or negative values give an empty result, and a
     * warning is logged when WARN is enabled; defaultValue appears only in that message.
     */
    private static OptionalInt validTimeout(int timeout, int defaultValue, final String timeoutName) {
        if (timeout <= 0) {
            if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
                Logs.CONFIG.warn(String.format("Invalid %s value found: %s - default value will be used: %s (min)", timeoutName, timeout, defaultValue));
            }
            return OptionalInt.empty();
        }
        return OptionalInt.of(timeout);
    }

    /**
     * Returns the smaller of the service's getTimeoutMillis value and the action code times 60000,
     * which converts minutes to milliseconds. For example, a code of 5 gives 300000. Both operands
     * are compared as long and the smaller one is narrowed to int.
     */
    public static <T extends ServiceMarker> int clampGeoprocessingTimeout(ServiceInfo<T> serviceInfo) {
        return (int) Math.min(serviceInfo.getTimeoutMillis(), ApplicationServices.getServerActionCode(EServerAction.GET_GEOPROCESSING) * MILLIS_PER_MINUTE);
    }

    /**
     * Works like clampGeoprocessingTimeout but uses the GET_MAP_EXPORT code. For example, 600000
     * ms against a code of 5 gives min(600000, 300000) = 300000.
     */
    public static <T extends ServiceMarker> int clampExportTimeout(ServiceInfo<T> serviceInfo) {
        return (int) Math.min(serviceInfo.getTimeoutMillis(), ApplicationServices.getServerActionCode(EServerAction.GET_MAP_EXPORT) * MILLIS_PER_MINUTE);
    }

}
