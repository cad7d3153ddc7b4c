package com.tormerel.core.authorization.session;

public class UserContext {

	/* used: final SessionUser current = UserContext.getCurrent(); */

	public static SessionUser getCurrent() {
		throw new UnsupportedOperationException("getCurrent");
	}
}
// gen2
