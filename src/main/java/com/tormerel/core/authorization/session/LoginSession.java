package com.tormerel.core.authorization.session;

import java.util.Map;

public class LoginSession {

	/* used: Map props = project.getProperties(); */

	public Map getProperties() {
		throw new UnsupportedOperationException("getProperties");
	}

	/* used: return (project != null) && (!project.matchesCurrentUser()); */

	public boolean matchesCurrentUser() {
		throw new UnsupportedOperationException("matchesCurrentUser");
	}
}
// gen2
