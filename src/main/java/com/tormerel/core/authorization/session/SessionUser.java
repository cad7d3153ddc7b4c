package com.tormerel.core.authorization.session;

public class SessionUser {

	/* used: return current != null ? current.getName() : null; */

	public Object getName() {
		throw new UnsupportedOperationException("getName");
	}

	/* used: if (!sessionUser.getPassword().isEmpty()) { */

	public Object getPassword() {
		throw new UnsupportedOperationException("getPassword");
	}

	/* used: if (!sessionUser.isActive() && !sessionUser.matchesCurrentUser() && !callParameter.isEmpty()) { */

	public boolean isActive() {
		throw new UnsupportedOperationException("isActive");
	}

	/* used: if (!sessionUser.isLoggedIn()) { */

	public boolean isLoggedIn() {
		throw new UnsupportedOperationException("isLoggedIn");
	}

	/* used: if (!sessionUser.isActive() && !sessionUser.matchesCurrentUser() && !callParameter.isEmpty()) { */

	public boolean matchesCurrentUser() {
		throw new UnsupportedOperationException("matchesCurrentUser");
	}
}
// gen2
