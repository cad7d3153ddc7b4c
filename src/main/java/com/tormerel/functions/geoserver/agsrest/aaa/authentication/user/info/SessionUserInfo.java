package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info;

public interface SessionUserInfo extends UserRecord {

	String getUsername();

	/**
	 * Stores this record in the current subsession's user info store.
	 */
	default void register() {
		UserInfoSessions.current().put(this);
	}

	/**
	 * True when the user may access the portal item.
	 */
	default boolean allowsAccess(UserProfile item) {
		return matches(item);
	}

	/**
	 * Why the user may or may not access the portal item, as one report line.
	 */
	default String describeProfile(UserProfile item) {
		return describe(item);
	}

	/**
	 * Whether the user holds the portal's edit privilege.
	 */
	boolean isEditPrivileged();

	/**
	 * The view that gives the user access to what the user owns: the user's identity.
	 */
	default UserIdentity getPrivateView() {
		return getIdentity();
	}

	/**
	 * The view that gives the user access to what is shared with the user's groups.
	 */
	default UserGroupsInfo getSharedView() {
		return getGroupInfo();
	}


	/**
	 * Makes the record the current user's info for its portal, as {@link #register()}.
	 */
	default void activate() {
		register();
	}

}
