package com.tormerel.core.util.net.authenticator;

import com.tormerel.core.security.credentials.Credentials;

import java.util.Optional;

/**
 * Gives the IWA (NTLM / Negotiate) helper of a host, one shared {@link IwaHelperRegistry} for the
 * whole application.
 */
public final class IwaHelperFactory {

	private static final IwaHelperFactory INSTANCE = new IwaHelperFactory(new IwaHelperRegistry());

	private final IwaHelperRegistry registry;

	private IwaHelperFactory(IwaHelperRegistry registry) {
		this.registry = registry;
	}

	public static IwaHelperFactory getInstance() {
		return INSTANCE;
	}

	/** Same as {@link IwaHelperRegistry#getHelper(String, Optional)}. */
	public IwaHelper create(String url, Optional<Credentials> credentials) {
		return registry.getHelper(url, credentials);
	}
}
