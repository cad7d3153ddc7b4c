/*
 * Portal authority for anonymous access: it has no credentials and no default token, reports
 * anonymous endpoint settings, a server product type and the single PORTAL_ANON token type, and
 * gets token requests and its sharing system URL from PortalTokenProviderBase.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.impl;

import com.tormerel.comm.IToken;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.ProductType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.TokenEndpointAuth;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * portal anon-token authority
 */
public class AnonymousTokenProvider extends PortalTokenProviderBase {
    AnonymousTokenProvider(String service) {
        super(service);
    }

    @Override
    public Optional<IToken> getDefaultToken() {
        // Without credentials there is nothing to request a token with, so callers get an empty
        // Optional and no call reaches the token service.
        return Optional.empty();
    }

    @Override
    public Optional<Credentials> getCredentials() {
        return Optional.empty();
    }

    @Override
    public TokenEndpointAuth getSettings() {
        return TokenEndpointAuth.ANON;
    }

    @Override
    public ProductType getAuthorityType() {
        return ProductType.ARCGIS_SERVER;
    }

    @Override
    public Set<TokenType> getTokenTypes() {
        return Collections.singleton(TokenType.PORTAL_ANON);
    }
}
