package com.tormerel.core.authorization.login;

import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.sessionmanagement.subsession.AttributeValue;

/**
 * The login of a user in a subsession (see {@link AuthorizedUser}): name, password, portal headers,
 * expiry and login state.
 */
public interface LoginAccount {

	String getUserName();

	Password getPassword();

	/** True if the login carries portal headers (single sign-on). */
	boolean hasHeaders();

	/** The portal headers of a single sign-on login. */
	AttributeValue getHeaders();

	/** When the login expires (epoch milliseconds); null when it does not. */
	Long getExpiry();

	/** True for a login with neither a name nor a role. */
	boolean isUnauthenticated();

	boolean isActive();

	void activate();

	void deactivate();

	void login();

	void logout();
}
