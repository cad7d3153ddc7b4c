package com.tormerel.functions.geoserver.agsrest.portal;

import com.tormerel.core.util.cache.CachedObject;
import com.tormerel.core.holder.IdentifiableResource;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ApplicationAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolder;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;

import java.util.List;
import java.util.Optional;

/**
 * A portal (ArcGIS Enterprise portal or ArcGIS Online) known by its system URL, with the token
 * authorities through which its users and the servers federated with it get tokens. Held per system
 * URL by {@link PortalHolder}.
 */
@CachedObject(scope = CachedObject.CacheScope.APPLI_LONG, name = "ArcGIS portals", maxSize = 10)
public interface PortalCache extends TokenHolder<PortalCache>, IdentifiableResource, ArcGisPortal {

    /**
     * The services or portal items of the list that this portal hosts (whose system URL is the
     * portal's), in list order.
     */
    <R> List<R> filterHosted(List<R> list);

    String getName();

    /**
     * The credentials of the publisher configured for the portal, if any.
     */
    Optional<PasswordCredentials> getPublisherCredentials();

    /**
     * The first token authority of the portal of the given type.
     */
    <T> Optional<T> find(Class<T> classValue);

    /**
     * The URL of the portal's REST API (its sharing URL).
     */
    String getServiceUrl();

    /**
     * The credentials to connect to the portal's REST API with.
     */
    Optional<Credentials> getConnectionSettings();

    @Override
    String getUrl();

    @Override
    String getPortalUrl();

    /**
     * The authentication of a server federated with the portal.
     */
    ApplicationAuthority resolveAuthentication(RestHost host);
}
