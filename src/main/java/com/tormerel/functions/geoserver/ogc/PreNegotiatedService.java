package com.tormerel.functions.geoserver.ogc;

import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase;

/** Use PreNegotiatedService to set up connections from a configuration, only.
 * It does not perform any negotiation at all, assuming that the information
 * to establish connections is set externally. */
public class PreNegotiatedService<T extends ServiceVariantBase>
        extends NegotiatedService<T> {

    private static final long serialVersionUID = -6765850051280636308L;
    private transient AbstractOgcServiceConnection<?, T> negotiatedVersion;

    public PreNegotiatedService(final AbstractOgcService<T> service) {
        super(service);
    }

    /**
     * No caches are touched; the connection is just held and later returned as the cached version.
     */
    @Override
    public void applyNegotiatedVersion(
            AbstractOgcServiceConnection<?, T> connection) {
        negotiatedVersion = connection;
    }

    @Override
    protected AbstractOgcServiceConnection<?, T> getCachedVersion() {
        return negotiatedVersion;
    }

    /**
     * Retrying never releases anything, because the connection is set from outside.
     */
    @Override
    protected void removeCachedEntry() {
        // Do not do anything.
    }

}
