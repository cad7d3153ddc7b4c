/*
 * Runs an LDAP login on the request and, if that leaves the request active, builds a user from it.
 * The config's isUse_Only_Roles flag is both passed to the login as the trusted argument and used
 * to pick a login user over an SSO user.
 */
package com.tormerel.core.authorization.user.authenticator;

import com.tormerel.core.ldap.LdapLogin;
import com.tormerel.core.authorization.request.AuthorizationRequest;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.authorization.usermgmt.UserManager;

import java.util.Optional;

public class LdapAuthenticator implements UserAuthenticator {

    @Override
    public Optional<AuthorizedUser> authenticate(String userName, AuthorizationRequest currentRequest) {
        boolean trusted = UserManager.getInstance().getConfig().getAUTHENTICATION_JNDI_LDAP().isUse_Only_Roles();
        // The request must also be a login AuthorizedUser, or this cast throws ClassCastException.
        LdapLogin.login(UserManager.getInstance(), trusted, (com.tormerel.core.authorization.login.AuthorizedUser) currentRequest);
        if (!currentRequest.isActive()) {
            return Optional.empty();
        }
        if (trusted) {
            return Optional.of(UserFactory.getLoginUser(currentRequest));
        } else {
            return Optional.of(UserFactory.getSsoUser(currentRequest));
        }
    }
}
