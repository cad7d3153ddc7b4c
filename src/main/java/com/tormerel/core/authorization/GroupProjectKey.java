package com.tormerel.core.authorization;

import com.tormerel.core.authorization.info.UserGroupRights;

public class GroupProjectKey {

	public UserGroupRights getDefinition() {
		throw new UnsupportedOperationException("getDefinition");
	}
}
