package com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info;

public interface SessionUserInfo extends UserRecord {

	String getUsername();

	/**
	 * Stores this record in the current subsession's user info store.
	 */
	default void register() {
		UserInfoSessions.current().put(this);
	}

}
