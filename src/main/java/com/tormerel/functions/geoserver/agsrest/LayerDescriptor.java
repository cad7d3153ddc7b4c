package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

/** Descriptor of an ArcGIS REST map service. */
public interface LayerDescriptor<T extends ServiceMarker> extends MapService<ServiceVariants.AgsRest>, AgsRestServiceDescriptor {

    /**
     * Whether the service must be reachable for the project to work.
     */
    boolean isAliveRequired();

    /**
     * The timeout of requests to the service in seconds.
     */
    int getTimeoutSeconds();

    /**
     * The headers sent with every request to the service.
     */
    HeaderSet createHeaders();

    /**
     * The headers sent with every request to the service, as {@link #createHeaders()}.
     */
    default HeaderSet createHeaderSet() {
        return createHeaders();
    }

    /**
     * The headers sent with every request to the service, as {@link #createHeaders()}.
     */
    default HeaderSet getHeaderSet() {
        return createHeaders();
    }
}
