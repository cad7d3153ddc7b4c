package com.tormerel.functions.geoserver;

/**
 * GeoService.
 */
public interface GeoService<T> {

    /**
     * The configuration of the service (its map service id, ...).
     */
    com.tormerel.core.config.project.Service getServiceInfo();
    String getIdentifier();
}
