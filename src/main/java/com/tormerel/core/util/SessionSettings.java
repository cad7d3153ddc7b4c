package com.tormerel.core.util;

public class SessionSettings {

	public static Object getInstanceFromSession() {
		throw new UnsupportedOperationException("getInstanceFromSession");
	}
}
