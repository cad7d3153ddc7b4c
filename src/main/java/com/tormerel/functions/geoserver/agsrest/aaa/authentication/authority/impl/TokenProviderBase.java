/*
 * Shared token logic for every authority here, built around a cache keyed by credentials and an
 * identifier for the token service. getToken serves a cached token unless there is none or it is
 * expiring soon. In that case it calls the subclass's getTokenPair and caches the result under the
 * credentials that come back. If the request fails, it reuses the old token when there is one and
 * otherwise throws a wrapped exception. findToken only reads the cache, and getTokenStore resolves
 * the token requester again on each call.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.impl;

import com.tormerel.comm.IToken;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolder;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.BaseCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.token.BasicToken;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.token.TokenCache;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokenserver.TokenRequester;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokenserver.TokenServerInfo;

import java.util.Optional;

import org.apache.commons.lang3.tuple.Pair;

public abstract class TokenProviderBase<A extends TokenHolder<A>, T extends BaseCredentials> implements TokenAuthority<A, T> {
    /**
     * Each authority instance has its own cache, so wrappers and the providers they wrap never
     * share entries.
     */
    private final TokenCache<T> tokenCache;
    private final TokenServerInfo serviceId;

    protected TokenProviderBase(String serviceId) {
        this.serviceId = new TokenServerInfo(serviceId);
        this.tokenCache = new TokenCache<>();
    }

    public TokenRequester getTokenStore() {
        // Resolved through the facade on every call rather than held, and cast to TokenRequester,
        // so the loaded service must be a requester.
        return (TokenRequester) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) serviceId);
    }

    /**
     * The token service URL given at construction.
     */
    public String getServiceName() {
        return serviceId.getIdentifier();
    }

    public TokenCache<T> getTokenCache() {
        return tokenCache;
    }

    @Override
    public IToken getToken(T credentials) {
        try (Tracer t = Tracing.beginOptionalTrace("get token")) {
            t.recordResult(credentials);

            final Optional<IToken> token = tokenCache.lookup(credentials);

            // Cached tokens are cast to BasicToken, so every token put into this cache must be
            // one; a token that is expiring soon is treated like a missing one.
            if (token.isPresent() && !((BasicToken) token.get()).isExpiringSoon()) {
                return t.recordResult(token.get());
            } else {
                t.recordEmpty();

                // The stale token, if any, is passed along so that it can be returned when the
                // refresh fails.
                return createAndStoreToken(credentials, token);
            }
        }
    }

    @Override
    public Optional<IToken> findToken(T credentials) {
        try (Tracer t = Tracing.beginOptionalTrace("opt stored token")) {
            t.recordResult(credentials);
            return t.recordOptionalResult(tokenCache.lookup(credentials));
        }
    }

    private IToken createAndStoreToken(T credentials, Optional<IToken> token) {
        // Read before the trace begins, so the failure messages can name the token service.
        final String ServiceId = serviceId.getIdentifier();

        try (Tracer t = Tracing.beginOptionalTrace("create and store token")) {
            t.recordResult(credentials);
            t.recordDetail("stored token", token.toString());

            try {
                final Pair<T, IToken> pair = getTokenPair(credentials);

                // The entry is keyed by the credentials the subclass returned, which may differ
                // from the request credentials, as when an auth code is traded for refresh
                // credentials.
                tokenCache.put(pair.getLeft(), pair.getRight());

                return t.recordResult(pair.getRight());
            } catch (final Exception e) {
                t.raiseLevel();

                // A failed refresh is reported only as a raised trace level, and the old token is
                // returned even though it is close to expiry.
                if (token.isPresent()) {
                    t.recordStep(String.format(
                            "failed to refresh a token (credentials: %s, token: %s, token service: %s, error: %s), reusing token even though it is approaching expiry",
                            credentials, token, ServiceId, e.getMessage()));

                    return token.get();
                } else {
                    final String message = String.format(
                            "failed to create token (credentials: %s, token service: %s, error: %s)", credentials,
                            ServiceId, e.getMessage());

                    t.recordStep(message);

                    // With no earlier token to fall back on, the error is wrapped with the
                    // credentials and the service identifier and rethrown.
                    throw ThrowableUtil.wrap(message, e);
                }
            }
        }
    }

    @Override
    public String toString() {
        return getLabel();
    }
}
