package com.tormerel.core.authorization.subject;

import com.tormerel.core.authorization.pvp.SimpleRole;

public class AuthorizedUser {

	public void addRole(SimpleRole simpleRole) {
		throw new UnsupportedOperationException("addRole");
	}
}
