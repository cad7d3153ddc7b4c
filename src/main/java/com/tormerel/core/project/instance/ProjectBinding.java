package com.tormerel.core.project.instance;

/**
 * Binds a project to the current thread.
 */
public class ProjectBinding {

	private ProjectBinding() {
	}

	/** Same as {@link CurrentProject#bind(String)}. */
	public static void bind(String identifier) {
		CurrentProject.bind(identifier);
	}
}
