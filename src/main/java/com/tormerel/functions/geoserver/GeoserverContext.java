package com.tormerel.functions.geoserver;

/**
 * GeoserverContext.
 */
public interface GeoserverContext<T> {

    Object getLayerQueries();
    Object getSpatialReference();
    Object getResolver();
}
