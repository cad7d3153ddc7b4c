/*
 * Resolves a PVP user from the request, taking a login user when the PVP config's isUse_Only_Roles
 * flag is set and an SSO user otherwise.
 */
package com.tormerel.core.authorization.user.authenticator;

import com.tormerel.core.authorization.request.AuthorizationRequest;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;

import java.util.Optional;

public class PvpAuthenticator implements UserAuthenticator {

    @Override
    public Optional<AuthorizedUser> authenticate(String userName, AuthorizationRequest currentRequest) {
        try {
            if (UserManager.getInstance().getConfig().getAUTHENTICATION_PVP().isUse_Only_Roles()) {
                return Optional.of(UserFactory.getLoginUser(currentRequest));
            } else {
                return Optional.of(UserFactory.getSsoUser(currentRequest));
            }
        }
        catch (UncheckedException e) {
            // Only UncheckedException is caught, and it is always logged as an error before the
            // empty result; any other exception propagates to the caller.
            Logs.AUTHORIZATION.error(e);
            return Optional.empty();
        }
    }
}
