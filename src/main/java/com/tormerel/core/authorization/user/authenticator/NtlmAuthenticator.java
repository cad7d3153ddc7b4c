/*
 * Resolves an NTLM user from the request, choosing a login user when the NTLM config's
 * isUse_Only_Roles flag is set and an SSO user otherwise.
 */
package com.tormerel.core.authorization.user.authenticator;

import com.tormerel.core.authorization.request.AuthorizationRequest;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.util.logging.Logs;

import java.util.Optional;

public class NtlmAuthenticator implements UserAuthenticator {

    @Override
    public Optional<AuthorizedUser> authenticate(String userName, AuthorizationRequest currentRequest) {
        try {
            if (UserManager.getInstance().getConfig().getAUTHENTICATION_NTLM().isUse_Only_Roles()) {
                return Optional.of(UserFactory.getLoginUser(currentRequest));
            } else {
                return Optional.of(UserFactory.getSsoUser(currentRequest));
            }
        }
        catch (Exception e) {
            // Any exception, including one from the config lookup, becomes an empty result. It is
            // logged only at info level, so failures stay invisible unless info logging is on.
            if (Logs.AUTHORIZATION.isInfoEnabled()) {
                Logs.AUTHORIZATION.info(e);
            }
            return Optional.empty();
        }
    }

}
