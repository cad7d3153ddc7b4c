package com.tormerel.core.util.net.authenticator;

import com.tormerel.core.security.credentials.Credentials;

import java.util.Optional;

/**
 * Gives the authenticator (IWA helper) of a server; shares the helpers of {@link IwaHelperFactory}.
 */
public final class AuthenticatorFactory {

	private static final AuthenticatorFactory INSTANCE = new AuthenticatorFactory();

	private AuthenticatorFactory() {
	}

	public static AuthenticatorFactory getInstance() {
		return INSTANCE;
	}

	/** Same as {@link IwaHelperFactory#create(String, Optional)}. */
	public IwaHelper forServer(String serverUrl, Optional<Credentials> credentials) {
		return IwaHelperFactory.getInstance().create(serverUrl, credentials);
	}
}
