package com.tormerel.weboffice.portalapi.security;

public class UserCredential {

	/* used: return new RefererTokenCredentials ( credential.getUsername ( ), Passwords.of ( credential.getPassword ( ) ), */

	public Object getPassword() {
		throw new UnsupportedOperationException("getPassword");
	}

	/* used: return new RefererTokenCredentials ( credential.getUsername ( ), Passwords.of ( credential.getPassword ( ) ), */

	public Object getUsername() {
		throw new UnsupportedOperationException("getUsername");
	}
}
// gen2
