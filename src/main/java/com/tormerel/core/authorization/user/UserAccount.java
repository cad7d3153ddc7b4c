package com.tormerel.core.authorization.user;

public class UserAccount {

	/* used: return current != null && (getUsername().equals(current.getIdentifier()) || loggedIn && overridden); */

	public Object getIdentifier() {
		throw new UnsupportedOperationException("getIdentifier");
	}
}
// gen2
