package com.tormerel.core.editlayer;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;

/** Provides access to edit layers for a given user/group.
 * 
 */
public class EditLayersAccess
{

	private EditLayersAccess()
	{
		// not required
	}

	/** Get the edit layers for the current user.
	 * 
	 * @return The edit layers or <code>null</code> if the current user does not have access to a group project.
	 */
	public static EditLayers getForCurrentUser()
	{
		if (GroupProjectSession.isGroupProjectActive())
		{
			GroupProject project = GroupProjectSession.requireGroupProject();
			return getForProject( project );
		}
		return null;
	}

	public static EditLayers getForProject(GroupProject project)
	{
		return project.getGroupFilter().getWfsEditTypes();
	}

}
