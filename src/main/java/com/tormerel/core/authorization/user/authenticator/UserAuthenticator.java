/*
 * Defines a strategy contract that resolves an authorized user for a request, returning empty when
 * authentication yields none.
 */
package com.tormerel.core.authorization.user.authenticator;

import com.tormerel.core.authorization.request.AuthorizationRequest;
import com.tormerel.core.authorization.user.AuthorizedUser;

import java.util.Optional;

public interface UserAuthenticator {

    Optional<AuthorizedUser> authenticate(String userName, AuthorizationRequest currentRequest);
}
