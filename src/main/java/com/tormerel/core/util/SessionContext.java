package com.tormerel.core.util;

public class SessionContext {

	/* used: SessionContext.getInstanceFromSession().setUserMessage( */

	public static Object getInstanceFromSession() {
		throw new UnsupportedOperationException("getInstanceFromSession");
	}
}
// gen2
