package com.tormerel.functions.impl.querying.user;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.SessionUsers;

/**
 * The user query feature: whether the query sources of the project may be used. In a session
 * with a group project they may when the session's user has a display authorization for the
 * project; outside a session (project initialisation, indexing) the feature is on.
 */
final class UserQueryFeature {

	private UserQueryFeature() {
	}

	static boolean isEnabled() {
		return GroupProjectSession.getGroupProjectOptional()
				.map(groupProject -> SessionUsers.getCurrent() != null
						&& groupProject.getProject().hasDisplayAuthorization())
				.orElse(true);
	}
}
