/*
 * Token provider for OAuth hosts. Credentials come from the current OauthLoginSession for the
 * connection's REST host, and the token authority is the host's PortalTokenAuthority. Both lookups
 * throw when the connection has no host. Unlike the federated providers, this one adds no referer:
 * the session's ServiceCredentials are returned as they are.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider.oauth;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.PortalTokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.ServiceCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider.base.BaseCredentialsProvider;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContext;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.oauth.OauthLoginSession;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;

import java.util.Optional;

public class OAuthCredentialsProvider extends BaseCredentialsProvider<ServiceCredentials> {

    /**
     * Package-private; both OAuthProviders factories build this class.
     */
    OAuthCredentialsProvider(TokenContext source) {
        super(source);
    }

    @Override
    public TokenType getTokenStore() {
        return TokenType.OAUTH;
    }

    @Override
    public Optional<ServiceCredentials> findCredentials(ServiceHandle<?> connection) {
        try (Tracer tracer = Tracing.beginOptionalTrace("get token credentials")) {
            // A missing host is an error rather than an empty result, so the session is never
            // consulted without a host.
            RestHost host = connection.findHost().orElseThrow(() -> ThrowableUtil.createException(
                    "FAILED :: get rest host for service connection (" + connection + ")", (Throwable) null));
            // Empty when the current OAuth session holds no credentials for this host.
            return tracer.recordOptionalResult(OauthLoginSession.getCurrent().findCredentials(host));
        }
    }

    @Override
    public Optional<TokenAuthority<RestHost, ServiceCredentials>> findTokenAuthority(
            ServiceHandle<?> connection) {
        try (Tracer tracer = Tracing.beginOptionalTrace("get token authority")) {
            Optional<TokenAuthority<RestHost, ServiceCredentials>> result = connection.findHost()
            .orElseThrow(() -> ThrowableUtil.createException("FAILED :: get rest host for service connection (" + connection + ")",
                    (Throwable) null))
            .findAuthority(PortalTokenAuthority.class)
            .map(TokenAuthority.class::cast);
            // The trace records a mapped copy, while the caller receives result itself. The result
            // is empty when the host has no PortalTokenAuthority.
            tracer.recordOptionalResult(result.map(TokenAuthority.class::cast));
            return result;
        }
    }

}
