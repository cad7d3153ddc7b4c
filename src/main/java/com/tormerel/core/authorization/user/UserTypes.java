package com.tormerel.core.authorization.user;

public class UserTypes {
	private UserTypes() {
	}

	/**
	 * checks, if the AuthorizedUser is a NoTokenUser other than the anonymous
	 * user
	 *
	 * @param user THE AuthorizedUser
	 *
	 * @return true if it is not null and is a NoTokenUser and if it is not
	 *         anonymous
	 */
	public static boolean isRealUser(AuthorizedUser user) {
		if (user == null) {
			return false;
		} else {
			// Anonymous is a NoTokenUser too, so it is explicitly excluded; the other internal
			// users still count as real.
			return user instanceof NoTokenUser //
					&& !(user instanceof AnonymousUser);
		}
	}

	/**
	 * checks, if the AuthorizedUser is internal
	 *
	 * @param user THE AuthorizedUser
	 *
	 * @return true if the user is not null and is internal
	 */
	public static boolean isSystemUser(AuthorizedUser user) {
		if (user == null) {
			return false;
		}

		return user.isInternal();
	}

	public static boolean isAnyUser(AuthorizedUser user) {
		// isRealUser rejects null, and instanceof is false for null, so a null user yields false.
		return isRealUser(user) //
				|| user instanceof AnonymousUser;
	}

	/**
	 * Maps a fixed internal user name to its class; any other value, including null, throws
	 * IllegalArgumentException.
	 */
	public static Class<? extends NoTokenUser> userClassFor(String dest) {
		if ("syn_user_anonymous".equals(dest)) {
			return AnonymousUser.class;
		}

		if ("batchadmin".equals(dest)) {
			return BatchAdminUser.class;
		}

		if ("fts_subindex_manager".equals(dest)) {
			return FtsSubindexManagerUser.class;
		}

		if ("syn_user_admin".equals(dest)) {
			return SynAdminUser.class;
		}

		if ("syn_user_restful_api".equals(dest)) {
			return RestfulApiUser.class;
		}

		throw new IllegalArgumentException("Not supported argument for an internal user: " + dest);
	}
}
