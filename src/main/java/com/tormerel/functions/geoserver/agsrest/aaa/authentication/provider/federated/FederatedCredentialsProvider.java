/*
 * Selects the credentials and the token authority used to obtain federated server tokens for a
 * service connection. findCredentials picks which sources to try, and in what order, from the
 * context type in the auth config. Each source runs inside an optional trace that records its
 * result. Each source returns RefererTokenCredentials carrying a username, a password and the
 * referer configured for that service. The token authority is looked up on the connection's REST
 * host.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider.federated;

import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ServerTokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.RefererCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.RefererTokenCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider.base.BaseCredentialsProvider;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContextType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContext;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.portal.PortalLogin;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.portal.PortalLoginSession;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;

import java.util.Optional;

public class FederatedCredentialsProvider extends BaseCredentialsProvider<RefererCredentials> {

    /**
     * Package-private, so instances can only be created from code in this package.
     */
    FederatedCredentialsProvider(TokenContext source) {
        super(source);
    }

    // The order in which credential sources are tried depends on the context type.
    @Override
    public Optional<RefererCredentials> findCredentials(ServiceHandle<?> connection) {
        TokenContextType contextType = getAuthConfig().getContextType();
        // User context: credentials configured on the connection take precedence, and the current
        // portal login is consulted only when the connection has none; the result is empty when
        // neither source has any.
        if (contextType == TokenContextType.USER) {
            return Optional.ofNullable(
                findConnectionCredentials(connection)
                .orElseGet(() -> findSessionCredentials(connection)
                .orElseGet(() -> null)));
        }
        // RESTful API context relies solely on connection credentials and never looks at the
        // session or the host's user info.
        if (contextType == TokenContextType.RESTFULAPI) {
            return Optional.ofNullable(findConnectionCredentials(connection).orElseGet(() -> null));
        }
        // Every other context type tries the host's user info first and falls back to connection
        // credentials. Because findPublisherCredentials throws when the connection has no host,
        // the fallback is never reached in that case.
        return Optional.ofNullable(findPublisherCredentials(connection)
                .orElseGet(() -> findConnectionCredentials(connection)
                .orElseGet(() -> null)));
    }

    @Override
    public TokenType getTokenStore() {
        return TokenType.FEDERATED_SERVER;
    }

    /**
     * Empty when the connection has no host or the login holds no credentials for that host; a
     * missing host does not throw here.
     */
    protected Optional<RefererCredentials> findSessionCredentials(ServiceHandle<?> service) {
        try (Tracer tracer = Tracing.beginOptionalTrace("get session credentials")) {
            PortalLogin session = PortalLoginSession.getCurrent();
            return tracer.recordOptionalResult(service.findHost()
            .flatMap(session::findCredentials)
            .map(credentials -> toSessionCredentials(service, credentials)));
        }
    }

    /**
     * Keeps the session's username but rewraps the password through Passwords.of and replaces the
     * referer with the one configured for this service.
     */
    protected RefererCredentials toSessionCredentials(ServiceHandle<?> service, RefererCredentials credentials) {
        return new RefererTokenCredentials(
            credentials.getUsername(),
            Passwords.of(credentials.getPassword()),
            getAuthConfig().getReferer(service));
    }

    /**
     * Unlike the session lookup, a connection without a host throws instead of returning empty; a
     * host without user info still yields empty.
     */
    protected Optional<RefererCredentials> findPublisherCredentials(ServiceHandle<?> service) {
        try (Tracer tracer = Tracing.beginOptionalTrace("get publisher credentials")) {
            tracer.recordConnection(service);
            return tracer.recordOptionalResult(service.findHost().orElseThrow(
                    () -> ThrowableUtil.createException("FAILED :: get rest host for service connection (" + service + ")",
                    (Throwable) null))
                .findUserInfo()
                .map(credentials -> new RefererTokenCredentials(
                    credentials.getUsername(),
                    Passwords.of(credentials.getPassword()),
                    getAuthConfig().getReferer(service))));
        }
    }

    /**
     * Uses the credentials stored on the connection itself; empty when it has none.
     */
    protected Optional<RefererCredentials> findConnectionCredentials(ServiceHandle<?> connection) {
        try (Tracer tracer = Tracing.beginOptionalTrace("get connection credentials")) {
            tracer.recordConnection(connection);
            return tracer.recordOptionalResult(connection.optCredentials()
            .map(credentials -> toConnectionCredentials(connection, credentials)));
        }
    }

    protected RefererCredentials toConnectionCredentials(ServiceHandle<?> service, Credentials credentials) {
        // The check avoids building the formatted message when debug logging is off.
        if (Logs.AUTHORIZATION.isDebugEnabled()) {
            Logs.AUTHORIZATION.debug(String.format(
                "Credentials configured at the project scope will be used, for the connection '%s'. Assuming use for public engangement role.",
                (service.getIdentifier())));
        }
        // The password is passed through as-is, whereas the session and publisher paths wrap
        // theirs with Passwords.of.
        return new RefererTokenCredentials(
            credentials.getUsername(),
            credentials.getPassword(),
            getAuthConfig().getReferer(service));
    }

    @Override
    public Optional<TokenAuthority<RestHost, RefererCredentials>> findTokenAuthority(
            ServiceHandle<?> connection) {
        // Throws when the connection has no host; otherwise yields the host's
        // ServerTokenAuthority, cast to the generic authority type, or empty if the host has none.
        try (Tracer tracer = Tracing.beginOptionalTrace("get token authority")) {
            Optional<TokenAuthority<RestHost, RefererCredentials>> result = connection.findHost()
            .orElseThrow(() -> ThrowableUtil.createException("FAILED :: get rest host for service connection (" + connection + ")",
                    (Throwable) null))
            .findAuthority(ServerTokenAuthority.class)
            .map(TokenAuthority.class::cast);
            // Records the result in the trace and returns the uncast Optional unchanged.
            tracer.recordOptionalResult(result.map(TokenAuthority.class::cast));
            return result;
        }
    }

}
