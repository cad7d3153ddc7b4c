package com.tormerel.core.resource.group;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.info.AuthorizationIdentity;
import com.tormerel.core.resource.ProjectModifier;

/**
 * Creates a resource modifier to apply constraints on the available resources of a project.
 */
public class ResourceFilterFactory {
	private ResourceFilterFactory() {
		// no op.
	}

	/**
	 * Creates a modifier to reorganize and filter a group of resources for a specific user using the user management dispatcher session.
	 * The resource list is processed to generate a list of resources that the current user can access.
	 *
	 * @param token user authorization interface
	 * @return project decorator object
	 */
	public static ProjectModifier forUser(IUserToken token) {
		// The token's user and project names are read now, and its denied and default map-views
		// when the map-view filter is built.
		return new UserManagementResourceFilters(token);
	}

	/**
	 * Creates a modifier to reorganize and filter a group of resources for a specific user bound the named- user authorization interface.
	 * The resource list is processed to generate a list of resources that the current user can access.
	 *
	 * @param projectName 	name of the project that was used to create the resources
	 * @param authorizer user authorization interface
	 * @return project decorator object
	 */
	public static ProjectModifier forNamedUser(String projectName, AuthorizationIdentity authorizer) {
		// Named-user filtering authorizes portal items and configs, which user-management
		// filtering passes through, but does not touch map-views.
		return new NamedUserResourceFilters(projectName, authorizer);
	}
}
