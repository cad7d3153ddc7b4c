package com.tormerel.core.authorization.login;

/**
 * Checks on a login (see {@link AuthorizedUser}) used for access control lists: login state,
 * role and name.
 */
public interface ManagerLogin extends LoginAccount {

	boolean hasRole(String roleName);

	boolean isLoggedIn();

	boolean matchesName(String name);
}
