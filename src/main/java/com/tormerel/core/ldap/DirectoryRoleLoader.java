/*
 * Loads a user's data from one LDAP directory into an AuthorizedUser. addUserProperties looks the
 * user up, activates the login and copies its properties. addDirectoryRoles and addSsoRoles search
 * the user's roles and hand any RoleSet they find to LdapRoles. The two role methods differ in how
 * they fail: only addDirectoryRoles lets exceptions reach the caller.
 */
package com.tormerel.core.ldap;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.core.lockout.LockoutManager;
import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.ldap.LdapDirectory;
import com.tormerel.functions.impl.ldap.model.RoleSet;
import com.tormerel.functions.impl.ldap.model.User2;
import com.tormerel.functions.impl.ldap.roles.RolesSearch;
import com.tormerel.functions.impl.ldap.roles.UserSearch;

import java.util.Optional;

import javax.naming.NamingException;

public class DirectoryRoleLoader {
    private final LdapDirectory directory;

    public DirectoryRoleLoader(LdapDirectory directory) {
        super();
        this.directory = directory;
    }

    protected LdapDirectory getDirectory() {
        return directory;
    }

    @VisibleForTesting
    void addDirectoryRoles(AuthorizedUser fallback) {
        // The search is configured with failOnLoginError and is not wrapped in a try, so any
        // exception reaches LdapLogin.login, which may then retry against the second directory.
        Optional<RoleSet> roles = new RolesSearch(getDirectory())
            .failOnLoginError()
            .findByLogin(fallback);
        // When no RoleSet is found, applyRoles is skipped and the login keeps the roles it already
        // has; applyRoles would have cleared them first.
        if (roles.isPresent()) {
            LdapRoles.applyRoles(roles.get(), fallback);
        }
    }

    /**
     * reads the roles from LDAP for an SSO login; a failure is only logged
     */
    void addSsoRoles(AuthorizedUser fallback) {
        try {
            Optional<RoleSet> roles = new RolesSearch(getDirectory())
                .findByLogin(fallback);
            if (roles.isPresent()) {
                LdapRoles.applyRoles(roles.get(), fallback);
            }
        } catch (Exception x) {
            // Logged with the FAILOVER code; the login then goes on with whatever roles it had.
            ThrowableUtil.wrapWithCode("Cannot get the LDAP (SSO) roles. " +
                "It might be missing in HTTP headers when requesting external applications", x, LOG_ERROR_CODE.FAILOVER).log();
        }
    }

    @VisibleForTesting
    void addUserProperties(AuthorizedUser fallback) {
        Optional<User2> user = new UserSearch(getDirectory())
            .findByLogin(fallback);
        // Only a user that was both found and reports isAuthenticated passes this filter.
        Optional<User2> activeUser = user.filter(User2::isAuthenticated);
        if (!activeUser.isPresent()) {
            // the user was not found or not authenticated in LDAP
            LockoutManager.find(SubsessionManager.getCurrent(), fallback.getUserName());
            return;
        }
        // Activation comes before the property read, so a NamingException below still leaves the
        // user active and roles are loaded afterwards.
        fallback.activate();
        try {
            new UserPropertyReader(this).readUser(activeUser.get(), fallback);
        } catch (NamingException ex) {
            // A failed read of the display name or extended properties is reported only at info
            // level and does not abort the login.
            if (Logs.LDAP.isInfoEnabled()) {
                Logs.LDAP.info(String.format("Reading more properties of user %s failed: %s", user.get().toString(), ex));
            }
        }
    }
}
