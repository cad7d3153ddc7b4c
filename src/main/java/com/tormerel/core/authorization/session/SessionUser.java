package com.tormerel.core.authorization.session;

import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.authorization.login.LoginSessions;
import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.security.credentials.encrypted.Passwords;

/**
 * The login of the current session seen from outside the session: name, password and state.
 * Without a login it has no name and an empty password.
 */
public class SessionUser {

	private final AuthorizedUser login;

	public SessionUser(AuthorizedUser login) {
		this.login = login;
	}

	/** The login, or null when the session has none. */
	public AuthorizedUser getLogin() {
		return login;
	}

	/** The user name, or null without a login. */
	public String getName() {
		return login == null ? null : login.getUserName();
	}

	/** Same as {@link #getName()}. */
	public String getUserName() {
		return getName();
	}

	/** The password; empty without a login. */
	public Password getPassword() {
		Password password = login == null ? null : login.getPassword();
		return password == null ? Passwords.empty() : password;
	}

	public boolean isActive() {
		return login != null && login.isActive();
	}

	public boolean isLoggedIn() {
		return login != null && login.isLoggedIn();
	}

	/** True when this is the login of the session bound to the current thread. */
	public boolean matchesCurrentUser() {
		return login != null && login == LoginSessions.getCurrent();
	}

	@Override
	public String toString() {
		return "SessionUser [" + getName() + "]";
	}
}
