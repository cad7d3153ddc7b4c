package com.tormerel.core.authorization.session;

public class SessionUserContext {

	/* used: addCredentialHeader(SessionUserContext.getCurrent()); */

	public static Object getCurrent() {
		throw new UnsupportedOperationException("getCurrent");
	}
}
// gen2
