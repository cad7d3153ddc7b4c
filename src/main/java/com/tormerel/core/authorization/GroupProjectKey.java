package com.tormerel.core.authorization;

import com.tormerel.core.authorization.info.UserGroupRights;

public class GroupProjectKey {

	/* used: UserGroupSession.storeUserGroup(authorizedGroup.getDefinition()); */

	public UserGroupRights getDefinition() {
		throw new UnsupportedOperationException("getDefinition");
	}
}
// gen2
