/*
 * Static helpers that read identifiers, names, server types and URLs from services. For a missing
 * service or service handle they return an empty string, null or an empty Optional in place of
 * failing. getServiceUrl builds the REST URL from the host URL and the service's SOE version,
 * according to the concrete service type.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.functions.geoserver.agsrest.ServerTyped;
import com.tormerel.functions.geoserver.agsrest.TitleProvider;
import com.tormerel.functions.geoserver.agsrest.image.UserImageService;
import com.tormerel.functions.geoserver.agsrest.map.GpRestService;
import com.tormerel.functions.geoserver.agsrest.map.UserRestService;
import com.tormerel.functions.impl.querying.Query2;

import java.util.Optional;

public class ServiceUtils {
    private ServiceUtils() {
    }

    /**
     * Empty string when there is no service or no handle.
     */
    public static String getServiceIdentifier(final GisService<?> service) {
        if (service != null && service.getServiceHandle() != null) {
            return service.getServiceHandle()
                    .getIdentifier();
        } else {
            return "";
        }
    }

    /**
     * Null for a null query or a query without a group key; otherwise it loads the service of the
     * group key through the facade.
     */
    public static MapServiceLayer<?> getServiceFromQuery(Query2<?> query) {
        if (query == null) {
            return null;
        }
        MapService<?> service = query.getGroupKey();
        if (service == null) {
            return null;
        }
        return GeoServerFacade.INSTANCE.loadRaw(service);
    }

    /**
     * The name of the configured service; empty for no service.
     */
    public static String getServiceName(final MapService<?> service) {
        return service != null ? service.getServiceName() : "";
    }

    public static String getServiceName(final GisService<?> service) {
        if (service != null && service.getServiceHandle() != null) {
            return service.getServiceHandle()
                    .getName();
        } else {
            return "";
        }
    }

    /**
     * Prefers the title of a title provider over the plain identifier. The service must not be
     * null on the identifier path.
     */
    public static String getDisplayIdentifier(final GisService<?> service) {
        if (service instanceof TitleProvider) {
            return ((TitleProvider) service).getTitle();
        } else {
            return service.getIdentifier();
        }
    }

    public static Optional<Enum_Server> getServerType(final GisService<?> service) {
        // Empty unless the handle is server-typed; a null server type also gives empty.
        if ((service != null) && (service.getServiceHandle() != null)
                && (service.getServiceHandle() instanceof ServerTyped)) {
            return Optional.ofNullable(((ServerTyped) service.getServiceHandle()).getServerType());
        } else {
            return Optional.empty();
        }
    }

    public static ServiceKey toServiceKey(final Object serviceUrl) {
        return new ServiceKey(serviceUrl);
    }

    public static String getServiceUrl(MapService<?> service) {
        // By default the host URL is used as it is; only the three REST service types below are
        // expanded.
        String url = service.getHostUrl();
        // Checked in this order, so a service that is of several of these types takes the first
        // matching branch: GP services with no server type, user map services as map server and
        // user image services as image server.
        if (service instanceof GpRestService) {
            final GpRestService rest = (GpRestService) service;
            url = UrlUtil.buildServiceUrl(service.getHostUrl(), rest.getSoeVersion(),
                    (Enum_Server) null);
        } else if (service instanceof UserRestService) {
            final UserRestService rest = (UserRestService) service;
            url = UrlUtil.buildServiceUrl(service.getHostUrl(), rest.getSoeVersion(),
                    Enum_Server.MAP_SERVER);
        } else if (service instanceof UserImageService) {
            final UserImageService rest = (UserImageService) service;
            url = UrlUtil.buildServiceUrl(service.getHostUrl(), rest.getSoeVersion(),
                    Enum_Server.IMAGE_SERVER);
        }
        return url;
    }
}
