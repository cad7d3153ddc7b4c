package com.tormerel.functions.geoserver.agsrest.map;

import com.tormerel.core.config.project.Service;

/**
 * The project configuration a map service is built from.
 */
public interface MapServiceConfig {

    /**
     * The service configuration of the project.
     */
    Service getServiceConfig();

    /**
     * The map service configuration of the given service configuration.
     */
    static MapServiceConfig of(final Service service) {
        return () -> service;
    }
}
