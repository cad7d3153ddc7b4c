package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserGroupsInfo;

import java.util.List;

/**
 * Group membership based access rules.
 * <ul>
 *  <li><code>"**"</code> => accessible by any user</li>
 *  <li><code>"--"</code> => denied for all users</li>
 *  <li><code>"{:group}"</code> => match group membership of the portal user</li>
 * </ul>
 */
public class GroupRules {
	/**
	 * Marks are checked as literal strings; any other value counts as a group code.
	 */
	public static final String GROUP_ANY_MARK = "**";
	public static final String GROUP_NONE_MARK = "--";
	private GroupRules(){}

	public static UserGroupsInfo openGroupRule() {
		return new GroupOpenRule();
	}
	public static UserGroupsInfo groupDenyRule() {
		return new GroupDenyRule();
	}
	public static UserGroupsInfo groupMembershipRule(List<String> groups) {
		return new GroupMembershipRule(groups);
	}
}
