/*
 * Authenticates in trusted mode: it runs the LDAP login with trusted fixed to true, then always
 * asks for a login user rather than an SSO user.
 */
package com.tormerel.core.authorization.user.authenticator;

import com.tormerel.core.ldap.LdapLogin;
import com.tormerel.core.authorization.request.AuthorizationRequest;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.Logs;

import java.util.Optional;

public class TrustedAuthenticator implements UserAuthenticator {

    @Override
    public Optional<AuthorizedUser> authenticate(String userName, AuthorizationRequest currentRequest) {
        // The request must also be a login AuthorizedUser for this cast. Its active state is not
        // checked afterwards, so only an UncheckedException from getLoginUser yields an empty
        // result.
        LdapLogin.login(UserManager.getInstance(), true, (com.tormerel.core.authorization.login.AuthorizedUser) currentRequest);

        try {
            return Optional.of(UserFactory.getLoginUser(currentRequest));
        }
        catch (UncheckedException e) {
            if (Logs.AUTHORIZATION.isInfoEnabled()) {
                Logs.AUTHORIZATION.info(e);
            }
            return Optional.empty();
        }
    }
}
