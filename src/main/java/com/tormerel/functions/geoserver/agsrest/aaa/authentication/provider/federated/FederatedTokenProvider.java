/*
 * Token provider for federated servers that draws credentials from the ServerTokenAuthority
 * registered on the connection's REST host, rather than from users or sessions. findCredentials
 * and findTokenAuthority share findServerTokenAuthority. Both therefore throw when the connection
 * has no host and come back empty when the host has no such authority. Returned credentials carry
 * the referer that the TokenContext assigns to the connection.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider.federated;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.net.authenticator.CredentialsSource;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ServerTokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.RefererCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.RefererTokenCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider.base.BaseCredentialsProvider;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContext;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;

import java.util.Optional;

public class FederatedTokenProvider extends BaseCredentialsProvider<RefererCredentials> {

    /**
     * Package-private; built by FederatedProviders.createForPublisher.
     */
    FederatedTokenProvider(TokenContext source) {
        super(source);
    }

    @Override
    public TokenType getTokenStore() {
        return TokenType.FEDERATED_SERVER;
    }

    @Override
    public Optional<RefererCredentials> findCredentials(ServiceHandle<?> connection) {
        try (Tracer tracer = Tracing.beginOptionalTrace("get token credentials")) {
            tracer.recordConnection(connection);
            // The authority acts as a CredentialsSource. If its getCredentials returns empty, the
            // whole result is empty too.
            return tracer.recordOptionalResult(findServerTokenAuthority(connection)
                .flatMap(CredentialsSource::getCredentials)
                .map(credentials -> toTokenCredentials(credentials, connection)));
        }
    }

    /**
     * Keeps the username and password as returned and adds the context's referer. The required
     * trace records the value it builds.
     */
    protected RefererCredentials toTokenCredentials(Credentials credentials,
            ServiceHandle<?> connection) {
        try (Tracer tracer = Tracing.beginRequiredTrace("to token credentials with referer")) {
            return tracer.recordResult(new RefererTokenCredentials(
                credentials.getUsername(),
                credentials.getPassword(),
                getAuthConfig().getReferer(connection)));
        }
    }

    /**
     * Static, and shared by both lookups. The cast narrows findAuthority's result to
     * ServerTokenAuthority.
     */
    protected static Optional<ServerTokenAuthority> findServerTokenAuthority(ServiceHandle<?> connection) {
        return connection.findHost().orElseThrow(
                () -> ThrowableUtil.createException("FAILED :: get rest host for service connection (" + connection + ")",
                (Throwable) null))
            .findAuthority(ServerTokenAuthority.class)
            .map(ServerTokenAuthority.class::cast);
    }

    @Override
    public Optional<TokenAuthority<RestHost, RefererCredentials>> findTokenAuthority(
            ServiceHandle<?> connection) {
        try (Tracer tracer = Tracing.beginOptionalTrace("get token authority")) {
            tracer.recordConnection(connection);
            // Widened to the generic TokenAuthority type; it is the same object that
            // findCredentials reads credentials from.
            return tracer.recordOptionalResult(findServerTokenAuthority(connection)
                .map(TokenAuthority.class::cast));
        }
    }

}
