package com.tormerel.core.project.instance;

/**
 * A context that refers to a project; {@link ProjectReference} is the one the program binds to
 * the current thread (see {@link CurrentProject#current()}).
 */
public interface ProjectContext {

	/** The project, or null when it is not available. */
	Project getProject();
}
