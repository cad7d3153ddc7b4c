package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * A service descriptor as a reference to the service it describes (e.g. the item a service is
 * registered under).
 *
 * @param <T> the kind of service
 */
public interface ServiceReference<T extends ServiceMarker> extends ServiceDescriptor<T> {
}
