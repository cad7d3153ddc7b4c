package com.tormerel.functions.geoserver.agsrest.portal;

import com.tormerel.core.holder.ResourceReferenceImpl;

import java.util.Locale;

/**
 * Handle of the portal of one system URL, kept by the resource manager under the lower-cased portal
 * URL, so every caller gets the same portal (and its token authorities) for a system URL.
 */
public final class PortalHolder extends ResourceReferenceImpl<PortalCache> {

    private static final long serialVersionUID = 6152207783624406212L;

    private static final Object LOCK = new Object();

    private PortalHolder(final String systemUrl) {
        super(PortalCacheImpl.normalize(systemUrl).toLowerCase(Locale.ENGLISH), PortalCache.class);
    }

    /**
     * The handle of the portal of the system URL; the portal is created on first use.
     */
    public static PortalHolder create(final String systemUrl) {
        PortalHolder holder = new PortalHolder(systemUrl);
        // Double-checked under the lock, so two threads cannot create two portals for one URL.
        if (!holder.isAvailable()) {
            synchronized (LOCK) {
                holder = new PortalHolder(systemUrl);
                if (!holder.isAvailable()) {
                    holder.load(new PortalCacheImpl(systemUrl));
                }
            }
        }
        return holder;
    }

    /**
     * The handle of the portal a server names as its owning system, as {@link #create(String)}.
     */
    public static PortalHolder updateNote(final String systemUrl) {
        return create(systemUrl);
    }

    /**
     * The portal.
     */
    public PortalCache getPortalCache() {
        return resolve();
    }

    /**
     * The portal, as {@link #getPortalCache()}.
     */
    public PortalCache getCache() {
        return getPortalCache();
    }

    /**
     * The portal, as {@link #getPortalCache()}.
     */
    public PortalCache getPortal() {
        return getPortalCache();
    }
}
