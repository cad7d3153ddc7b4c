package com.tormerel.functions.geoserver.agsrest.portal;

import com.tormerel.functions.geoserver.agsrest.host.HostReference;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;

/**
 * Something that belongs to a portal (ArcGIS Enterprise or ArcGIS Online): a portal item, a user
 * of a portal, a session with a portal. The portal is named by its system URL (the
 * "owningSystemUrl" of a federated server).
 */
public interface PortalAccessor {

    Optional<String> getSystemUrl();

    /**
     * The system URL; throws IllegalStateException if there is none.
     */
    default String requireSystemUrl() {
        return getSystemUrl().orElseThrow(() -> new IllegalStateException("system-url must be present, but is not"));
    }

    /**
     * The URL of the portal, i.e. its system URL.
     */
    default String getPortalUrl() {
        return requireSystemUrl();
    }

    /**
     * The distinct system URLs of the given portal items and services; a service is asked through
     * the ArcGIS host it runs on. Items and services without a system URL are left out.
     */
    static Set<String> collectSystemUrls(Collection<?> itemsOrServices) {
        final Set<String> systemUrls = new LinkedHashSet<String>();
        for (Object element : itemsOrServices) {
            Optional<String> systemUrl = Optional.empty();
            if (element instanceof PortalAccessor) {
                systemUrl = ((PortalAccessor) element).getSystemUrl();
            } else if (element instanceof HostReference) {
                systemUrl = ((HostReference) element).findHost().flatMap(RestHost::getSystemUrl);
            }
            systemUrl.ifPresent(systemUrls::add);
        }
        return systemUrls;
    }
}
