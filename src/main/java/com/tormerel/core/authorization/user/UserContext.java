package com.tormerel.core.authorization.user;

public class UserContext {

	/* used: User user = UserContext.getCurrent(); */

	public static User getCurrent() {
		throw new UnsupportedOperationException("getCurrent");
	}
}
// gen2
