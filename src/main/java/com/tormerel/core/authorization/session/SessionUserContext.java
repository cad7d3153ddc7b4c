package com.tormerel.core.authorization.session;

import com.tormerel.core.authorization.login.LoginSessions;

/**
 * Like {@link UserContext}, but never null: without a login the returned user has no name and an
 * empty password.
 */
public final class SessionUserContext {

	private SessionUserContext() {
	}

	public static SessionUser getCurrent() {
		return new SessionUser(LoginSessions.getCurrent());
	}
}
