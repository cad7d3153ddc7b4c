/*
 * Represents an ArcGIS Server authority that uses NTLM and carries one fixed credential but never
 * issues tokens. getCredentials returns that credential wrapped in an Optional, isActive is false,
 * and fetchToken and findToken return empty. fetchTokenInfo and fetchTokenPair throw, and getToken
 * and getTokenPair forward to them. Every path that must yield a concrete token therefore ends in
 * an unchecked exception.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.impl;

import com.tormerel.comm.IToken;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.GenericAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.BaseCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.RefererCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.ProductType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.TokenEndpointAuth;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.token.BasicToken;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.tuple.Pair;

/**
 * NTLM authority for ArcGIS Server; never provides tokens
 */
class ServerNtlmTokenAuthority implements GenericAuthority<RefererCredentials> {
	/**
	 * Credential given at construction; Optional.of below throws NullPointerException for null, so
	 * a null credential only fails when getCredentials is called.
	 */
	private final Credentials credential;

	ServerNtlmTokenAuthority(Credentials credential) {
		this.credential = credential;
	}

	@Override
	public Optional<Credentials> getCredentials() {
		// Always present, unlike the anonymous and not-token-based authorities, which return
		// empty.
		return Optional.of(credential);
	}

	@Override
	public ProductType getAuthorityType() {
		return ProductType.ARCGIS_SERVER;
	}

	@Override
	public TokenEndpointAuth getSettings() {
		return TokenEndpointAuth.NTLM;
	}

	@Override
	public Optional<String> getSystemUrl() {
		return Optional.empty();
	}

	@Override
	public boolean isActive() {
		// Inactive even though it holds a credential; the credential is exposed through
		// getCredentials, while the token calls return empty or throw.
		return false;
	}

	@Override
	public Optional<IToken> fetchToken(RefererCredentials credentials) {
		// Empty rather than throwing, so lookup-style callers can check for a token safely.
		return Optional.empty();
	}

	@Override
	public BasicToken fetchTokenInfo(RefererCredentials credentials) {
		// Both token-producing methods throw the same unchecked exception rather than returning
		// null.
		throw UncheckedException.ni("TokenAuthorityImplServerNtlm should never need to provide a token");
	}

	@Override
	public Pair<RefererCredentials, IToken> fetchTokenPair(RefererCredentials credentials) {
		throw UncheckedException.ni("TokenAuthorityImplServerNtlm should never need to provide a token");
	}

	@Override
	public Set<TokenType> getTokenTypes() {
		// A single-element set holding SERVER_NTLM.
		return Collections.singleton(TokenType.SERVER_NTLM);
	}

	/**
	 * The stored token, as {@link #fetchToken(RefererCredentials)}.
	 */
	@Override
	public Optional<IToken> findToken(RefererCredentials credentials) {
		return fetchToken(credentials);
	}

	/**
	 * A token for the credentials, as {@link #fetchTokenInfo(RefererCredentials)}.
	 */
	@Override
	public IToken getToken(RefererCredentials credentials) {
		return fetchTokenInfo(credentials);
	}

	/**
	 * A token with its credentials, as {@link #fetchTokenPair(RefererCredentials)}; the
	 * credentials must be referer credentials.
	 */
	@Override
	public Pair<RefererCredentials, IToken> getTokenPair(BaseCredentials credentials) {
		return fetchTokenPair((RefererCredentials) credentials);
	}
}
