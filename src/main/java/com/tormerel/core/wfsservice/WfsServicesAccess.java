package com.tormerel.core.wfsservice;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.util.ThrowableUtil;

import java.util.Optional;

/** Provides access to WFS services for a given user/group.
 * 
 */
public class WfsServicesAccess
{

	private WfsServicesAccess()
	{
		// not required
	}

	/** Gets WFS services for the current user.
	 * 
	 * @return The WFS services or <code>null</code> if the current user does not have access to a group project. Is
	 *     never null for a user with access to a group project.
	 */
	public static WfsServices getForCurrentUser()
	{
		if (GroupProjectSession.isGroupProjectActive())
		{
			GroupProject project = GroupProjectSession.requireGroupProject();
			return findForProject( project )
					.orElseThrow(() -> ThrowableUtil.create( String.format( "failed to get resource agent for map-views (project: %s)", project.getIdentifier() ) ));
		}
		return null;
	}

	/** Find WFS services of a specific group project.
	 * 
	 * @param project - The group project, not <code>null</code>.
	 * @return The WFS services as {@link Optional} value, never <code>null</code>.
	 */
	public static Optional<WfsServices> findForProject(GroupProject project)
	{
		return Optional.ofNullable( project.getGroupFilter().getWfsServices() );
	}

}
