package com.tormerel.core.util.net.authenticator;

public class IwaHelperFactory {

	public static Object getInstance() {
		throw new UnsupportedOperationException("getInstance");
	}
}
