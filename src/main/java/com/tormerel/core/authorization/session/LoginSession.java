package com.tormerel.core.authorization.session;

import java.util.Map;

public class LoginSession {

	public Map getProperties() {
		throw new UnsupportedOperationException("getProperties");
	}

	public boolean matchesCurrentUser() {
		throw new UnsupportedOperationException("matchesCurrentUser");
	}
}
