/*
 * Defines an OAuth-configured authority for a portal. It answers default-token and credential
 * lookups by forwarding to a wrapped ProviderAuthority. Its own traits are fixed: NTLM endpoint
 * auth, the ARCGIS_PORTAL product and the single token type OAUTH_NTLM. The OAuth configuration is
 * passed only to the base class, which supplies every method not overridden here.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.impl;

import com.tormerel.comm.IToken;
import com.tormerel.core.config.appli.AUTHENTICATION_OAUTH_2_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ProviderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.ProductType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.TokenEndpointAuth;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * OAuth authority using NTLM, delegating token and credential lookup
 */
class OAuthNtlmTokenAuthority extends OAuthTokenProviderBase {
	/**
	 * Source of the default token and the credentials; set once at construction and never
	 * replaced.
	 */
	private final ProviderAuthority delegate;

	OAuthNtlmTokenAuthority(AUTHENTICATION_OAUTH_2_Config oa2, ProviderAuthority delegate) {
		// The OAuth 2 configuration goes to the base class; this class keeps no reference to it.
		super(oa2);
		this.delegate = delegate;
	}

	@Override
	public Optional<IToken> getDefaultToken() {
		return delegate.getDefaultToken();
	}

	@Override
	public Optional<Credentials> getCredentials() {
		return delegate.getCredentials();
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
		// A single-element set, so this authority reports exactly one token type.
		return Collections.singleton(TokenType.OAUTH_NTLM);
	}
}
