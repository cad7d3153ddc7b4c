package com.tormerel.core.authorization.group;

import com.tormerel.core.authorization.info.UserGroupSession;

/**
 * Access to the user groups of the current session.
 */
public class GroupContext {

	private GroupContext() {
	}

	/** Same as {@link UserGroupSession#currentUserGroup()}; null when none is stored. */
	public static GroupRights currentUserGroup() {
		return UserGroupSession.currentUserGroup();
	}
}
