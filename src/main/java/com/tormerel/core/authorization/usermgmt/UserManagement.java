package com.tormerel.core.authorization.usermgmt;

/**
 * Static shortcuts to the application's {@link UserManager}.
 */
public final class UserManagement {

	private UserManagement() {
	}

	/** Same as {@link UserManager#getInstance()}: null when there is no user management. */
	public static UserManager getInstance() {
		return UserManager.getInstance();
	}

	/** Same as {@link UserManager#isActive()}. */
	public static boolean isEnabled() {
		return UserManager.isActive();
	}

	/** Same as {@link UserManager#hasReadConnection()}. */
	public static boolean hasReadConnection() {
		return UserManager.hasReadConnection();
	}
}
