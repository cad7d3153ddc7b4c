package com.tormerel.core.authorization.login;

/**
 * Names of a login kept in a session (see {@link AuthorizedUser}).
 */
public interface LoginInfo {

	/** The user name without a domain part. */
	String getShortName();

	/** The user name as given at login. */
	String getUserName();
}
