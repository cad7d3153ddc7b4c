package com.tormerel.core.security.credentials;

import java.util.Optional;

/**
 * Who logs on to an outside service and with which password.
 */
public interface Credentials extends com.tormerel.core.security.credential.LoginPreferences {

	String getUsername();

	/** The password; none for credentials that carry no password. */
	default Password getPassword() {
		return com.tormerel.core.security.credentials.encrypted.Passwords.empty();
	}

	/** These credentials, or none when they name no user. */
	default Optional<Credentials> optCredentials() {
		return getUsername() == null || getUsername().isEmpty() ? Optional.empty() : Optional.of(this);
	}

	/** Same as {@link #getUsername()}. */
	default String getUserName() {
		return getUsername();
	}
}
