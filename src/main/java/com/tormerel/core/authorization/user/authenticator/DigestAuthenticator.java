/*
 * Resolves a user for digest authentication from the request, taking a login user when the digest
 * config's isUse_Only_Roles flag is set and an SSO user otherwise.
 */
package com.tormerel.core.authorization.user.authenticator;

import com.tormerel.core.authorization.request.AuthorizationRequest;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.authorization.usermgmt.UserManager;

import java.util.Optional;

public class DigestAuthenticator implements UserAuthenticator {

    @Override
    public Optional<AuthorizedUser> authenticate(String userName, AuthorizationRequest currentRequest) {
        // Neither branch yields an empty Optional; any failure propagates as an exception from the
        // config or the factory.
        if (UserManager.getInstance().getConfig().getAUTHENTICATION_DIGEST().isUse_Only_Roles()) {
            return Optional.of(UserFactory.getLoginUser(currentRequest));
        } else {
            return Optional.of(UserFactory.getSsoUser(currentRequest));
        }
    }
}
