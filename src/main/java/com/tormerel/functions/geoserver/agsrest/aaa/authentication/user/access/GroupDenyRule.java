/*
 * Group rule for the "--" mark that denies everyone. matches rejects every profile, and describe
 * reports a fixed SHARED forbidden line. The identifier and the single name are both "--", so the
 * rule can be recognised by that mark.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserGroupsInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;

import java.util.Collections;
import java.util.List;

/** 
 * Support for {@link	GroupRules#GROUP_NONE_MARK}.
 * <ul>
 * 	<li> <b>SHARED</b>: <code>[--]</code>
 * </ul>
 * 
 */
class GroupDenyRule implements UserGroupsInfo {
	GroupDenyRule(){}

	@Override
	public boolean matches(UserProfile portalUser) {
		// Never consults the profile's group membership.
		return false;
	}

	@Override
	public String describe(UserProfile portalUser) {
		return UserDescriptor.formatLine(
				"SHARED"
				, "FORBIDDEN BY GROUP MEMBERSHIP");
	}

	@Override
	public String getIdentifier() {
		return GroupRules.GROUP_NONE_MARK;
	}

	@Override
	public List<String> getNames() {
		return Collections.singletonList(GroupRules.GROUP_NONE_MARK);
	}

}
