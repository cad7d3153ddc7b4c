package com.tormerel.core.authorization.login;

import at.co.synergis.usermgmt.itf.IExtendedProperty;

import java.util.Map;

/**
 * The login kept in a session (see {@link AuthorizedUser}): its extended user properties and
 * whether it is the anonymous or an overridden login.
 */
public interface LoginSession {

	/** The extended user properties of the login. */
	Map<IExtendedProperty, String> getProperties();

	/** See {@link AuthorizedUser#isAnonymousOrOverridden()}. */
	boolean isAnonymousOrOverridden();
}
