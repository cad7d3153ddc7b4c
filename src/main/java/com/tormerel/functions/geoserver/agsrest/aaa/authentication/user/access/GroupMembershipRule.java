/*
 * Group rule that grants a profile access when it belongs to at least one of the configured
 * groups. matches and describe both call matchingGroups, which keeps every configured group the
 * profile is a member of, so the two always agree. When access is granted, describe lists the
 * matched groups.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserGroupsInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserProfile;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/** 
 * Support for group matching.
 * <ul>
 * 	<li> <b>SHARED</b>: <code>[groupCode]</code>
 * </ul>
 * 
 */
class GroupMembershipRule implements UserGroupsInfo {

	/**
	 * Stored as passed, not copied, so getNames and getIdentifier reflect later changes to the
	 * caller's list.
	 */
	private final List<String> groups;

	GroupMembershipRule(List<String> groups){
		this.groups = groups;
	}

	@Override
	public boolean matches(UserProfile portalUser) {
		return !matchingGroups(portalUser).isEmpty();
	}
	/**
	 * Keeps the configured order and any duplicates. An empty group list yields no match, so such
	 * a rule denies everyone.
	 */
	protected List<String> matchingGroups(UserProfile portalUser){
		return this.groups.stream()
				.filter(portalUser::isMemberOf)
				.collect(Collectors.toList());
	}

	@Override
	public String describe(UserProfile portalUser) {
		final List<String> matchedGroups = matchingGroups(portalUser);
		if (!matchedGroups.isEmpty()) {
			return UserDescriptor.formatLine(
					"SHARED"
					, String.format("ACCESSIBLE BY GROUP MEMBERSHIP %s"
							, matchedGroups));
		}else {
			return UserDescriptor.formatLine(
					"SHARED"
					, "FORBIDDEN BY GROUP MEMBERSHIP");
		}
	}

	@Override
	public String getIdentifier() {
		// Uses the list's toString form; for example, groups gis and ops give "[gis, ops]".
		return this.groups.toString();
	}

	@Override
	public List<String> getNames() {
		return Collections.unmodifiableList(this.groups);
	}

}
