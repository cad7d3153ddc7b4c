package com.tormerel.core.authorization.user;

public class UserSession {

	/* used: this.environment = new UserEnvironment(UserSession.getCurrentOrThrow()); */

	public static AuthorizedUser getCurrentOrThrow() {
		throw new UnsupportedOperationException("getCurrentOrThrow");
	}
}
// gen2
