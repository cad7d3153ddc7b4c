package com.tormerel.core.authorization.user;

/**
 * The user of the session bound to the current thread, when it is a user-management user.
 */
public final class UserContext {

	private UserContext() {
	}

	/** The current user if it is a {@link User}, otherwise null. */
	public static User getCurrent() {
		AuthorizedUser current = SessionUsers.getCurrent();
		return current instanceof User ? (User) current : null;
	}
}
