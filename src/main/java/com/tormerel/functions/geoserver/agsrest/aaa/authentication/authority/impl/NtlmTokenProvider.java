/*
 * Portal authority built with a fixed user name and password. The constructor turns these into
 * referer token credentials with the initReferer context. It reports those credentials as its own
 * and uses them to request its default token. Endpoint settings are NTLM, the product type is
 * portal, and the single token type is PORTAL_NTLM.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.impl;

import com.tormerel.comm.IToken;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.RefererCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.RefererTokenCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.ProductType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.TokenEndpointAuth;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContextType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * portal ntlm-token authority
 */
public class NtlmTokenProvider extends PortalTokenProviderBase {
    private final RefererCredentials portalCredentials;

    NtlmTokenProvider(String service, Credentials credentials_) {
        super(service);
        // Only the user name and password are read from the given credentials, and the credentials
        // object itself is not kept, so later changes to it have no effect here.
        this.portalCredentials = new RefererTokenCredentials(credentials_.getUsername(), credentials_.getPassword(),
                TokenContextType.initReferer);
    }

    @Override
    public Optional<Credentials> getCredentials() {
        return Optional.of(portalCredentials);
    }

    @Override
    public Optional<IToken> getDefaultToken() {
        // Each call requests a new token through createPortalToken, which skips the token cache
        // that getToken in TokenProviderBase uses; a failed request propagates to the caller.
        return Optional.of(createPortalToken(portalCredentials).getRight());
    }

    @Override
    public TokenEndpointAuth getSettings() {
        return TokenEndpointAuth.NTLM;
    }

    @Override
    public ProductType getAuthorityType() {
        return ProductType.ARCGIS_PORTAL;
    }

    @Override
    public Set<TokenType> getTokenTypes() {
        return Collections.singleton(TokenType.PORTAL_NTLM);
    }
}
