package com.tormerel.functions.geoserver.agsrest.map;

import com.tormerel.functions.geoserver.agsrest.host.HostBound;

/**
 * A map service connection as the legend resources name it: the host it runs on and the name of
 * the service on it.
 *
 * @param <T>
 *            the service variant
 */
public interface MapService<T extends com.tormerel.functions.geoserver.feature.ServiceMarker> extends HostBound {

    /**
     * The name (path) of the service on its host.
     */
    String getServiceName();
}
