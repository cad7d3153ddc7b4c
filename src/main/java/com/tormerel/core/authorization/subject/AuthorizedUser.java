package com.tormerel.core.authorization.subject;

import com.tormerel.core.authorization.pvp.SimpleRole;

public class AuthorizedUser {

	/* used: user.addRole(new SimpleRole(roleName)); */

	public void addRole(SimpleRole simpleRole) {
		throw new UnsupportedOperationException("addRole");
	}
}
// gen2
