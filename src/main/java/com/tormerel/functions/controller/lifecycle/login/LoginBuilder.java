/*
 * Assembles a LOGIN_Client from an authorized user, an optional active group and an identifier.
 * The fluent with* methods only store state, and build() then fills the client. It copies the
 * user's key and login text, sets the anonymous flag from the current subsession's login session,
 * and adds group data only when an identifier is present. Without a user, build() returns an empty
 * client with nothing filled in.
 */
package com.tormerel.functions.controller.lifecycle.login;

import com.tormerel.comm.beans.wocomm_cs.LOGIN_Client;
import com.tormerel.core.authorization.info.UserGroupRights;
import com.tormerel.core.authorization.login.LoginSession;
import com.tormerel.core.authorization.login.LoginSessions;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;

import org.apache.commons.lang3.StringUtils;

class LoginBuilder {
	private AuthorizedUser user;
	private String identifier;
	private UserGroupRights group;

	LoginBuilder withUser(AuthorizedUser user) {
		this.user = user;
		return this;
	}

	LoginBuilder withGroup(UserGroupRights group) {
		this.group = group;
		return this;
	}

	LoginBuilder withIdentifier(String identifier) {
		this.identifier = identifier;
		return this;
	}

	LOGIN_Client build() {
		if (user == null)
			return new LOGIN_Client();

		LOGIN_Client client = new LOGIN_Client();
		fillUser(client);
		// The anonymous flag comes from the current subsession's login session, not from the
		// builder's user, so it reflects whoever owns the calling subsession.
		fillAnonymous(client);
		fillGroups(user, group, identifier, client);

		return client;
	}

	private void fillUser(LOGIN_Client client) {
		client.setUser_Name(user.getKey());
		client.setUser_Login(user.toString());
	}

	private static void fillAnonymous(LOGIN_Client client) {
		LoginSession sessionUser = LoginSessions.fromSession(SubsessionManager.getCurrent());
		// The current subsession's login session is flagged anonymous when it is the anonymous
		// or an overridden login.
		client.setAnonymous_Login(sessionUser != null && sessionUser.isAnonymousOrOverridden());
	}

	private static void fillGroups(AuthorizedUser user, UserGroupRights group, String identifier, LOGIN_Client client) {
		// A null or empty identifier skips both the active group and the group list, even when a
		// group was supplied.
		if (StringUtils.isEmpty(identifier))
			return;
		fillUserGroup(group, client);
		fillUserGroups(user, identifier, client);
	}

	private static void fillUserGroups(AuthorizedUser user, String identifier, LOGIN_Client client) {
		// Names are appended to the client's existing list in the order findGroups returns them;
		// nothing is removed or deduplicated.
		user.findGroups(identifier).stream().forEach(group -> client.getUser_Groups().add(group.getName()));
	}

	private static void fillUserGroup(UserGroupRights group, LOGIN_Client client) {
		if (group != null && group.getActiveGroup() != null)
			client.setUser_Group(group.getActiveGroup().getName());
	}
}
