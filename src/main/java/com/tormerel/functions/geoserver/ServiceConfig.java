package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * The configuration of a service as its descriptor: it is logged (see {@link #getLog()}) and
 * loaded like any service descriptor.
 *
 * @param <T> the kind of service
 */
public interface ServiceConfig<T extends ServiceMarker> extends ServiceDescriptor<T> {
}
