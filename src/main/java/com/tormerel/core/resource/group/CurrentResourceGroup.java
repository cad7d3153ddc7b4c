package com.tormerel.core.resource.group;

import com.google.inject.Singleton;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.resource.ProjectResources;

/**
 * Provider for the group of resources based on the current group-project session.
 */
@Singleton
public final class CurrentResourceGroup {
	private CurrentResourceGroup() {
		// no op.
	}

	/**
	 * Gets a group for all resources related to the current project session.
	 *
	 * @return resource set of the current group, or null when no group session is available
	 */
	public static ProjectResources getCurrent() {
		// Stays null without an active group-project session; callers must check for null.
		ProjectResources result = null;

		if (GroupProjectSession.isGroupProjectActive()) {
			// The result is the project's filtered group, not the unfiltered base resources.
			result = GroupProjectSession.requireGroupProject().getGroupFilter();
		}

		return result;
	}
}
