package com.tormerel.core.util;

public class SessionContext {

	public static Object getInstanceFromSession() {
		throw new UnsupportedOperationException("getInstanceFromSession");
	}
}
