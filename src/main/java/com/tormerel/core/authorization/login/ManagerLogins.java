package com.tormerel.core.authorization.login;

public class ManagerLogins {

	/* used: ManagerLogin managerLogin = ManagerLogins.getCurrent(); */

	public static ManagerLogin getCurrent() {
		throw new UnsupportedOperationException("getCurrent");
	}
}
// gen2
