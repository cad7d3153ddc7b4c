package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * A service whose requests time out as configured for it (see {@link ServiceInfo}).
 *
 * @param <T>
 *            the service variant
 */
public interface TimeoutSource<T extends ServiceMarker> extends ServiceInfo<T> {
}
