/*
 * Resolves a user for basic authentication from the request, choosing by the basic-authentication
 * config flag: a login user when isUse_Only_Roles is set, otherwise an SSO user.
 */
package com.tormerel.core.authorization.user.authenticator;

import com.tormerel.core.authorization.request.AuthorizationRequest;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.authorization.usermgmt.UserManager;

import java.util.Optional;

public class BasicAuthenticator implements UserAuthenticator {

    @Override
    public Optional<AuthorizedUser> authenticate(String userName, AuthorizationRequest currentRequest) {
        // Both branches return a present Optional, so a failure here reaches the caller as an
        // exception.
        if (UserManager.getInstance().getConfig().getAUTHENTICATION_BASIC().isUse_Only_Roles()) {
            return Optional.of(UserFactory.getLoginUser(currentRequest));
        } else {
            return Optional.of(UserFactory.getSsoUser(currentRequest));
        }
    }
}
