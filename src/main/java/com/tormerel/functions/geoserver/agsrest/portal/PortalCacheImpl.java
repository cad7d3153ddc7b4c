/*
 * Holds one portal, keyed by its normalized URL, and answers the PortalCache queries from that URL
 * and from a UserAuthority. The URL is normalized once in the constructor, so identifier, name,
 * URL and portal URL all return the same string, and getServiceUrl appends the sharing REST path
 * to it. The authority is created lazily by the first call that needs it (group names, identity,
 * authorities, find, resolveAuthentication) and reused afterwards. filterHosted keeps the list
 * elements whose system URL, normalized the same way, equals this portal's.
 */
package com.tormerel.functions.geoserver.agsrest.portal;

import com.tormerel.core.security.credentials.CredentialsRequired;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ApplicationAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.UserAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.ArcGisHostType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.resolvers.AuthResolverFactory;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * The portal of one system URL. Its token authorities are resolved on first use, from whether the
 * portal's REST API asks for integrated windows credentials (see
 * {@link AuthResolverFactory#fromServer(PortalCache)}), and kept for the life of the portal.
 */
class PortalCacheImpl implements PortalCache {

    private static final String SHARING_REST = "/sharing/rest";

    private final String systemUrl;

    private volatile UserAuthority authority;

    PortalCacheImpl(final String systemUrl) {
        this.systemUrl = normalize(systemUrl);
    }

    /**
     * The portal URL of any URL of the portal: without its sharing path and trailing slashes.
     */
    static String normalize(final String url) {
        // StringUtils.stripEnd removes every trailing slash of what SharingUrls.toSharingUrl
        // returns, not just the last one.
        return StringUtils.stripEnd(SharingUrls.toSharingUrl(url), "/");
    }

    private UserAuthority getAuthority() {
        // The volatile field is read once into a local, so an already resolved authority costs a
        // single volatile read.
        UserAuthority result = authority;
        if (result == null) {
            // The second check inside the lock stops a thread that waited on the lock from
            // resolving the authority again.
            synchronized (this) {
                result = authority;
                if (result == null) {
                    result = AuthResolverFactory.fromServer(this);
                    // Assigned only after it is fully built; the volatile write makes it visible
                    // to threads that skip the lock.
                    authority = result;
                }
            }
        }
        return result;
    }

    @Override
    public String getIdentifier() {
        return systemUrl;
    }

    @Override
    public Optional<String> getSystemUrl() {
        return Optional.of(systemUrl);
    }

    @Override
    public String getName() {
        return systemUrl;
    }

    @Override
    public String getUrl() {
        return systemUrl;
    }

    @Override
    public String getPortalUrl() {
        return systemUrl;
    }

    @Override
    public String getServiceUrl() {
        return systemUrl + SHARING_REST;
    }

    /**
     * A portal has no connection credentials of its own: the authenticator looks up integrated
     * windows credentials for its URL, as for any REST endpoint.
     */
    @Override
    public Optional<Credentials> getConnectionSettings() {
        return Optional.empty();
    }

    @Override
    public Set<String> getGroupNames() {
        return getAuthority().getGroupNames();
    }

    @Override
    public ArcGisHostType getIdentity() {
        return getAuthority().getIdentity();
    }

    @Override
    public List<TokenAuthority> getAuthorities() {
        // Read-only view: callers cannot change the authority's list, but changes the authority
        // makes still show through.
        return Collections.unmodifiableList(getAuthority().getAuthorities());
    }

    @Override
    public <T> Optional<T> find(final Class<T> classValue) {
        // The first authority in list order that is an instance of the class, so a subclass also
        // matches.
        return getAuthorities().stream().filter(classValue::isInstance).map(classValue::cast).findFirst();
    }

    @Override
    public Optional<PasswordCredentials> getPublisherCredentials() {
        // Empty unless findUser yields credentials that are PasswordCredentials; any other
        // credential type is filtered out.
        return findUser()
                .map(CredentialsRequired::getCredentials)
                .filter(PasswordCredentials.class::isInstance)
                .map(PasswordCredentials.class::cast);
    }

    @Override
    public <R> List<R> filterHosted(final List<R> list) {
        // ENGLISH locale keeps the case-insensitive comparison free of locale-specific case rules.
        final String key = systemUrl.toLowerCase(Locale.ENGLISH);
        final List<R> hosted = new ArrayList<>();
        for (final R element : list) {
            // Elements that are neither PortalAccessor nor HostReference, or have no system URL,
            // yield no URLs and are dropped.
            final boolean ofThisPortal = PortalAccessor.collectSystemUrls(Collections.singletonList(element)).stream()
                    .map(url -> normalize(url).toLowerCase(Locale.ENGLISH))
                    .anyMatch(key::equals);
            if (ofThisPortal) {
                hosted.add(element);
            }
        }
        return hosted;
    }

    @Override
    public ApplicationAuthority resolveAuthentication(final RestHost host) {
        // Resolves the authority first if needed, then lets it build the host's authority.
        return getAuthority().createAuthority(host);
    }

    @Override
    public String toString() {
        return "portal (" + systemUrl + ")";
    }
}
