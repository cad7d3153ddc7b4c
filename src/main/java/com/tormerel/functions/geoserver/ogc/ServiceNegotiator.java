package com.tormerel.functions.geoserver.ogc;

import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase;

/** Negotiates a connection for an OGC service. */
public interface ServiceNegotiator<T extends ServiceVariantBase, S extends AbstractOgcServiceConnection<?, T>> {

    /**
     * Returns a connection for the service; implementations may throw when none can be created.
     */
    S negotiate(AbstractOgcService<T> service);

}
