/*
 * Obtains tokens from a token server connection through four grants: a referer-based token, a
 * federated-server token exchanged from an existing token, an OAuth app token from an
 * authorization code, and a refreshed OAuth token. Each request builds a processor over the
 * connection, executes it and reads its result, all inside a required trace. On success the
 * holder's init error is cleared and the holder is marked available. On failure the cause is
 * wrapped, stored as the init error, the holder is marked not alive, and the wrapped exception is
 * rethrown. The holder has no endpoints, version or item id of its own.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokenserver;

import com.tormerel.comm.IToken;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.version.AgsVersion;
import com.tormerel.functions.geoserver.agsrest.ServiceConnectionHolder;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.OAuthCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.RefererCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.TokenCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.token.BasicToken;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.token.OAuthToken;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.token.AuthorizationCodeTokenProcessor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.token.CommTokenProcessor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.token.FederatedServerTokenProcessor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.token.RefreshTokenProcessor;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityInfo;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class TokenRequester extends ServiceConnectionHolder {

    /**
     * The connection becomes the holder's source info, which every request method casts back to
     * TokenServerConnection.
     */
    public TokenRequester(TokenServerConnection source) {
        super(source);
    }

    @Override
    public Optional<String> getItemId() {
        return Optional.empty();
    }

    /**
     * Nothing is prepared up front; each request contacts the server when it is called.
     */
    @Override
    protected void initialize() {}

    @Override
    public String getIdentifier() {
        // The holder is identified by the token server's host URL.
        return this.getSourceInfo().getHostUrl();
    }

    @Override
    public List<CapabilityInfo> getEndpoints() {
        return Collections.emptyList();
    }

    @Override
    public AgsVersion getVersion() {
        return AgsVersion.none();
    }

    public BasicToken requestToken(TokenType type, RefererCredentials cred) {
        BasicToken token;
        // try-with-resources closes the trace on both the return path and the rethrow path, so a
        // failed request still ends its trace.
        try (Tracer tracer = Tracing.beginRequiredTrace("new token")) {
            // Credentials are recorded before the request is made, so a failed attempt still shows
            // them in the trace.
            tracer.recordCredentials(cred);

            try {
                CommTokenProcessor processor = new CommTokenProcessor(type, (TokenServerConnection)this.getSourceInfo(), cred.getUsername(), cred.getPassword(), cred.getReferer());
                processor.execute();
                token = processor.getTokenInfo();
                // Clearing the earlier error before marking the holder available stops a previous
                // failure from remaining after a successful request.
                this.setInitError((UncheckedException)null);
                this.markAvailable();
                // The value handed back by recordResult is what the method returns.
                token = tracer.recordResult(token);
            } catch (Exception ex) {
                // ThrowableUtil.wrap turns any failure, checked or unchecked, into an
                // UncheckedException whose message carries the source info and a description of
                // the credentials.
                UncheckedException ue = ThrowableUtil.wrap("failed to create token (" + this.getSourceInfo() + "), this could be due to missing or invalid credentials (" + cred + ") , among other reasons.", ex);
                this.setInitError(ue);
                this.markNotAlive();
                // The exception that recordException returns is the one thrown, so the trace and
                // the caller see the same exception.
                throw tracer.recordException(ue);
            }
        }

        return token;
    }

    public BasicToken requestFederatedToken(IToken sourceToken, String federatedServerName) {
        BasicToken token;
        try (Tracer tracer = Tracing.beginRequiredTrace("new federated server token")) {
            // The source token and the target server name go into the trace before the exchange.
            tracer.recordToken(sourceToken);
            tracer.recordDetail("server-url", federatedServerName);

            try {
                // The existing token is exchanged for one issued for the named federated server.
                FederatedServerTokenProcessor processor = new FederatedServerTokenProcessor((TokenServerConnection)this.getSourceInfo(), sourceToken, federatedServerName);
                processor.execute();
                token = processor.getResult();
                this.setInitError((UncheckedException)null);
                this.markAvailable();
                token = tracer.recordResult(token);
            } catch (Exception ex) {
                UncheckedException ue = ThrowableUtil.wrap("failed to create token (" + this.getSourceInfo() + "), this could be due to an invalid federated server-name, among other reasons.", ex);
                this.setInitError(ue);
                this.markNotAlive();
                throw tracer.recordException(ue);
            }
        }

        return token;
    }

    public OAuthToken requestOAuthAppToken(OAuthCredentials cred) {
        OAuthToken token;
        try (Tracer tracer = Tracing.beginRequiredTrace("new oauth app token")) {
            try {
                // Authorization-code grant: the client id, secret, code and redirect URI are
                // passed exactly as the credentials hold them.
                AuthorizationCodeTokenProcessor processor = new AuthorizationCodeTokenProcessor((TokenServerConnection)this.getSourceInfo(), cred.getClientId(), cred.getClientSecret(), cred.getAuthorizationCode(), cred.getRedirectUri());
                processor.execute();
                token = processor.getResult();
                this.setInitError((UncheckedException)null);
                this.markAvailable();
                token = tracer.recordResult(token);
            } catch (Exception ex) {
                // Only the client id is placed in the failure message.
                UncheckedException ue = ThrowableUtil.wrap("failed to create oauth token (clientId: " + cred.getClientId() + ")", ex);
                this.setInitError(ue);
                this.markNotAlive();
                throw tracer.recordException(ue);
            }
        }

        return token;
    }

    /**
     * This overload takes TokenCredentials and performs a refresh grant, not an authorization-code
     * grant.
     */
    public OAuthToken requestOAuthAppToken(TokenCredentials cred) {
        OAuthToken token;
        try (Tracer tracer = Tracing.beginRequiredTrace("new oauth refresh token")) {
            try {
                // The refresh is built from the stored token and its expiry.
                RefreshTokenProcessor processor = new RefreshTokenProcessor((TokenServerConnection)this.getSourceInfo(), cred.getExpiry(), cred.getToken());
                processor.execute();
                token = processor.getResult();
                this.setInitError((UncheckedException)null);
                this.markAvailable();
                token = tracer.recordResult(token);
            } catch (Exception ex) {
                UncheckedException ue = ThrowableUtil.wrap("failed to create oauth token (clientId: " + cred.getExpiry() + ")", ex);
                this.setInitError(ue);
                this.markNotAlive();
                throw tracer.recordException(ue);
            }
        }

        return token;
    }

    @Override
    public boolean isTokenRequired() {
        // This holder reports that no token is needed to reach it.
        return false;
    }

    /**
     * A new token of the given type, as {@link #requestToken(TokenType, RefererCredentials)}.
     */
    public BasicToken createToken(TokenType type, RefererCredentials cred) {
        return requestToken(type, cred);
    }

    /**
     * A refreshed OAuth token, as {@link #requestOAuthAppToken(TokenCredentials)}.
     */
    public OAuthToken requestRefreshToken(TokenCredentials cred) {
        return requestOAuthAppToken(cred);
    }
}
