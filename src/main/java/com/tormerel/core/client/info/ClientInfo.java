package com.tormerel.core.client.info;

public class ClientInfo {

	public static Object getInstance() {
		throw new UnsupportedOperationException("getInstance");
	}
}
