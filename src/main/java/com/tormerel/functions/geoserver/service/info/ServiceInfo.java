package com.tormerel.functions.geoserver.service.info;

/**
 * ServiceInfo.
 */
public interface ServiceInfo<T extends com.tormerel.functions.geoserver.feature.ServiceMarker> extends com.tormerel.functions.geoserver.ServiceInfo<T> {
}
