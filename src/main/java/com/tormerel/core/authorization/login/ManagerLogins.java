package com.tormerel.core.authorization.login;

public class ManagerLogins {

	public static ManagerLogin getCurrent() {
		throw new UnsupportedOperationException("getCurrent");
	}
}
