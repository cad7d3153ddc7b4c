/*
 * Static helpers that build Composable portal search queries. Leaf terms match by id, url, owner
 * or access level. List queries start from a match-nothing placeholder and fold each element in
 * through and. Service descriptors are resolved through GeoServerFacade to decide whether to match
 * by item id or by service URL.
 */
package com.tormerel.functions.geoserver.agsrest.query2;

import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.portal.AccessLevel;
import com.tormerel.functions.geoserver.agsrest.portal.Composable;
import com.tormerel.functions.geoserver.agsrest.portal.PortalItem2;

import java.util.List;
import java.util.Optional;

public class QueryFactory {

    private QueryFactory() {
    }

    public static Composable ownedBy(String username) {
        // Starts from the private access-level term and combines it with an owner term for the
        // given username.
        return wrapService(AccessLevel.PRIVATE)
                .or(ownerQuery(username));
    }

    protected static Composable fromService(ServiceDescriptor service) {
        GisService<?> rawService = GeoServerFacade.INSTANCE.loadRaw(service);
        // a service backed by a portal item is matched by its item id, any other by its url
        if (rawService instanceof PortalItem2) {
            Optional<String> itemId = ((PortalItem2) rawService).getItemId();
            if (itemId.isPresent()) {
                return idQuery(itemId.get());
            }
        }

        // Also reached when a portal item has no id, in which case the URL built from host URL,
        // version and server type is used.
        return urlQuery(UrlUtil.buildServiceUrl(service.getHostUrl(), service.getSoeVersion(), service.getServerType()));
    }

    protected static Composable fromItem(LayerConfig item) {
        return idQuery(item.getId());
    }

    public static Composable serviceListQuery(List<ServiceDescriptor> serviceList) {
        // The tracer is closed by try-with-resources, even if resolving a service throws.
        try (Tracer ignore = Tracing.beginOptionalTrace("create portal-search-query (service list)")) {
            // An empty list returns this placeholder unchanged, rendering as "1=0" so the search
            // matches nothing.
            Composable composable = matchNothing();
            for (ServiceDescriptor descriptor : serviceList) {
                // On the first pass, MatchNothingQuery.and simply returns the new term. Later
                // passes call and on whatever that term returned.
                composable = composable.and(fromService(descriptor));
            }
            return composable;
        }
    }

    public static Composable itemListQuery(List<LayerConfig> itemList) {
        try (Tracer ignore = Tracing.beginOptionalTrace("create portal-search-query (item list)")) {
            // The same fold as for services, but every item is matched by its id.
            Composable composable = matchNothing();
            for (LayerConfig item : itemList) {
                composable = composable.and(fromItem(item));
            }
            return composable;
        }
    }

    public static Composable matchNothing() {
        return new MatchNothingQuery();
    }

    public static Composable urlQuery(String url) {
        return new UrlQuery(url);
    }

    public static Composable idQuery(String id) {
        return new IdQuery(id);
    }

    public static Composable wrapService(AccessLevel accessLevel) {
        return new ServiceQuery(accessLevel);
    }

    public static Composable ownerQuery(String username) {
        return new OwnerQuery(username);
    }
}
