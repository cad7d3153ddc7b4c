/*
 * Looks up a token for a service connection from two lookups that implementors supply: credentials
 * for the connection and a token authority for it. Each token method follows the same path: find
 * the credentials, then the authority, then ask the authority for a token, all inside a trace that
 * records the connection and the outcome. getToken throws when a lookup is empty or the authority
 * returns null, while findStoredToken and resolveToken return an empty Optional instead. getLabel
 * describes the provider from its auth configuration and token store.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider2;

import com.tormerel.comm.IToken;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.ConnectionInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Labeled;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.BaseCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContext;
import com.tormerel.functions.geoserver.agsrest.service2.RestService;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;

import java.util.Optional;

/**
 * <p>Resolves tokens for service connections, using the credentials and the {@link TokenAuthority}
 * found for each connection.</p>
 */
public interface TokenProvider<C extends BaseCredentials> extends Labeled {

    /**
     * Its context type becomes the type of the label built in getLabel.
     */
    TokenContext getAuthConfig();
    Optional<C> findCredentials(ServiceHandle<?> host);
    Optional<TokenAuthority<RestHost,C>> findTokenAuthority(ServiceHandle<?> conn);
    /**
     * Added to the label as its token type.
     */
    TokenType getTokenStore();
    
    
    @Override
    default String getLabel() {
        ConnectionInfo info = new ConnectionInfo("token-factory");
        info.setType(getAuthConfig().getContextType());

        info.addTokenType(getTokenStore());
        return info.describe();
    }
    
    /**
     * Uses a required trace and throws rather than returning empty, so callers get either a token
     * or an exception.
     */
    default IToken getToken(RestService<?> conn) {
        // Try-with-resources closes the tracer whether the method returns or throws.
        try (Tracer tracer = Tracing.beginRequiredTrace("get token")) {
            tracer.recordConnection(conn);

            // Credentials are looked up first, so a connection without credentials fails here and
            // the authority is never looked up.
            C credentials = findCredentials(conn) //
                    .orElseThrow(()->
                    ThrowableUtil.create("failed to get token credentials for rest-service-connection (conn: " + conn + ")"));
            
            TokenAuthority<RestHost,C> target = findTokenAuthority(conn)//
                   .orElseThrow(()->
                    ThrowableUtil.create("failed to get token authority for rest-service-connection (conn: " + conn + ")"));
            
            IToken token = target.getToken(credentials);
            // The empty result is recorded before the throw so that the trace shows why the call
            // failed.
            if(token == null) {
                tracer.recordEmpty();
                throw ThrowableUtil.create("failed to get token for rest-service-connection (" +
                        "conn: " + conn + ", credentials: " + credentials + ", authority: " + target + ")");
            }
            
            // The caller receives the return value of recordResult, not the local token directly.
            return tracer.recordResult(token);
        }
    }
    
    /**
     * Asks the authority's findToken rather than getToken, so the result depends on what that
     * authority already holds, and each missing step yields an empty Optional instead of an
     * exception.
     */
    default Optional<IToken> findStoredToken(ServiceHandle<?> conn) {
        try (Tracer tracer = Tracing.beginOptionalTrace("opt token for " + //
                "service connection (" + conn.getIdentifier() + "), if already stored")) {
            
            tracer.recordConnection(conn);
            
            Optional<C> optCredentials = findCredentials(conn);
            if (optCredentials.isPresent()) {
                
                // find a token-target object
                Optional<TokenAuthority<RestHost,C>> optTarget = findTokenAuthority(conn);
                if (optTarget.isPresent()) {
                    
                    // find an existing token
                    TokenAuthority<RestHost,C> target = optTarget.get();
                    C credentials = optCredentials.get();
                    return tracer.recordOptionalResult(target.findToken(credentials));
                }
                else {
                    // A missing authority and missing credentials both pass through
                    // recordOptionalResult, so the trace records the empty outcome either way.
                    return tracer.recordOptionalResult(Optional.empty());
                }
            }
            else {
                return tracer.recordOptionalResult(Optional.empty());
            }
        }
    }
    
    /**
     * Follows the same path as getToken but with an optional trace, and turns every failure into
     * an empty Optional.
     */
    default Optional<IToken> resolveToken(ServiceHandle<?> conn) {
        try (Tracer tracer = Tracing.beginOptionalTrace("resolve token for service connection (" + conn.getIdentifier() + ")")) {
            tracer.recordConnection(conn);

            Optional<C> optCredentials = findCredentials(conn);
            if (optCredentials.isPresent()) {
                // find a token-target object
                Optional<TokenAuthority<RestHost, C>> optTarget = findTokenAuthority(conn);
                if (optTarget.isPresent()) {
                    // resolve a token
                    TokenAuthority<RestHost,C> target = optTarget.get();
                    C credentials = optCredentials.get();
                    // The authority may return null; this is recorded and returned as empty.
                    IToken token = target.getToken(credentials);
                    if (token == null) {
                        tracer.recordEmpty();
                        return Optional.empty();
                    }
                    // The return value of recordResult is ignored here, and the local token is
                    // wrapped instead, unlike in getToken.
                    tracer.recordResult(token);
                    return Optional.of(token);
                }
                else {
                    // Each empty branch calls recordEmpty before returning, matching how getToken
                    // records a null token.
                    tracer.recordEmpty();
                    return Optional.empty();
                }
            }
            else {
                tracer.recordEmpty();
                return Optional.empty();
            }
        }
    }
}
