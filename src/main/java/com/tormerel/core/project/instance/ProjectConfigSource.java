package com.tormerel.core.project.instance;

import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.ConfigParameter;

import java.util.Optional;

/**
 * Configuration parameters of the project of the current group project session.
 */
public class ProjectConfigSource {

	/**
	 * The project's parameter of the type (see {@link Project#getParameter(Class)}), empty when the
	 * project has none.
	 */
	public <T extends ConfigParameter> Optional<T> findConfig(Class<T> type) {
		return Optional.ofNullable(GroupProjectSession.requireGroupProject().getProject().getParameter(type));
	}
}
