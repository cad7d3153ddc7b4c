package com.tormerel.functions.geoserver.geolocator;

/**
 * GeolocatorServiceHandle.
 */
public interface GeolocatorServiceHandle {

    void reload();
    String getIdentifier();
}
