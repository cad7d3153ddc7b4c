package com.tormerel.core.project.registry;

import com.tormerel.core.project.manager.ProjectManager;

/**
 * Access to the registry of the loaded projects.
 */
public class ProjectRegistry {

	private ProjectRegistry() {
	}

	/** Same as {@link ProjectManager#getInstance()}. */
	public static ProjectManager getInstance() {
		return ProjectManager.getInstance();
	}
}
