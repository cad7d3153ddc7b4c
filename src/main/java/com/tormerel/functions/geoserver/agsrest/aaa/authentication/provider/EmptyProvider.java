/*
 * A credentials provider that declares the standard server token store but never finds anything.
 * Lookups of credentials and of the token authority return empty for any connection, without
 * tracing. Its constructor is package-private, so code outside the package gets an instance
 * through ProviderFactory.createEmptyProvider.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider;

import com.tormerel.functions.geoserver.ServiceHandle;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.RefererCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.hosttype.TokenType;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider.base.BaseCredentialsProvider;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContext;
import com.tormerel.functions.geoserver.agsrest.host.RestHost;

import java.util.Optional;

public class EmptyProvider extends BaseCredentialsProvider<RefererCredentials>{

	EmptyProvider(final TokenContext config) {
		super(config);
	}

	@Override
	public TokenType getTokenStore() {
		return TokenType.STANDARD_SERVER;
	}

	@Override
	public Optional<RefererCredentials> findCredentials(final ServiceHandle<?> connection) {
		// The connection is never read, so even null yields an empty result.
		return Optional.empty();
	}

	@Override
	public Optional<TokenAuthority<RestHost, RefererCredentials>> findTokenAuthority(final ServiceHandle<?> connection) {
		return Optional.empty();
	}
}
