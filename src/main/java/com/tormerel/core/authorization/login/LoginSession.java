package com.tormerel.core.authorization.login;

import java.util.Map;

public class LoginSession {

	/* used: Map properties = user.getProperties(); */

	public Map getProperties() {
		throw new UnsupportedOperationException("getProperties");
	}

	/* used: client.setAnonymous_Login(sessionUser != null && sessionUser.matchesCurrentUser()); */

	public boolean matchesCurrentUser() {
		throw new UnsupportedOperationException("matchesCurrentUser");
	}
}
// gen2
