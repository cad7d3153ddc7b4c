/*
 * Runs an authenticated REST request against a pingable GIS service and adjusts the service's
 * token requirement from the outcome. performRequest sends the request without a token when the
 * service is not flagged as needing one; otherwise it acquires one from the current TokenContext
 * first. A TOKEN_REQUIRED failure on an unflagged service raises the flag, calls the prepareRetry
 * hook and runs performRequest again with a token. The same failure on a flagged service aborts
 * instead. When no token can be had, the subsession is expired if the user is a named user with a
 * subsession, or a missing-credentials error is raised. After a success, the service is marked as
 * known to require a token or known to be public.
 */
package com.tormerel.functions.geoserver.agsrest.operation;

import com.tormerel.functions.geoserver.agsrest.connection.RestConnection;
import com.tormerel.comm.ACommRestService;
import com.tormerel.comm.IToken;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.subsession.exception.SubsessionException;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url.ConnectionConfig;
import com.tormerel.core.util.net.url.ConnectorType;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceStatus;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContext;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContextType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl.TokenContextFactory;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenRequirement;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.trace.support.TracerFactory;
import com.tormerel.functions.geoserver.agsrest.service2.RestService;
import com.tormerel.functions.geoserver.agsrest.host.HostBound;
import com.tormerel.functions.geoserver.agsrest.host.HostedService;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestExceptions;
import com.tormerel.functions.geoserver.agsrest.operation.exception.TokenRequiredException;

import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Base worker class for REST Operations that need authentication.
 * Requests are sent with or without a token, depending on whether the service requires one.
 */
public abstract class AuthRestOperation<C extends ACommRestService<?, ?, ?>> extends RestOperation<C> implements HostBound {

    /**
     * Kept beside the connection passed to the superclass; the host, token and status lookups all
     * go through this service and its source info.
     */
    private final PingableRestService service;

    protected AuthRestOperation(final PingableRestService service, final RestService<?> connection) {
        super(connection);
        this.service = service;
    }

    protected AuthRestOperation(final PingableRestService service, final RestService<?> connection, final String cookieValue) {
        super(connection, cookieValue);
        this.service = service;
    }

    protected AuthRestOperation(final PingableRestService service) {
        // Uses the service's own source info as the connection, so operation and service share the
        // same endpoint.
        this(service, service.getSourceInfo());
    }

    protected AuthRestOperation(final PingableRestService service, final String cookieValue) {
        this(service, service.getSourceInfo(), cookieValue);
    }

    /**
     * An operation on an image service; every image service is a pingable REST service
     * ({@link com.tormerel.functions.geoserver.agsrest.image.ImageServiceImpl}).
     */
    protected AuthRestOperation(final com.tormerel.functions.geoserver.agsrest.image.ImageService2 service) {
        // Throws ClassCastException if the image service is not also a PingableRestService.
        this((PingableRestService) service);
    }

    /**
     * As {@link #AuthRestOperation(com.tormerel.functions.geoserver.agsrest.image.ImageService2)},
     * with a cookie value.
     */
    protected AuthRestOperation(final com.tormerel.functions.geoserver.agsrest.image.ImageService2 service,
            final String cookieValue) {
        this((PingableRestService) service, cookieValue);
    }

    /**
     * Called only from retryWithToken, after the level has been raised to ASSUMED_TO_REQUIRE_TOKEN
     * and before the request is repeated, so subclasses can ready their state for a second send.
     */
    protected abstract void prepareRetry();

    @Override
    public RestHost requireHost() {
        return this.service.getSourceInfo().requireHost();
    }

    @Override
    public String getHostUrl() {
        return this.service.getSourceInfo().getHostUrl();
    }

    protected final PingableRestService getService() {
        return this.service;
    }

    /**
     * The connection of the service the operation runs on, e.g. a GP service's descriptor.
     */
    protected final RestConnection<?> getPingable() {
        return getService().getSourceInfo();
    }

    @Override
    protected void performRequest() {
        try {
            this.getLog().addMessage("RESTOperationAuth, processing started...");
            this.getLog().addMessage("RESTOperationAuth, checking token required status...");
            // Short-circuits: acquireToken runs only for a service flagged as requiring a token. A
            // flagged service with no available token ends at noTokenError.
            if (this.isPublicService() || this.acquireToken()) {
                super.performRequest();
                // the final token status follows the service's current 'token required' flag
                final TokenRequirement newStatus = this.getService().isTokenRequired()
                        ? TokenRequirement.KNOWN_TO_REQUIRE_TOKEN
                        : TokenRequirement.KNOWN_TO_BE_PUBLIC;
                this.getLog().addMessage("RESTOperationAuth, applying final token status to service (" + newStatus + ")...");
                this.service.setAuthenticationLevel(newStatus);
                this.getLog().addMessage("RESTOperationAuth, processing complete...");
            } else {
                throw this.noTokenError();
            }
        } catch (final TokenRequiredException t) {
            this.getLog().addMessage("RESTOperationAuth, RestException caught. Checking complete: The possible error codes indicate that the problem has to do with TOKEN_REQUIRED!");
            this.getLog().addMessage("RESTOperationAuth, Checking the service for 'token required' flag...");
            // This check bounds recursion: retryWithToken sets the level before repeating, so a
            // TOKEN_REQUIRED on a request already sent under that level is treated as a loop
            // rather than retried again.
            if (this.getService().getAuthenticationLevel().getTokenRequired()) {
                throw this.tokenLoopError(t);
            } else {
                // The order matters: a retry is tried first, then session expiry for a named user
                // with a subsession, and otherwise the missing-credentials error.
                if (this.acquireToken()) {
                    this.retryWithToken(t);
                } else if (this.tokenResolved()) {
                    throw this.expireSession(t);
                } else {
                    throw this.noTokenError();
                }
            }
        } catch (final Exception ex) {
            this.getLog().addMessage("RESTOperationAuth, RestException caught. Checking complete: The possible error codes do *not* indicate any TOKEN_REQUIRED problem.");
            this.getLog().addMessage("RESTOperationAuth, Rethrowing the comm error: " + ex.getMessage());
            // Any other failure, including errors thrown from the branches above that are not
            // TokenRequiredException, passes through unchanged after logging.
            throw ex;
        }
    }

    /**
     * True only when the current context treats this service's user as a named user and the
     * context type uses a subsession. The result is recorded on the trace. The cast requires the
     * service to also be a HostedService.
     */
    protected boolean tokenResolved() {
        try (Tracer ignored = TracerFactory.beginOptionalTrace("check resolve ")) {
            final TokenContext tokenContext = TokenContextFactory.forCurrentContext();
            return ignored.recordResult(tokenContext.isNamedUser((HostedService) this.getService()) && tokenContext.getContextType().usesSubsession());
        }
    }

    /**
     * Declared to return an exception but throws the wrapped error itself, so the caller's throw
     * is never reached. The message names the connection identifier.
     */
    protected UncheckedException tokenLoopError(final TokenRequiredException t) {
        final StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append("got TOKEN_REQUIRED error, even though the request was sent with a token (");
        msgBuilder.append(this.getConnection().getIdentifier());
        msgBuilder.append("), aborting to prevent recursion...");
        throw ThrowableUtil.wrap(msgBuilder.toString(), t);
    }

    /**
     * Logs a warning, then throws a SubsessionException for the current subsession id, which ends
     * the subsession rather than retrying the request.
     */
    protected UncheckedException expireSession(final TokenRequiredException t) {
        final StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append("got TOKEN_REQUIRED error, even though the service (");
        msgBuilder.append(this.getConnection().getIdentifier());
        msgBuilder.append(") was previously known not to require a token, expiring session to force login...");
        ThrowableUtil.logWarn(Logs.GEOSERVER, msgBuilder.toString(), t);
        throw SubsessionException.of(SubsessionManager.currentSubsessionId(), t);
    }

    /**
     * Unlike the two methods above, this one returns the exception, and the caller throws it.
     */
    protected UncheckedException noTokenError() {
        final StringBuilder msgBuilder = new StringBuilder();
        msgBuilder.append("failed to process request against a service requiring authentication, because no token could be created from ");
        msgBuilder.append("either configured-credentials or named-user-login (");
        msgBuilder.append(this.getConnection().getIdentifier());
        msgBuilder.append("), please refer to ");
        msgBuilder.append("arcgis_auth");
        msgBuilder.append(" messages for further information.");
        return AgsRestExceptions.credentialsMissing(msgBuilder.toString());
    }

    /**
     * Mutates shared service state: the raised level persists on the service for later operations,
     * not just this one. performRequest then sees the service as needing a token and takes the
     * acquireToken path.
     */
    protected void retryWithToken(final TokenRequiredException t) {
        this.getLog().addMessage("RESTOperationAuth, token required flag on GisService (" + this.service.getIdentifier() + ") is \"false\" which means that "
                + "this probably is the first request against a secured service, applying the 'token required' flag to the service...");
        if (Logs.GEOSERVER.isDebugEnabled()) {
            Logs.GEOSERVER.debug(String.format("Received TOKEN_REQUIRED from the REST service, repeating requesting with the 'token required' flag: %s", t));
        }
        this.service.setAuthenticationLevel(TokenRequirement.ASSUMED_TO_REQUIRE_TOKEN);
        // the exception has been handled here, so it is not reported to the client
        t.hideFromClient();
        this.prepareRetry();
        this.getLog().addMessage("RESTOperationAuth, 'token required' flag applied on the service, repeating request with a token...");
        // repeat the request, now with the 'token required' flag set on the service
        this.performRequest();
    }

    /**
     * Reads only the service's current flag; a service whose flag is still false is tried without
     * a token first.
     */
    protected boolean isPublicService() {
        return !this.getService().isTokenRequired();
    }

    /**
     * Looks up a token for the service's source info in the current TokenContext. The token is not
     * stored here; it only decides whether the request may proceed.
     */
    protected boolean acquireToken() {
        try (Tracer ignored = TracerFactory.beginOptionalTrace("get token")) {
            final TokenContext tokenContext = TokenContextFactory.forCurrentContext();
            // need to acquire the correct token here
            Optional<IToken> token = tokenContext.getToken(this.getService().getSourceInfo());
            if (token.isPresent()) {
                // In the INIT context a token may exist while no token type exists for the USER
                // context on this host. Initialization is then refused with a configuration error
                // instead of returning true.
                if (tokenContext.getContextType() == TokenContextType.INIT
                        && !TokenType.findTokenType(TokenContextType.USER, this.requireHost()).isPresent()) {
                    // in INIT scope, without a token type for the USER context the service cannot be initialized
                    throw ThrowableUtil.wrap("failed to init service (" + this.getConnection().getIdentifier() +
                            "), because even though the service may be initializeable, there is no valid token-type available for the USER-context. " +
                            "A possible reason for this could be an incomplete or invalid OAUTH configuration. " +
                            "please check your OAUTH configuration for correct client-id, client-secret and return-url.", (Throwable) null);
                }
                ignored.recordResult(token.get());
                return true;
            }
            // An absent token raises the trace level and records an empty result before returning
            // false, so missing tokens stand out in the trace.
            ignored.raiseLevel();
            ignored.recordEmpty();
            return false;
        }
    }

    /**
     * The token the request is authenticated with (see {@link #findToken()}).
     */
    protected IToken getAuthentication() {
        // May return null, since findToken yields null when no token is required or available.
        return findToken();
    }

    /**
     * The token the COMM object of the request is built with (see {@link #findToken()}).
     */
    protected IToken getCommConfig() {
        // Same lookup as getAuthentication, repeated on each call rather than cached.
        return findToken();
    }

    /**
     * The connection of the service the operation runs on.
     */
    protected RestConnection<?> getServiceInfo() {
        return getService().getSourceInfo();
    }

    /**
     * Asks the current context for a token only if the service requires one; an empty Optional
     * becomes null, so callers must handle null.
     */
    protected IToken findToken() {
        return TokenContextFactory.forCurrentContext().getTokenIfRequired(this.service).orElseGet(() -> null);
    }

    /**
     * Factor by which the connection timeout is extended while the service status is
     * {@link ServiceStatus#NOT_INITIALIZED}.
     */
    private static final int TIMEOUT_FACTOR = 10;

    @Override
    protected ConnectionConfig createConfig() {
        if (this.service.getConnectionStatus() == ServiceStatus.NOT_INITIALIZED) {
            // While the service is not initialized, the timeout is the connection level value
            // times TIMEOUT_FACTOR. For example, a level value of 30 gives 300 in the same unit.
            // Once initialized, the superclass configuration is used.
            return ConnectionConfig.of(ConnectorType.CONNECTOR_JSON, this.isInclusive().getConnectionLevel().getValue() * TIMEOUT_FACTOR);
        } else {
            return super.createConfig();
        }
    }

    @Override
    public String toString() {
        // Adds the service to the superclass fields so the logged operation shows which service it
        // ran against.
        final ToStringBuilder b = new ToStringBuilder(this);
        b.appendSuper(super.toString());
        b.append("service", this.service);
        return b.toString();
    }
}
