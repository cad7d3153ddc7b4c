package com.tormerel.core.authorization.login;

/**
 * Access to the login of the current session.
 */
public class ManagerLogins {

	private ManagerLogins() {
	}

	/** Same as {@link LoginSessions#getCurrent()}; null when the session holds no login. */
	public static ManagerLogin getCurrent() {
		return LoginSessions.getCurrent();
	}
}
