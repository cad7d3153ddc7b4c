/*
 * Builds the token authorities used by the REST authentication layer, each static method returning
 * a new implementation from this package behind an authority interface, so callers only see the
 * interfaces. Two methods wrap an authority the caller already holds, so a portal or OAuth
 * provider has to be built first and then passed to createFederatedProviderFor or
 * createOAuthStoredProvider. The last method gathers providers of one class that are already
 * cached for a set of services.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.impl;

import com.tormerel.core.config.appli.AUTHENTICATION_OAUTH_2_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.GenericAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.OAuthAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ProviderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.BaseCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.RefererCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.ServiceCredentials;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.geoserver.agsrest.portal.PortalCache;
import com.tormerel.functions.geoserver.agsrest.portal.PortalHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TokenProviderFactory {
    /**
     * The private constructor stops instances from being created, so the class is reachable only
     * through its static methods.
     */
    private TokenProviderFactory() {
        // static factory
    }

    // -----------------------------------------------------------------------------------------
    // server tokens
    // -----------------------------------------------------------------------------------------

    public static TokenAuthority<RestHost, BaseCredentials> createServerProvider(String serviceId) {
        // Each call returns a fresh authority for the given service id; nothing is shared between
        // calls.
        return new NotTokenBasedAuthority(serviceId);
    }

    // -----------------------------------------------------------------------------------------
    // portal tokens
    // -----------------------------------------------------------------------------------------

    public static ProviderAuthority createAnonymousProvider(String service) {
        return new AnonymousTokenProvider(service);
    }

    public static ProviderAuthority createPortalProvider(String service, Credentials portalCredentials) {
        // The portal credentials are handed to the new provider, which then holds on to them.
        return new NtlmTokenProvider(service, portalCredentials);
    }

    // -----------------------------------------------------------------------------------------
    // oauth tokens
    // -----------------------------------------------------------------------------------------

    public static OAuthAuthority createOAuthProvider(AUTHENTICATION_OAUTH_2_Config setting) {
        return new OAuthAnonymousTokenProvider(setting);
    }

    public static OAuthAuthority createOAuthPortalProvider(AUTHENTICATION_OAUTH_2_Config config,
            ProviderAuthority provider) {
        // The given provider is wrapped, so the returned OAuth authority depends on it and it must
        // be built first.
        return new OAuthNtlmTokenAuthority(config, provider);
    }

    // -----------------------------------------------------------------------------------------
    // server tokens for secured services
    // -----------------------------------------------------------------------------------------

    public static GenericAuthority<RefererCredentials> createFederatedProvider(String server) {
        // Unlike createFederatedProviderFor, this takes only a server name and no existing portal
        // provider.
        return new ServerAnonTokenAuthority(server);
    }

    public static GenericAuthority<RefererCredentials> createPortalFederatedProvider(Credentials serviceCredentials) {
        return new ServerNtlmTokenAuthority(serviceCredentials);
    }

    public static GenericAuthority<RefererCredentials> createFederatedProviderFor(ProviderAuthority portalProvider,
            String server) {
        // The resulting authority gets its portal token from portalProvider and then exchanges it
        // for a token for the given server.
        return new FederatedTokenProvider(portalProvider, server);
    }

    public static GenericAuthority<ServiceCredentials> createOAuthStoredProvider(OAuthAuthority portalProvider) {
        // The returned authority forwards every request to portalProvider unchanged.
        return new StoredTokenProvider(portalProvider);
    }

    // -----------------------------------------------------------------------------------------
    // helper methods
    // -----------------------------------------------------------------------------------------

    public static <C extends BaseCredentials, P extends TokenHolderAuthority<C>> List<P> getProvidersOfType(
            Set<String> serviceNames, Class<P> providerClass) {
        // Always starts empty, so an empty set of service names gives an empty list, not null.
        final List<P> providers = new ArrayList<>();

        // The list follows the iteration order of the set, so its order is only fixed if the
        // caller passes an ordered set.
        for (final String serviceName : serviceNames) {
            // A service with no cached provider of this class is skipped, not reported. For
            // example, three names where two caches hold a match give a list of two.
            PortalHolder.create(serviceName).getCache().find(providerClass).ifPresent(providers::add);
        }

        // The list can be shorter than serviceNames, and its positions do not map back to
        // particular service names.
        return providers;
    }
}
