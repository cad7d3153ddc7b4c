package com.tormerel.core.security.credentials;

import com.tormerel.core.util.UncheckedException;

import java.util.Optional;

/**
 * Something (a service, an endpoint) that may carry credentials for its outside server.
 */
public interface CredentialsProvider {

	/** The credentials, none for anonymous access. */
	Optional<Credentials> optCredentials();

	/** The error with which the credentials could not be set up; null when there was none. */
	default UncheckedException getInitError() {
		return null;
	}
}
