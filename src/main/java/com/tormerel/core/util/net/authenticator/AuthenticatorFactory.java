package com.tormerel.core.util.net.authenticator;

public class AuthenticatorFactory {

	public static Object getInstance() {
		throw new UnsupportedOperationException("getInstance");
	}
}
