package com.tormerel.core.util;

public class SessionSettings {

	/* used: final long ttl = SessionSettings.getInstanceFromSession().ttl(); */

	public static Object getInstanceFromSession() {
		throw new UnsupportedOperationException("getInstanceFromSession");
	}
}
// gen2
