package com.tormerel.core.util;

public class UserMessageContext {

	public static Object getInstanceFromSession() {
		throw new UnsupportedOperationException("getInstanceFromSession");
	}
}
