package com.tormerel.core.authorization.group;

public class GroupRights {

	public Object getActiveGroup() {
		throw new UnsupportedOperationException("getActiveGroup");
	}

	public Object getGroups() {
		throw new UnsupportedOperationException("getGroups");
	}
}
