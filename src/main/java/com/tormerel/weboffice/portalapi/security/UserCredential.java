package com.tormerel.weboffice.portalapi.security;

/**
 * The user name and password of a portal user.
 */
public class UserCredential {

	private final String username;
	private final String password;

	public UserCredential(String username, String password) {
		this.username = username == null ? "" : username;
		this.password = password == null ? "" : password;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	/** True when no user is given, i.e. anonymous access. */
	public boolean isAnonymous() {
		return username.isEmpty();
	}

	@Override
	public String toString() {
		return "UserCredential [username=" + username + "]";
	}
}
