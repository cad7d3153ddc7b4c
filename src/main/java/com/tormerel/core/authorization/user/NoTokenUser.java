/*
 * Mixin for authorized users that carry no user-management token: both token lookups, by project
 * name or by group-project, always return empty.
 */
package com.tormerel.core.authorization.user;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.GroupProject;

import java.util.Optional;

public interface NoTokenUser extends AuthorizedUser {

	@Override
	default Optional<IUserToken> findTokenByName(String key) {
		return Optional.empty();
	}

	@Override
	default Optional<IUserToken> findTokenByRef(GroupProject groupProject) {
		return Optional.empty();
	}

}
