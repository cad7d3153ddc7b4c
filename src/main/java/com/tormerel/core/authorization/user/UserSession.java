package com.tormerel.core.authorization.user;

public class UserSession {

	public static AuthorizedUser getCurrentOrThrow() {
		throw new UnsupportedOperationException("getCurrentOrThrow");
	}
}
