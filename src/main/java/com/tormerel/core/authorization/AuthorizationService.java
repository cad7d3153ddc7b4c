package com.tormerel.core.authorization;

public class AuthorizationService {

	public static Object getInstance() {
		throw new UnsupportedOperationException("getInstance");
	}
}
