package com.tormerel.core.authorization.login;

public class ManagerLogin {

	public int hasRole(String text) {
		throw new UnsupportedOperationException("hasRole");
	}

	public boolean isLoggedIn() {
		throw new UnsupportedOperationException("isLoggedIn");
	}

	public int matchesName(String text) {
		throw new UnsupportedOperationException("matchesName");
	}
}
