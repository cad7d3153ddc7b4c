/*
 * Maps each way of obtaining a token to a display label, a host-level token type, a token endpoint
 * auth scheme, login flags and a factory for its token provider. findTokenType intersects the
 * token types of the executing context with those of the host and returns the first match. When
 * nothing matches, it writes a step-by-step explanation to the optional trace. describe and
 * toString render a constant through ConnectionInfo, so trace lines that concatenate a constant
 * show that description rather than its name.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolder;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.ConnectionInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.TokenEndpointAuth;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider2.TokenProvider;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider.base.CredentialsProviders;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider.oauth.OAuthProviders;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider.federated.FederatedProviders;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider.ProviderFactory;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContext;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContextType;

import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

public enum TokenType
{

	/**
	 * Constructor arguments are, in order: label, host-level token type, endpoint auth scheme,
	 * userLogin, serverLogin and provider factory. Here userLogin is true and serverLogin is
	 * false.
	 */
	OAUTH_ANON("OAuth (user/pass)", com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType.OAUTH, TokenEndpointAuth.ANON, true, false, OAuthProviders::create),

	OAUTH_NTLM("OAuth (IWA)", com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType.OAUTH, TokenEndpointAuth.NTLM, true, false, OAuthProviders::createForToken),

	PORTAL_ANON("Federated Server Token", com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType.FEDERATED_SERVER, TokenEndpointAuth.ANON, true, false, FederatedProviders::create),

	PORTAL_NTLM("Federated Server Token (IWA)", com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType.FEDERATED_SERVER, TokenEndpointAuth.NTLM, false, false, FederatedProviders::createForPublisher),

	/**
	 * This is the only constant with serverLogin true; its fifth argument is true and its fourth
	 * is false.
	 */
	SERVER_ANON("Server Token", com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType.STANDARD_SERVER, TokenEndpointAuth.ANON, false, true, ProviderFactory::createServerProvider),

	SERVER_NTLM("Web-Tier Authentication", com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType.WEB_TIER, TokenEndpointAuth.NTLM, false, false, ProviderFactory::createEmptyProvider),

	UNKNOWN("UNKNOWN", com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType.UNKNOWN, TokenEndpointAuth.ANON, false, false, CredentialsProviders::create);

	private final String label;

	/**
	 * This is the hosttype TokenType, a separate enum with the same simple name as this one, so it
	 * is written fully qualified throughout.
	 */
	private final com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType authType;

	private final TokenEndpointAuth authScheme;

	private final boolean serverLogin;
	private final boolean userLogin;

	/** creates the token provider for a token context */
	private final Function<TokenContext, TokenProvider<?>> providerFactory;

	/**
	 * userLogin comes before serverLogin here, while the fields are declared the other way round,
	 * so constants must be read by position.
	 */
	private TokenType(String label, com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType authType, TokenEndpointAuth authScheme, final boolean userLogin, final boolean serverLogin,
			Function<TokenContext, TokenProvider<?>> providerFactory) {
		this.label = label;
		this.authType = authType;
		this.authScheme = authScheme;
		this.userLogin = userLogin;
		this.serverLogin = serverLogin;
		this.providerFactory = providerFactory;
	}

	/**
	 * Delegates to the constant's factory method reference, so what is built, and whether it is
	 * new each time, depends on that factory.
	 */
	public TokenProvider<?> createResult(TokenContext cloud) {
		return providerFactory.apply(cloud);
	}

	public com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType getAuthType() {
		return authType;
	}

	public boolean getUserLogin() {
		return userLogin;
	}

	public boolean getServerLogin() {
		return serverLogin;
	}

	/**
	 * Keeps the source's types that the host also supports and preserves the source's iteration
	 * order in a LinkedHashSet. The first element is therefore the source's earliest shared type;
	 * with no overlap the set is empty.
	 */
	public static Set<TokenType> suitableTypes(TokenTypeProvider source, TokenTypeProvider host) {
		return source.getTokenTypes().stream().filter(host::supports).collect(Collectors.toCollection(LinkedHashSet::new));
	}

	/**
	 * attempt to find a TokenType compatible with both the authentication source
	 * and the host to be authenticated. otherwise records diagnostic details and
	 * returns an empty result.
	 *
	 * @param source the context in which the application is executing
	 * @param host   the host instance to be authenticated
	 * @return a suitable TokenType to be used to authenticate the
	 *         specified host
	 *
	 */
	public static Optional<TokenType> findTokenType(TokenContextType source, TokenHolder<?> host) {
		// The trace is opened in try-with-resources, so it is closed on every return path,
		// including exceptions from the host or source.
		try (final Tracer trace = Tracing.beginOptionalTrace("get token type")) {
			trace.recordDetail("authority", host.toString());

			final Set<TokenType> result = suitableTypes(source, host);
			final Optional<TokenType> resultant;
			if (result.isEmpty()) {
				recordFailure(source, host, trace);
				resultant = Optional.empty();
			} else {
				// When several types qualify, the first in the source's order wins; the rest are
				// only reported to the trace.
				final var tokenType = result.iterator().next();
				if (result.size() > 1) {
					trace.recordStep("found " + result.size() + " suitable token types");
					// This lists the host's full token type set, not only the suitable ones
					// counted above.
					host.getTokenTypes().forEach(type -> trace.recordStep(" - " + type.name()));
				}
				resultant = Optional.of(tokenType);
			}
			return trace.recordOptionalResult(resultant);
		}
	}

	/**
	 * Writes the failure reason, then the context name and its types, then the host's types (or a
	 * note that it has none).
	 */
	protected static void recordFailure(TokenContextType source, TokenHolder<?> host, Tracer trace) {
		trace.recordStep("failed to find a suitable/applicable token type");

		trace.recordStep("weboffice is executing in the " + source.name() + " context which supports the following token types:");
		// Each type is appended with string concatenation, so it prints through toString, which is
		// describe.
		source.getTokenTypes().forEach(type -> trace.recordStep("- " + type));

		if (!host.getTokenTypes().isEmpty()) {
			trace.recordStep(
					"the authority to be authenticated (" + host + ", type: " + host.getIdentity() + ") supports the following token types:");
			host.getTokenTypes().forEach(type -> trace.recordStep("- " + type));
		} else {
			trace.recordStep("the authority to be authenticated (" + host + ", type: " + host.getIdentity() + ") supports no token types");
		}
		// This fires when the host's identity type supports OAuth but the instance offers neither
		// OAUTH_NTLM nor OAUTH_ANON, pointing the user at the host's OAuth configuration.
		if (host.getIdentity().supportsOAuth() && !host.supportsOAuth()) {
			trace.recordStep("the type of host (" + host.getIdentity()
					+ ") is known to support OAuth authentication, but the host instance to be authenticated appears not to be OAuth enabled.");
			trace.recordStep(
					"please check the OAuth configuration for this host or refer to the webOffice documentation for how to configure OAuth for a specific host.");
		}
	}

	/**
	 * a name suitable for displaying in the user interface
	 */
	public String getLabel() {
		return label;
	}

	public String describe() {
		// The description holds the constant itself, its host-level token type and its endpoint
		// auth scheme; the label and login flags are left out.
		return new ConnectionInfo("token-type").setType(this).addTokenType(authType).setTokenEndpoint(this.authScheme).describe();
	}

	@Override
	public String toString() {
		return describe();
	}
}
