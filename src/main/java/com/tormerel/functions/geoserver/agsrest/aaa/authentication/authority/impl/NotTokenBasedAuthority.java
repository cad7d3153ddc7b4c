/*
 * Implements an authority that holds no credentials and never hands out a token. Every query
 * returns an empty Optional, false, or a fixed ANON or UNKNOWN marker, and every call that must
 * return a concrete token throws. The find and get methods only forward to their fetch
 * counterparts. So findToken returns empty, while getToken and getTokenPair throw the same
 * exception as fetchTokenInfo and fetchTokenPair.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.impl;

import com.tormerel.comm.IToken;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.GenericAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.BaseCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.ProductType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.TokenEndpointAuth;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.token.BasicToken;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Authority that never provides tokens
 */
public class NotTokenBasedAuthority implements GenericAuthority<BaseCredentials> {
	/**
	 * Label used only in the exception messages, so a failure shows which instance was asked for a
	 * token.
	 */
	private final String name;

	/**
	 * Package-private, so instances can only be made from within this package.
	 */
	NotTokenBasedAuthority(String name) {
		this.name = name;
	}

	@Override
	public Optional<Credentials> getCredentials() {
		return Optional.empty();
	}

	@Override
	public ProductType getAuthorityType() {
		return ProductType.UNKNOWN;
	}

	@Override
	public TokenEndpointAuth getSettings() {
		return TokenEndpointAuth.ANON;
	}

	@Override
	public Optional<String> getSystemUrl() {
		return Optional.empty();
	}

	@Override
	public Optional<IToken> fetchToken(BaseCredentials credentials) {
		return Optional.empty();
	}

	@Override
	public boolean isActive() {
		// Reported inactive, unlike ServerAnonTokenAuthority, which always returns true.
		return false;
	}

	@Override
	public BasicToken fetchTokenInfo(BaseCredentials credentials) {
		// Throws instead of returning null, so any caller reaching this fails at once with the
		// instance name in the message.
		throw UncheckedException.thisShouldNeverHappen("TokenAuthorityNotTokenBased (" + name + ") should never need to provide a token");
	}

	@Override
	public Pair<BaseCredentials, IToken> fetchTokenPair(BaseCredentials credentials) {
		throw UncheckedException.thisShouldNeverHappen("TokenAuthorityNotTokenBased (" + name + ") should never need to provide a token");
	}

	@Override
	public Set<TokenType> getTokenTypes() {
		// A one-element set holding UNKNOWN, never an empty set.
		return Collections.singleton(TokenType.UNKNOWN);
	}

	/**
	 * The stored token, as {@link #fetchToken(BaseCredentials)}.
	 */
	@Override
	public Optional<IToken> findToken(BaseCredentials credentials) {
		return fetchToken(credentials);
	}

	/**
	 * A token for the credentials, as {@link #fetchTokenInfo(BaseCredentials)}.
	 */
	@Override
	public IToken getToken(BaseCredentials credentials) {
		// Always ends in the exception thrown by fetchTokenInfo; no token is ever returned.
		return fetchTokenInfo(credentials);
	}

	/**
	 * A token with its credentials, as {@link #fetchTokenPair(BaseCredentials)}.
	 */
	@Override
	public Pair<BaseCredentials, IToken> getTokenPair(BaseCredentials credentials) {
		return fetchTokenPair(credentials);
	}
}
