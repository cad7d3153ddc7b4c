package com.tormerel.core.authorization.login;

import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.security.credentials.encrypted.Passwords;

/**
 * The credentials a user is logged on with at outside services: the user's associated login
 * ({@link AuthorizedUser#getPreferences()}); a user without one logs on with the user name and no
 * password.
 */
public class UserCredentials implements Credentials {

	private final AuthorizedUser user;

	public UserCredentials(AuthorizedUser user) {
		this.user = user;
	}

	@Override
	public String getUsername() {
		final Credentials login = user.getPreferences();
		return login != null ? login.getUsername() : user.getUserName();
	}

	@Override
	public Password getPassword() {
		final Credentials login = user.getPreferences();
		return login != null ? login.getPassword() : Passwords.empty();
	}

	@Override
	public String toString() {
		return "UserCredentials [username=" + getUsername() + "]";
	}
}
