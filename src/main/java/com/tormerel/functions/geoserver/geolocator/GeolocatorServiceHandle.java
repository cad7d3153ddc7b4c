package com.tormerel.functions.geoserver.geolocator;

/**
 * GeolocatorServiceHandle: the running geolocator service of a configured geolocator, as the
 * project reload sees it.
 */
public interface GeolocatorServiceHandle {

    void reload();

    String getIdentifier();

    /**
     * The running service of the configured geolocator (see {@link GeolocatorService2#getInstance(GeolocatorService)}).
     */
    static GeolocatorServiceHandle getInstance(GeolocatorService geolocatorService) {
        return GeolocatorService2.getInstance(geolocatorService);
    }
}
