package com.tormerel.functions.geoserver.agsrest.map;

/**
 * MapService.
 */
public interface MapService<T extends com.tormerel.functions.geoserver.feature.ServiceMarker> extends com.tormerel.functions.geoserver.MapService<T> {

    Object requireHost();
    String getServiceName();
}
