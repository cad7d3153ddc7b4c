/*
 * Static factory for the two token providers in this package, whose constructors are
 * package-private. Each call builds a new instance around the given token context.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.provider2.TokenProvider;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.TokenContext;

/**
 * Factory class for providing {@link TokenProvider} instances.
 *
 */
public class ProviderFactory {

	private ProviderFactory() {
	}

	public static TokenProvider createServerProvider(final TokenContext config) {
		return new ServerProvider(config);
	}

	public static TokenProvider createEmptyProvider(final TokenContext config) {
		return new EmptyProvider(config);
	}

}
