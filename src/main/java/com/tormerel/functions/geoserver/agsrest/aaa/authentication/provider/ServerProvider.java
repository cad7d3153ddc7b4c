/*
 * Supplies username-and-referer credentials and the token authority for standard server tokens,
 * with settings read from the token context given at construction. Credentials come from two
 * sources: user info held by the connection's REST host, and credentials stored on the connection
 * itself. Each lookup runs in its own optional trace, which records the connection and the result
 * and is closed on return. That trace nests under any trace already open on the thread. The
 * referer comes from the context for that connection.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider;

import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.impl.ServerAnonTokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.RefererCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.RefererTokenCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider.base.BaseCredentialsProvider;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContext;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContextType;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;

import java.util.Optional;

public class ServerProvider extends BaseCredentialsProvider<RefererCredentials>{

	ServerProvider(final TokenContext config) {
		super(config);
	}

	@Override
	public TokenType getTokenStore() {
		return TokenType.STANDARD_SERVER;
	}

	@Override
	public Optional<RefererCredentials> findCredentials(final ServiceHandle<?> connection) {
		// In a RESTful API context only the connection's own credentials are used. In any other
		// context publisher credentials win and the connection's credentials are the fallback.
		// Either branch returns empty only when all of its sources are empty.
		if (getAuthConfig().getContextType() == TokenContextType.RESTFULAPI) {
			return Optional.ofNullable(
					findConnectionCredentials(connection)
					.orElseGet(
							() -> null
							)
					);
		} else {

			return Optional.ofNullable(
					findPublisherCredentials(connection)
					.orElseGet(
							() -> findConnectionCredentials(connection)
							.orElseGet(
									() -> null
									)
							)
					);
		}
	}

	protected Optional<RefererCredentials> findPublisherCredentials(final ServiceHandle<?> connection) {
		try (Tracer tracer = Tracing.beginOptionalTrace("get publisher credentials")) {
			tracer.recordConnection(connection);
			// A connection without a REST host throws here rather than giving an empty result, so
			// in non-RESTful contexts it ends the lookup before the fallback to connection
			// credentials is tried.
			final RestHost host = connection.optRestHost().orElseThrow(
					() -> ThrowableUtil.wrap("FAILED :: get rest host for service connection (" + connection + ")", null));
			return tracer.recordOptionalResult(host.findUserInfo()
					.map(info -> new RefererTokenCredentials(info.getUsername(), Passwords.of(info.getPassword()),
									getAuthConfig().getReferer(connection))));
		}
	}

	protected Optional<RefererCredentials> findConnectionCredentials(final ServiceHandle<?> connection) {
		try (Tracer tracer = Tracing.beginOptionalTrace("get connection credentials")) {
			tracer.recordConnection(connection);
			return tracer.recordOptionalResult(connection.optCredentials().map(optc
					-> new RefererTokenCredentials(optc.getUsername(), optc.getPassword(),
							getAuthConfig().getReferer(connection))));
		}
	}

	@Override
	public Optional<TokenAuthority<RestHost, RefererCredentials>> findTokenAuthority(final ServiceHandle<?> connection) {
		try (Tracer tracer =
				Tracing.beginOptionalTrace("get token authority")) {
			tracer.recordConnection(connection);
			final RestHost host = connection.optRestHost().orElseThrow(
					() -> ThrowableUtil.wrap("FAILED :: get rest host for service connection (" + connection + ")", null));
			@SuppressWarnings("unchecked")
			final Optional<TokenAuthority<RestHost, RefererCredentials>> authortiy =
			host.findAuthority(ServerAnonTokenAuthority.class)
			.map(ta -> (TokenAuthority<RestHost, RefererCredentials>) ta);
			// The result is recorded for the trace only; the method returns the cast authority,
			// which is empty when the host has no ServerAnonTokenAuthority.
			tracer.recordOptionalResult(authortiy.map(ta -> ta));
			return authortiy;
		}
	}

}
