package com.tormerel.functions.geoserver;

/**
 * GeoService.
 */
public interface GeoService<T> {

    Object getServiceInfo();
    String getIdentifier();
}
