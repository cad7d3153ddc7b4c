package com.tormerel.core.security.credentials;

import java.util.Optional;

/**
 * A user name with its password.
 */
public class PasswordCredentials implements Credentials {

	private final String username;
	private final Password password;

	public PasswordCredentials(String username, Password password) {
		this.username = username;
		this.password = password;
	}

	/** Credentials with a clear-text password; null counts as no password. */
	public PasswordCredentials(String username, String clearPassword) {
		this(username, com.tormerel.core.security.credentials.encrypted.Passwords.of(clearPassword == null ? "" : clearPassword));
	}

	/** Same as {@link #getUsername()}. */
	public String getUserName() {
		return username;
	}

	@Override
	public String getUsername() {
		return username;
	}

	@Override
	public Password getPassword() {
		return password;
	}

	@Override
	public Optional<Credentials> optCredentials() {
		return Optional.of(this);
	}

	@Override
	public String toString() {
		return "PasswordCredentials [username=" + username + ", password=" + (password == null ? null : password.getMasked()) + "]";
	}
}
