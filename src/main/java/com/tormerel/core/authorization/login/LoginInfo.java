package com.tormerel.core.authorization.login;

public class LoginInfo {

	/* used: return getSsoLogin() != null && userIdentifier.equalsIgnoreCase(getSsoLogin().getShortName()); */

	public String getShortName() {
		throw new UnsupportedOperationException("getShortName");
	}

	/* used: return loginRef != null && userIdentifier.equals(loginRef.getUserName()); */

	public Object getUserName() {
		throw new UnsupportedOperationException("getUserName");
	}
}
// gen2
