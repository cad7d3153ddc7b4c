package com.tormerel.core.resource;

import com.tormerel.core.util.Identifiable;

/**
 * A modifier that may be applied on project resources.
 *
 * */
public interface ProjectModifier extends Identifiable {

	/**
	 * Applies a modifier to project resources.
	 */
	ProjectResources decorate(ProjectResources projectResources);
}
