/*
 * Supplies credentials as an Optional that is empty when none are available.
 */
package com.tormerel.core.util.net.authenticator;

import com.tormerel.core.security.credentials.Credentials;

import java.util.Optional;

public interface CredentialsSource {
	Optional<Credentials> getCredentials();
}
