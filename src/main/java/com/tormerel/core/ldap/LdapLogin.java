/*
 * Runs the LDAP part of a login against the user manager's configured directories. It first checks
 * that at least one directory exists. It then loads user properties (unless the permission
 * provider is SSO), followed by roles, through a DirectoryRoleLoader for the first directory, and
 * retries once with the second directory on any exception. Roles come from addDirectoryRoles when
 * loginToDirectory is true, otherwise from addSsoRoles.
 */
package com.tormerel.core.ldap;

import com.tormerel.core.authentication.UserManagementType;
import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * logs the login in the LDAP directory
 */
public final class LdapLogin {
    private static final Logger logger = Logs.USER;

    private LdapLogin() {
    }

    public static void login(UserManager userManager, boolean loginToDirectory, AuthorizedUser fallback) {
        try {
            requireDirectories(userManager);
            loginWithDirectory(userManager, 0, loginToDirectory, fallback);
        } catch (Exception e) {
            // With zero or one directory there is nothing to fall back to, so the exception is
            // rethrown wrapped. For example, an empty list makes requireDirectories throw, size 0
            // is at most 1, and the caller gets that error. Only index 1 is tried afterwards, even
            // when more directories are configured.
            if (userManager.getLdapConnections().size() <= 1) {
                throw ThrowableUtil.wrap(e);
            }
            if (logger.isEnabledFor(Level.WARN)) {
                logger.warn("Checking user (and optionally the roles) in the LDAP directory not successful: '"
                    + e.getMessage() + "' Trying to use the second configured instance");
            }
            // An exception from this second attempt is not caught here; it uses the same fallback
            // object as the failed first attempt.
            loginWithDirectory(userManager, 1, loginToDirectory, fallback);
        }
    }

    private static void loginWithDirectory(UserManager userManager, int directoryIndex, boolean loginToDirectory,
                                           AuthorizedUser fallback) {
        DirectoryRoleLoader roleLoader = new DirectoryRoleLoader(userManager.getLdapConnections().get(directoryIndex));
        // Under SSO the user lookup and activation check are skipped, and roles are loaded
        // directly.
        if (usesDirectory(userManager)) {
            roleLoader.addUserProperties(fallback);
            // A user not found or not authenticated returns quietly with no roles applied; since
            // nothing is thrown, the second directory is not tried.
            if (!fallback.isActive()) {
                return;
            }
        }
        applyRoles(roleLoader, loginToDirectory, fallback);
    }

    private static void applyRoles(DirectoryRoleLoader roleLoader, boolean loginToDirectory, AuthorizedUser fallback) {
        if (loginToDirectory) {
            roleLoader.addDirectoryRoles(fallback);
        }
        else {
            roleLoader.addSsoRoles(fallback);
        }
    }

    private static boolean usesDirectory(UserManager userManager) {
        return userManager.getPermissionProvider() != UserManagementType.SSO;
    }

    private static void requireDirectories(UserManager userManager) {
        if (CollectionUtils.isEmpty(userManager.getLdapConnections())) {
            throw new IllegalStateException("No LDAP directories found!");
        }
    }
}
