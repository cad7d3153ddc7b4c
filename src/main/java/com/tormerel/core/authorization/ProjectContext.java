package com.tormerel.core.authorization;

/**
 * Access to the group project of the current session.
 */
public class ProjectContext {

	private ProjectContext() {
	}

	/** Same as {@link GroupProjectSession#requireGroupProject()}. */
	public static GroupProject getInstance() {
		return GroupProjectSession.requireGroupProject();
	}

	/** Same as {@link GroupProjectSession#requireGroupProject()}. */
	public static GroupProject requireGroupProject() {
		return GroupProjectSession.requireGroupProject();
	}
}
