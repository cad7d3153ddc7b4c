/*
 * Resolves a user for HTTP authentication from the request, returning a login user when the HTTP
 * config's isUse_Only_Roles flag is set and an SSO user otherwise.
 */
package com.tormerel.core.authorization.user.authenticator;

import com.tormerel.core.authorization.request.AuthorizationRequest;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.authorization.usermgmt.UserManager;

import java.util.Optional;

public class HttpAuthenticator implements UserAuthenticator {

    @Override
    public Optional<AuthorizedUser> authenticate(String userName, AuthorizationRequest currentRequest) {
        // The result is always present, so a failure shows up only as a thrown exception.
        if (UserManager.getInstance().getConfig().getAUTHENTICATION_HTTP().isUse_Only_Roles()) {
            return Optional.of(UserFactory.getLoginUser(currentRequest));
        } else {
            return Optional.of(UserFactory.getSsoUser(currentRequest));
        }
    }
}
