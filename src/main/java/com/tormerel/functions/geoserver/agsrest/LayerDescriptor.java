package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

/** Descriptor of an ArcGIS REST map service. */
public interface LayerDescriptor<T extends ServiceMarker> extends MapService<ServiceVariants.ServiceVariantF>, AgsRestServiceDescriptor {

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

    /**
     * The image provider of the service, as {@link #buildRest()}.
     */
    default java.util.Optional<com.tormerel.functions.impl.imagery.ImageProvider<ServiceVariants.ServiceVariantF>> getImageProvider() {
        return buildRest();
    }

    /**
     * The map service the descriptor stands for, as {@link #tokenResolved()}.
     */
    default com.tormerel.functions.geoserver.agsrest.map.AbstractMapService getMapService() {
        return tokenResolved();
    }

    /**
     * The variant class of the service's features, as {@link #noTokenError()}.
     */
    default Class<ServiceVariants.ServiceVariantF> getFeatureClass() {
        return noTokenError();
    }

    /**
     * Resets the service's settings, as {@link #isPublicService()}.
     */
    default void reset() {
        isPublicService();
    }

    /**
     * Whether the service is composed of other services, as {@link #acquireToken()}.
     */
    default boolean isComposite() {
        return acquireToken();
    }

    /**
     * The headers sent with every request to the service, as {@link #createHeaders()}.
     */
    @Override
    default HeaderSet getConnection() {
        return createHeaders();
    }
}
