package com.tormerel.core.security.credentials;

import java.util.Optional;

/**
 * Something (an authentication, a user) that works with credentials.
 */
public interface CredentialsRequired {

	/** The credentials; null for something that works without (e.g. an authentication by referer). */
	default Credentials getCredentials() {
		return optCredentials().orElse(null);
	}

	/** The credentials, or none. */
	Optional<Credentials> optCredentials();
}
