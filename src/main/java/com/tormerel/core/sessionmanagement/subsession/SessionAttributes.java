package com.tormerel.core.sessionmanagement.subsession;

import com.tormerel.core.authorization.GroupProject;

public class SessionAttributes {

	/* used: SessionAttributes.setAttribute(SessionAttribute.ID.GROUP_PROJECT, this); */

	public static void setAttribute(SessionAttribute.ID iD, GroupProject groupProject) {
		throw new UnsupportedOperationException("setAttribute");
	}
}
// gen2
