package com.tormerel.core.authorization.group;

public class GroupContext {

	public static GroupRights currentUserGroup() {
		throw new UnsupportedOperationException("currentUserGroup");
	}
}
