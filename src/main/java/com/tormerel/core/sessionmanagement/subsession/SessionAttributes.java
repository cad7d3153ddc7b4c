package com.tormerel.core.sessionmanagement.subsession;

import com.tormerel.core.authorization.GroupProject;

/** Typed shortcuts to {@link SubsessionManager}. */
public final class SessionAttributes {

	private SessionAttributes() {
	}

	/** Stores the group project in the current subsession under the id. */
	public static void setAttribute(SessionAttribute.ID id, GroupProject groupProject) {
		SubsessionManager.setAttribute(id, groupProject);
	}
}
