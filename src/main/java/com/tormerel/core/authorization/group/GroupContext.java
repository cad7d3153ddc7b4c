package com.tormerel.core.authorization.group;

public class GroupContext {

	/* used: GroupRights groupRights = GroupContext.currentUserGroup(); */

	public static GroupRights currentUserGroup() {
		throw new UnsupportedOperationException("currentUserGroup");
	}
}
// gen2
