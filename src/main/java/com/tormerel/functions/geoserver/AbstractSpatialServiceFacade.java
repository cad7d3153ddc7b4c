package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * A loaded (spatial) service as the map service group sees it: a service with a connection status
 * whose features can be queried.
 *
 * @param <T>
 *            the service variant
 */
public interface AbstractSpatialServiceFacade<T extends ServiceMarker> extends GisService<T> {
}
