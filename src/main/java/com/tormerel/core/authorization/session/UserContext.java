package com.tormerel.core.authorization.session;

import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.authorization.login.LoginSessions;

/**
 * The login of the session bound to the current thread.
 */
public final class UserContext {

	private UserContext() {
	}

	/** The current login, or null when the session has none. */
	public static SessionUser getCurrent() {
		AuthorizedUser login = LoginSessions.getCurrent();
		return login == null ? null : new SessionUser(login);
	}
}
