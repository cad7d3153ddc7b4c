/*
 * Obtains a token for a named federated server from a wrapped portal provider. It first asks that
 * provider for a credentials-and-token pair, then exchanges the token through the provider's token
 * store for one bound to the server given at construction. The whole exchange runs inside one
 * trace.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.impl;

import com.tormerel.comm.IToken;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ProviderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ServerTokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.BaseCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.RefererCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.token.BasicToken;

import org.apache.commons.lang3.tuple.Pair;

class FederatedTokenProvider extends DelegatingTokenProvider<RefererCredentials, ProviderAuthority>
        implements ServerTokenAuthority {
    private final String serverName;

    FederatedTokenProvider(ProviderAuthority provider, String server) {
        super(provider);
        this.serverName = server;
    }

    @Override
    public Pair<RefererCredentials, IToken> getTokenPair(BaseCredentials credentials) {
        // Callers must pass RefererCredentials; any other credentials type fails here with a
        // ClassCastException before any token is requested.
        return createFederatedToken((RefererCredentials) credentials);
    }

    public final Pair<RefererCredentials, IToken> createFederatedToken(RefererCredentials credentials) {
        // Try-with-resources closes the trace on both the normal return and any exception thrown
        // by either provider call.
        try (Tracer t = Tracing.beginRequiredTrace("new federated server token")) {
            final Pair<RefererCredentials, IToken> pair = getProvider().getTokenPair(credentials);
            // The portal token from the first call is the input to this exchange, so the two calls
            // must stay in this order.
            final BasicToken federated_token = getProvider().getTokenStore()
                    .requestFederatedToken(pair.getRight(), serverName);

            // The returned pair keeps the credentials from the provider's pair but carries the
            // value returned by recordResult in place of the portal token.
            return Pair.of(pair.getLeft(), t.recordResult(federated_token));
        }
    }
}
