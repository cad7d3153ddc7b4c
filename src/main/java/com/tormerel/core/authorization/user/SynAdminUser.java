/*
 * Fixed administrator user with a constant id and name. It is the only user shown here that
 * reports itself as internal.
 */
package com.tormerel.core.authorization.user;

import com.tormerel.core.authorization.user.key.UserCache;

public class SynAdminUser extends User implements NoTokenUser {
	private static final String SYNADMIN_NAME = "synadmin";
	public static final String SYNADMIN_ID = "syn_user_admin";

	SynAdminUser() {
		super(SYNADMIN_ID);
	}

	@Override
	public UserCache getProfile() {
		return new UserCache(SYNADMIN_ID);
	}

	@Override
	public boolean isInternal() {
		return true;
	}

	@Override
	public String getKey() {
		return SYNADMIN_NAME;
	}

	@Override
	public String toString() {
		return SYNADMIN_NAME;
	}
}
