package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * Loads the service instance of a service descriptor without wrapping it for a user (see
 * {@link GeoServerFacade#loadRaw(ServiceDescriptor)}).
 */
public enum RawServiceLoader {
    INSTANCE;

    public <T extends ServiceMarker> GisService<T> loadRaw(ServiceDescriptor<T> descriptor) {
        return GeoServerFacade.INSTANCE.loadRaw(descriptor);
    }
}
