/*
 * OAuth authority for anonymous access: it has no credentials and no default token, reports
 * anonymous endpoint settings, a server product type and the single OAUTH_ANON token type, and
 * uses OAuthTokenProviderBase for the OAuth token flows.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.impl;

import com.tormerel.comm.IToken;
import com.tormerel.core.config.appli.AUTHENTICATION_OAUTH_2_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.ProductType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.TokenEndpointAuth;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * oauth anon-token authority
 */
class OAuthAnonymousTokenProvider extends OAuthTokenProviderBase {
    OAuthAnonymousTokenProvider(AUTHENTICATION_OAUTH_2_Config config_) {
        super(config_);
    }

    @Override
    public Optional<IToken> getDefaultToken() {
        // With no stored credentials there is nothing to build a token from, so callers always get
        // an empty Optional.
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
        return Collections.singleton(TokenType.OAUTH_ANON);
    }
}
