package com.tormerel.core.authorization.user;

/**
 * Access to the user of the current session.
 */
public class UserSession {

	private UserSession() {
	}

	/** Same as {@link SessionUsers#getCurrentOrThrow()}. */
	public static AuthorizedUser getCurrentOrThrow() {
		return SessionUsers.getCurrentOrThrow();
	}
}
