package com.tormerel.core.authorization.login;

import com.tormerel.core.security.credentials.Password;

import com.tormerel.core.security.credentials.PasswordCredentials;

/**
 * Username and password pair used for a login attempt, with nothing added to the password
 * credentials it extends.
 */
public class LoginCredentials extends PasswordCredentials {
    public LoginCredentials(String username, String password) {
        super(username, password);
    }

	public String getUserName() {
		throw new UnsupportedOperationException("getUserName");
	}

	public void setFromSso(boolean flag) {
		throw new UnsupportedOperationException("setFromSso");
	}

	public void setPassword(Password password) {
		throw new UnsupportedOperationException("setPassword");
	}
}
