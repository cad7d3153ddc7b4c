package com.tormerel.core.authorization.group;

public class GroupRights {

	/* used: getValue().addHttpHeaderParameterIgnoreIfExists(HttpHeaderParameter.create(CustomHttpHeader.X_SYN_GROUP, groupRights.getActiveGroup().getName())); */

	public Object getActiveGroup() {
		throw new UnsupportedOperationException("getActiveGroup");
	}

	/* used: return groupRights.getGroups().stream() */

	public Object getGroups() {
		throw new UnsupportedOperationException("getGroups");
	}
}
// gen2
