/*
 * Finds authentication tokens for REST hosts and services by matching a token type against the
 * current context type and the host, then handing the work to the token provider that type
 * creates. Each public operation runs inside a trace: an optional trace for lookups that may yield
 * nothing, and a required trace where a result must exist. getToken and getStoredToken go through
 * getTokenFactory, which finds the host, picks its token type and builds the provider. issueToken
 * follows the same path but throws when no token type matches.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl;

import com.tormerel.comm.IToken;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolder;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider2.TokenProvider;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContext;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContextType;
import com.tormerel.functions.geoserver.agsrest.service2.RestService;
import com.tormerel.functions.geoserver.agsrest.host.HostReference;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;
import com.tormerel.functions.geoserver.agsrest.host.TokenRequirement;

import java.util.Optional;
import java.util.function.Supplier;

class TokenContextImpl implements TokenContext {

	/**
	 * Read again on every call and never cached, so a change in what it returns affects the next
	 * lookup.
	 */
	private final Supplier<TokenContextType> contextSupplier;

	TokenContextImpl(Supplier<TokenContextType> supplier) {
		this.contextSupplier = supplier;
	}

	@Override
	public TokenContextType getContextType() {

		try (var tracer = Tracing.beginRequiredTrace("get token context type")) {
			return tracer.recordResult(contextSupplier.get());
		}
	}

	@Override
	public Optional<String> getReferer(ServiceHandle<?> handle) {

		try(var tracer = Tracing.beginOptionalTrace("get referer")) {
			return tracer.recordOptionalResult(getContextType().getReferer(handle));
		}
	}

	@Override
	public boolean isNamedUser(HostReference host) {
		try (var tracer = Tracing.beginOptionalTrace("check for named user login")) {
			tracer.recordConnection(host);
			// A host that cannot be found, or has no matching token type, counts as not a named
			// user, so the result is false rather than empty.
			return tracer.recordResult(
				host
					.findHost()
					.flatMap(this::getTokenType)
					.map(TokenType::getUserLogin)
					.orElseGet(
						() -> false));
		}
	}

	@Override
	public Optional<TokenProvider<?>> getTokenFactory(HostReference host) {

		try (var tracer = Tracing.beginOptionalTrace("get token factory")) {
			tracer.recordConnection(host);
			return tracer.recordOptionalResult(
				host
					.findHost()
					.map(this::resolveTokenFactory));
		}
	}

	/**
	 * Returns null when no token type matches; getTokenFactory then turns that into an empty
	 * Optional through map, and issueToken into an exception.
	 */
	public TokenProvider<?> resolveTokenFactory(RestHost host) {

		try (var tracer = Tracing.beginRequiredTrace("get token factory")) {
			tracer.recordConnection(host);
			try {
				// The token type builds the provider and receives this context as its argument; a
				// missing type becomes null here, and the callers handle that null as described
				// above.
				return tracer.recordResult(
					getTokenType(host)
					.map(type -> type.createResult(this))
					.orElse(null));
			}
			catch (UncheckedException ex) {
				// An UncheckedException is recorded on the trace and then rethrown, so the failure
				// shows in the trace and still reaches the caller; other runtime exceptions pass
				// through unrecorded.
				throw tracer.recordException(ex);
			}
		}
	}

	@Override
	public Optional<TokenType> getTokenType(TokenHolder<?> holder) {

		try (var tracer = Tracing.beginOptionalTrace("get token type")) {
			// Matching uses the context type as it is at call time, so the same holder can map to
			// a different token type if the supplier's result changes.
			return tracer.recordOptionalResult(
				TokenType.findTokenType(getContextType(), holder));
		}
	}

	@Override
	public Optional<IToken> getStoredToken(ServiceHandle<?> handle) {

		try (var tracer = Tracing.beginOptionalTrace("get stored token")) {

			tracer.recordConnection(handle);

			// Empty when the host is unknown, when no token type matches, or when the provider
			// finds no stored token for the handle.
			return tracer.recordOptionalResult(
				getTokenFactory(handle)
					.flatMap(token -> token.findStoredToken(handle)));
		}
	}

	@Override
	public Optional<IToken> getToken(ServiceHandle<?> handle) {

		try (var tracer = Tracing.beginOptionalTrace("get token")) {

			tracer.recordConnection(handle);

			return tracer.recordOptionalResult(
				getTokenFactory(handle)
					.flatMap(token -> token.resolveToken(handle)));
		}
	}

	@Override
	public IToken issueToken(RestService<?> service) {

		try (var tracer = Tracing.beginRequiredTrace("get token")) {

			// Credentials are recorded here, where the lookup methods record the connection.
			tracer.recordCredentials(service);

			try {
				// If no token type matches, resolveTokenFactory returns null, ofNullable gives
				// empty, and orElseThrow raises an error that names the service and this context.
				return tracer.recordResult(
					Optional.ofNullable(resolveTokenFactory(
						service.requireHost()))
							.orElseThrow(() -> ThrowableUtil.create("No token type matches the host of " + service + " in " + this))
							.getToken(service));
			}
			catch (UncheckedException ex) {
				throw tracer.recordException(ex);
			}
		}
	}

	@Override
	public <T extends GisService<?> & TokenRequirement> Optional<IToken> getTokenIfRequired(T source) {

		// A source that reports no token requirement gets empty at once, with no lookup and no
		// trace.
		if (source.isTokenRequired())
			return getToken(source.getServiceHandle());
		else
			return Optional.empty();
	}

	@Override
	public final String toString() {
		// Reads the supplier directly rather than through getContextType, so printing the context
		// opens no trace.
		return "token-context (" + contextSupplier.get() + ")";
	}
}
