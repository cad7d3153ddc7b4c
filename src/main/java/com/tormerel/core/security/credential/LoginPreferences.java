package com.tormerel.core.security.credential;

import com.tormerel.core.security.credentials.Password;

/**
 * The preferred login of a user for other systems (the associated login): its user name and
 * password.
 */
public interface LoginPreferences {

	/** The user name of the login. */
	String getUsername();

	/** The password of the login. */
	Password getPassword();
}
