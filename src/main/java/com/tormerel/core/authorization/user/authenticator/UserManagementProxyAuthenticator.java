/*
 * Delegates to the UM authenticator only when login fallback is enabled, and otherwise returns
 * empty. Before delegating, it records a lockout login attempt for the current subsession when the
 * configured permission provider is JNDI_LDAP.
 */
package com.tormerel.core.authorization.user.authenticator;

import com.tormerel.core.lockout.LockoutManager;
import com.tormerel.core.authentication.LoginFallback;
import com.tormerel.core.authentication.UserManagementType;
import com.tormerel.core.authorization.request.AuthorizationRequest;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;

import java.util.Optional;

public class UserManagementProxyAuthenticator implements UserAuthenticator {

    @Override
    public Optional<AuthorizedUser> authenticate(String userName, AuthorizationRequest currentRequest) {
        if (LoginFallback.isFallbackEnabled()) {
            // The attempt is recorded before the UM check runs, so it counts whether or not UM
            // authentication then succeeds.
            logJndiLdap(currentRequest);
            return UserManagementType.UM.createUserAuthenticator().authenticate(userName, currentRequest);
        } else {
            return Optional.empty();
        }
    }

    private static void logJndiLdap(AuthorizationRequest request) {
        if (UserManagementType.JNDI_LDAP == UserManager.getInstance().getPermissionProvider()) {
            LockoutManager.recordLoginAttempt(SubsessionManager.getCurrent(), request.getUserName());
        }
    }
}
