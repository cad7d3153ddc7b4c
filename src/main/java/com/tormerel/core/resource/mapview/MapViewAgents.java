package com.tormerel.core.resource.mapview;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.ThrowableUtil;

import java.util.Optional;

public class MapViewAgents {
	private MapViewAgents() {
		// no op.
	}

	/**
	 * Get the resource agent for map-views for the current project session.
	 *
	 * @return resource agent, null if no project session is active.
	 */
	public static MapViewAgent getCurrent() {
		MapViewAgent result = null;

		// Without an active group-project session the result stays null and no exception is
		// raised.
		if (GroupProjectSession.isGroupProjectActive()) {
			GroupProject project = GroupProjectSession.requireGroupProject();
			// With an active session a missing agent is an error rather than an empty result.
			result = forProject(project)
				.orElseThrow(() -> ThrowableUtil.create(String.format("failed to get resource agent for map-views (project: %s)", project.getIdentifier())));
		}

		return result;
	}

	/**
	 * Get the resource agent for map-views for the given project.
	 *
	 * @param project project to get the agent for.
	 * @return resource agent.
	 */
	public static Optional<MapViewAgent> forProject(GroupProject project) {
		// Empty when the project's group filter holds no map-view agent.
		return Optional.ofNullable(project.getGroupFilter().getMapViews());
	}
}
