/*
 * Group rule for the "**" mark that admits every profile. matches always returns true, and
 * describe reports access by organization together with the mark. The identifier and the single
 * name are both "**".
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserGroupsInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;

import java.util.Collections;
import java.util.List;

/** 
 * Support for {@link GroupRules#GROUP_ANY_MARK}.
 * <ul>
 * 	<li> <b>SHARED</b>: <code>[**]</code>
 * </ul>
 * 
 */
class GroupOpenRule implements UserGroupsInfo {
	GroupOpenRule(){}

	@Override
	public boolean matches(UserProfile profile) {
		// Never consults the profile's group membership.
		return true;
	}

	@Override
	public String describe(UserProfile portalUser) {
		return UserDescriptor.formatLine(
				"SHARED"
				, String.format("ACCESSIBLE BY ORGANIZATION [%s]"
						, GroupRules.GROUP_ANY_MARK));
	}

	@Override
	public String getIdentifier() {
		return GroupRules.GROUP_ANY_MARK;
	}

	@Override
	public List<String> getNames() {
		return Collections.singletonList(GroupRules.GROUP_ANY_MARK);
	}

}
