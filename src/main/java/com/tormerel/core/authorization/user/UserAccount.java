package com.tormerel.core.authorization.user;

/**
 * A user account of the user management (see {@link AuthorizedUser}), known by its identifier.
 */
public interface UserAccount {

	String getIdentifier();
}
