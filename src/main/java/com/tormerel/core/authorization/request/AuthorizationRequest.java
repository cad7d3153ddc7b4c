package com.tormerel.core.authorization.request;

import com.tormerel.core.authorization.authentication.AuthenticationContext;
import com.tormerel.core.security.credentials.Password;

/**
 * A login request that is being authenticated: the user with password, which is activated and
 * logged in when the authentication accepts it, and logged out when it does not.
 */
public interface AuthorizationRequest extends AuthenticationContext {

	Password getPassword();

	void activate();

	void logout();

	void setExpiry(Long expiry);

	void setFromSso(boolean fromSso);

	void setReadOnly(boolean readOnly);
}
