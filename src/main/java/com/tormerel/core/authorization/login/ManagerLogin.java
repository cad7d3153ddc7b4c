package com.tormerel.core.authorization.login;

public class ManagerLogin {

	/* used: return acl.stream().filter(aclEntry -> aclEntry.type() == aclEntryType).filter(aclEntry -> managerLogin.hasRole(aclEntry.principal().getName())) */

	public int hasRole(String text) {
		throw new UnsupportedOperationException("hasRole");
	}

	/* used: if (!managerLogin.isLoggedIn()) { */

	public boolean isLoggedIn() {
		throw new UnsupportedOperationException("isLoggedIn");
	}

	/* used: .filter(aclEntry -> managerLogin.matchesName(aclEntry.principal().getName())).anyMatch(aclEntry -> aclEntry.permissions().contains(AclEntryPermission. */

	public int matchesName(String text) {
		throw new UnsupportedOperationException("matchesName");
	}
}
// gen2
