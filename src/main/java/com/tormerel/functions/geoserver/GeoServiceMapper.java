package com.tormerel.functions.geoserver;

import com.tormerel.core.config.project.Service;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceConfig;

/**
 * Maps the services of the project configuration to the configurations their map services are
 * built from.
 */
public interface GeoServiceMapper {

    /**
     * The map service configuration of the given service; null for a null service.
     */
    static MapServiceConfig getMapService(final Service service) {
        if (service == null) {
            return null;
        }
        return MapServiceConfig.of(service);
    }
}
