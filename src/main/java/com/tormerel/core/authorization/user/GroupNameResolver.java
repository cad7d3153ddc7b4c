/*
 * Resolves a user's group names from one of two sources: the groups of a user-management login, or
 * the role names of an authentication context. Callers set the sources with the fluent
 * with-methods and then call getGroupNames. A set login always wins over roles, even when fetching
 * its groups fails and yields an empty list.
 */
package com.tormerel.core.authorization.user;

import at.co.synergis.usermgmt.itf.IUserGroup;
import at.co.synergis.usermgmt.itf.IUserLogin;
import at.co.synergis.usermgmt.itf.UserMgmtException;

import com.tormerel.core.authorization.authentication.AuthenticationContext;
import com.tormerel.core.util.logging.Logs;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

class GroupNameResolver {
	private IUserLogin login;
	private AuthenticationContext roles;

	GroupNameResolver withLogin(IUserLogin login) {
		this.login = login;
		return this;
	}

	GroupNameResolver withRoles(AuthenticationContext roles) {
		this.roles = roles;
		return this;
	}

	List<String> getGroupNames() {
		// Roles are consulted only when no login is set; with neither source set the result is an
		// empty list.
		return getUmGroupNames().orElseGet(this::getRoleGroupNames);
	}

	private List<String> getRoleGroupNames() {
		if (roles == null) {
			return Collections.emptyList();
		}

		return roles.getRoleNames();
	}

	private Optional<List<String>> getUmGroupNames() {
		if (null == login) {
			return Optional.empty();
		}

		return Optional.of(fetchAllGroupNames());
	}

	private List<String> fetchAllGroupNames() {
		try {
			return Arrays.stream(login.getAllGroups()).map(IUserGroup::getName).collect(Collectors.toList());
		} catch (UserMgmtException e) {
			// The user-management failure is logged and swallowed, so callers get an empty list
			// instead of an exception.
			Logs.USER.error(String.format("Getting all groups from UM failed: %s", e));
			return Collections.emptyList();
		}
	}
}
