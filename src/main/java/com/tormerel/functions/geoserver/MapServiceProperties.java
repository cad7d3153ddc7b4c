/*
 * Reads a map service's timeout, image format and alive-required flag from its properties config,
 * filling in a default when no timeout is set.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.config.project.MAPSERVICE_PROPERTIES_Config;

/**
 * convenience methods to access map service configs - or rather properties
 */
public final class MapServiceProperties {

    /**
     * hidden constructor
     */
    private MapServiceProperties() {

    }

    /**
     * When no timeout is configured, -1 is returned; otherwise the configured value is converted
     * with intValue.
     */
    public static int getTimeoutSeconds(final MAPSERVICE_PROPERTIES_Config serviceConfig) {
        if (serviceConfig.getTimeout() != null) {
            return serviceConfig.getTimeout().intValue();
        } else {
            return -1;
        }
    }

    public static EImageFormat getImageFormat(final MAPSERVICE_PROPERTIES_Config serviceConfig) {
        return EImageFormat.fromValue(serviceConfig.getImageformat());
    }

    public static boolean isAliveRequired(final MAPSERVICE_PROPERTIES_Config serviceConfig) {
        return serviceConfig.isIs_Alive_Required();
    }
}
