package com.tormerel.core.security.credentials;

/**
 * Something (an authentication, a user) that works with credentials.
 */
public interface CredentialsRequired {

	default Credentials getCredentials() {
		throw new UnsupportedOperationException("getCredentials");
	}
}
