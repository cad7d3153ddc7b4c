/*
 * Provides an always-active authority for a server reached anonymously. It has no credentials and
 * no system URL, and it creates a new STANDARD_SERVER token from the token store each time a token
 * pair is requested. fetchTokenPair runs inside a required trace, records the created token as the
 * trace result and pairs it with the caller's referer credentials. getTokenPair accepts the
 * general credentials type and casts it, so callers holding BaseCredentials can use it.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.impl;

import com.tormerel.comm.IToken;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.GenericAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.BaseCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.RefererCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.ProductType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.TokenEndpointAuth;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Typed through the base class on RestHost and RefererCredentials; getTokenStore used below is
 * inherited from that base class.
 */
public class ServerAnonTokenAuthority extends TokenProviderBase<com.tormerel.functions.geoserver.agsrest.host.RestHost, RefererCredentials> implements GenericAuthority<RefererCredentials> {

	/**
	 * Construct
	 *
	 * @param url url of authority
	 */
	ServerAnonTokenAuthority(String url) {
		// The URL is handed to the base class; this class keeps no copy of it.
		super(url);
	}

	@Override
	public Optional<Credentials> getCredentials() {
		return Optional.empty();
	}

	@Override
	public boolean isActive() {
		return true;
	}

	@Override
	public Optional<String> getSystemUrl() {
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
		return Collections.singleton(TokenType.SERVER_ANON);
	}

	@Override
	public Pair<RefererCredentials, IToken> fetchTokenPair(RefererCredentials credentials) {
		// try-with-resources closes the trace whether token creation succeeds or throws, so a
		// failure still ends the trace.
		try (Tracer t = Tracing.beginRequiredTrace("new server token")) {
			// The hosttype TokenType used here is fully qualified because the imported TokenType
			// is the other one, the one returned by getTokenTypes.
			return Pair.of(
					credentials,
					(IToken) t.recordResult(getTokenStore().createToken(
							com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType.STANDARD_SERVER, credentials
					))
			);
		}
	}

	/**
	 * A new token with the credentials it is stored under, as
	 * {@link #fetchTokenPair(RefererCredentials)}.
	 */
	@Override
	public Pair getTokenPair(BaseCredentials credentials) {
		// The cast throws ClassCastException when the credentials are not RefererCredentials.
		return fetchTokenPair((RefererCredentials) credentials);
	}
}
