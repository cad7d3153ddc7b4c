package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * Service descriptor that adds an alias, timeout and identifier key.
 */
public interface ServiceInfo<T extends ServiceMarker> extends ServiceDescriptor<T> {

    String getAlias();

    long getTimeoutMillis();

    String getIdentifierKey();
}
