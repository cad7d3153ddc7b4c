package com.tormerel.functions.geoserver.ogc;

import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase;

/** Negotiates a connection for an OGC service. */
public interface ServiceNegotiator<T extends ServiceVariantBase, S extends AbstractOgcServiceConnection<?, T>> {

    /**
     * Returns a connection for the service; implementations may throw when none can be created.
     */
    S negotiate(AbstractOgcService<T> service);

    /**
     * The service connection of the configured service, in the version negotiated with the server
     * (see {@link #negotiate(AbstractOgcService)}).
     */
    default S create(AbstractOgcService<T> service) {
        return negotiate(service);
    }

}
