/*
 * Gives access to RestHost instances kept by the injected ResourceManager. They are keyed by the
 * host URL lowercased with the English locale, so lookups ignore case. getOrCreateHost creates and
 * stores a host on first use, findHost only looks, and registerHost reloads an existing handle
 * with a given host.
 */
package com.tormerel.functions.geoserver.agsrest.host;

import java.util.Locale;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.holder.ResourceHandle;
import com.tormerel.core.holder.ResourceManager;
import com.tormerel.core.holder.ResourceReference;
import com.tormerel.core.holder.ResourceReferenceImpl;

/**
 * Instance-handle for a REST host.
 */
public class RestHostRegistry extends ResourceReferenceImpl<RestHost> {
    private static final long serialVersionUID = 15648464588L;

    /**
     * Guards creation in getOrCreateHost so that concurrent first calls for one URL store only one
     * host.
     */
    private static final Object lock = new Object();

    public RestHostRegistry(final String key) {
        super(key, RestHost.class);
    }

    @Override
    public void load(final RestHost resource) {
        final ResourceManager manager = InjectorHolder.getInjector().getInstance(ResourceManager.class);
        manager.store(this, resource);
    }

    private static RestHostRegistry ofLowerCase(final String key) {
        return new RestHostRegistry(key.toLowerCase(Locale.ENGLISH));
    }

    public static ResourceReference<RestHost> updateNote(final String url) {
        return getOrCreateHost(url, true);
    }

    public static ResourceReference<RestHost> getOrCreateHost(final String url, final boolean note) {

        ResourceHandle ref = ofLowerCase(url);
        // Checked once without the lock for the common case, then again inside it, because another
        // thread may have stored the host in the meantime.
        if (!ref.isAvailable()) {
            synchronized (lock) {
                ref = ofLowerCase(url);
                if (!ref.isAvailable()) {
                    // The host gets the URL as given, not lowercased, and the note flag becomes
                    // its enabled state; an existing host is returned unchanged whatever the flag.
                    final RestHost newServiceHost = new RestHostImpl(url, note);
                    ref.load(newServiceHost);
                }
            }
        }

        return ref;
    }

    public static Optional<ResourceReference<RestHost>> findHost(final String url) {
        final ResourceHandle ref = ofLowerCase(url);
        if (ref.isAvailable()) {
            return Optional.of(ref);
        }

        return Optional.empty();
    }

    public synchronized static ResourceReference<RestHost> registerHost(final RestHost n) {
        final ResourceManager model = InjectorHolder.getInjector().getInstance(ResourceManager.class);
        final ResourceHandle[] handles = model.getHandles(RestHost.class);
        // If no hosts are stored, or none has a key matching the identifier ignoring case, a
        // reference for the lowercased source name is returned without loading n.
        if (handles.length == 0) {
            return ofLowerCase(n.getSourceName());
        }

        for (final ResourceHandle handle : handles) {
            if (StringUtils.equalsIgnoreCase((String)handle.getKey(), n.getIdentifier())) {
                handle.load(n);
                return handle;
            }
        }

        return ofLowerCase(n.getSourceName());
    }
}
