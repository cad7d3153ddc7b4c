/*
 * Builds the session info for one portal user from a token. loadUserInfo fetches the user record,
 * counts the items the user owns, and collects the user's group titles, then turns these and the
 * user's privileges into an item rule and a group rule. load hands the same result back through
 * the AbstractLoader contract. The admin-view privilege takes precedence over both the item count
 * and group membership.
 */
package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.access;

import com.tormerel.comm.IToken;
import com.tormerel.comm.beans.prtl.Enum_Privilege;
import com.tormerel.comm.beans.prtl.Type_Group;
import com.tormerel.comm.beans.prtl.Type_Response_User;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.SessionUserInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserGroupsInfo;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserIdentity;
import com.tormerel.functions.geoserver.agsrest.portal.ArcGisPortal;
import com.tormerel.functions.geoserver.agsrest.portal.NamedUserInfos;
import com.tormerel.functions.geoserver.agsrest.portal.PortalCache;
import com.tormerel.functions.geoserver.agsrest.query2.PortalUserRequest;
import com.tormerel.functions.geoserver.agsrest.query2.QueryFactory;

import java.util.List;
import java.util.stream.Collectors;

final class UserInfoLoader extends AbstractLoader {

	public static final String WILDCARD = "**";

	private final String username;

	UserInfoLoader(final PortalCache service, final String username) {
		super(service);
		this.username = username;
	}

	public SessionUserInfo loadUserInfo(final IToken token) {
		final String message = "loading user-info (user: " + this.username + ", portal: "
				+ this.getService().getPortalUrl() + ")...";
		// The trace covers the whole load, and try-with-resources closes it even when a request
		// throws.
		try (Tracer tracer = Tracing.beginRequiredTrace(message)) {
			// The cast requires the cached service to be an ArcGisPortal; any other PortalCache
			// fails here with a ClassCastException.
			PortalUserRequest request = new PortalUserRequest((ArcGisPortal) this.getService(), this.username, token);
			request.execute();
			Type_Response_User user = request.getHigh();
			List<Enum_Privilege> privilegeBeans = user.getPrivileges();
			boolean writeAccess = NamedUserInfos.hasEditPrivilege(privilegeBeans);
			UserCountLoader itemLoader = new UserCountLoader(this.getService(), QueryFactory.ownedBy(this.username));
			// This second request only counts items owned by this username, and the count is used
			// only to pick the item rule.
			int itemCount = itemLoader.loadItemCount(token);
			// Group titles, not ids, become the names the membership rule matches on.
			List<String> groupNames = user.getGroups().stream().map(Type_Group::getTitle)
					.collect(Collectors.toList());
			final UserIdentity itemInfo = buildItemInfo(itemCount, this.username, privilegeBeans);
			final UserGroupsInfo groupInfo = buildGroupInfo(groupNames, privilegeBeans);
			return tracer
					.recordResult(NamedUserInfos.create(this.getService().getPortalUrl(), this.username, writeAccess,
							itemInfo, groupInfo));
		}
	}

	/**
	 * Order matters: admin view gives the open rule, then any group gives a membership rule, else
	 * deny; for example, no admin privilege and groups ["Ops"] give a membership rule on "Ops".
	 */
	protected static UserGroupsInfo buildGroupInfo(List<String> groupNames, List<Enum_Privilege> privileges) {
		if (NamedUserInfos.hasAdminViewPrivilege(privileges)) {
			return GroupRules.openGroupRule();
		}
		if (!groupNames.isEmpty()) {
			return GroupRules.groupMembershipRule(groupNames);
		}
		return GroupRules.groupDenyRule();
	}

	/**
	 * Same precedence as groups: admin view gives the organization rule; a count of 3 gives an
	 * owner match on username, while 0 gives the owner-only rule.
	 */
	protected static UserIdentity buildItemInfo(int itemCount, String username, List<Enum_Privilege> privileges) {
		if (NamedUserInfos.hasAdminViewPrivilege(privileges)) {
			return AccessRules.organizationRule();
		}
		if (itemCount > 0) {
			return AccessRules.ownerMatchRule(username);
		}
		return AccessRules.ownerOnlyRule();
	}

	@Override
	public Object load(IToken token) {
		return this.loadUserInfo(token);
	}

}
