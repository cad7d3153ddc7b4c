/*
 * Replaces a login's roles with those derived from an LDAP RoleSet. applyRoles first clears all
 * roles, then handles a non-empty set in one of two ways. With no UserManager instance, every LDAP
 * role is mapped by name. With user management, only UM group names found in the LDAP set are
 * kept, and roles collected from the user management database are then added. Debug messages are
 * built lazily through a Supplier.
 */
package com.tormerel.core.ldap;

import com.tormerel.core.authorization.pvp.AuthRole;
import com.tormerel.core.authorization.pvp.UmdbRoleCollector;
import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.ldap.model.RoleSet;

import java.util.function.Supplier;

final class LdapRoles {
    private LdapRoles() {
    }

    static void applyRoles(RoleSet roles, AuthorizedUser fallback) {
        // Clearing runs even when the set is empty, so an empty RoleSet leaves the login with no
        // roles at all.
        finishLogin(fallback);
        addLdapRoles(roles, fallback);
    }

    static void finishLogin(AuthorizedUser fallback) {
        // removes all roles of the login before the LDAP roles are added
        fallback.clearRoles();
    }

    private static void addLdapRoles(RoleSet roles, AuthorizedUser fallback) {
        logDebug(() -> "Found these LDAP (SSO) roles: " + (roles.isEmpty() ? "none found" : roles.toString()));
        // An empty set also skips addUmRoles, so no user management roles are added either.
        if (roles.isEmpty()) {
            return;
        }
        if (isWithoutUserManagement()) {
            addAllLdapRoles(roles, fallback);
        }
        else {
            addRolesWithUserManagement(roles, fallback);
        }
    }

    private static boolean isWithoutUserManagement() {
        return UserManager.getInstance() == null;
    }

    private static void addAllLdapRoles(RoleSet ldapRoles, AuthorizedUser fallback) {
        logDebug(() -> "Working without user management. Adding all LDAP (SSO) roles to the login.");
        new StreamRoleMapper().resolveRoles(ldapRoles).stream().forEach(r -> addRole(r, fallback));
    }

    /**
     * Example: UM groups admin and editor with LDAP roles editor and viewer; verifyLdapRoles adds
     * only editor, then addUmRoles adds whatever UmdbRoleCollector returns for the user name.
     */
    private static void addRolesWithUserManagement(RoleSet ldapRoles, AuthorizedUser fallback) {
        verifyLdapRoles(ldapRoles, fallback);
        addUmRoles(fallback);
    }

    private static void verifyLdapRoles(RoleSet ldapRoles, AuthorizedUser fallback) {
        logDebug(() -> "Working with user management. Verifying the LDAP (SSO) roles if they are present in user management too, and adding them to the login");
        new UserManagedRoleResolver().resolveRoles(ldapRoles).stream().forEach(r -> addRole(r, fallback));
    }

    /**
     * adds the roles from user management to the login, if this is configured
     */
    private static void addUmRoles(AuthorizedUser fallback) {
        logDebug(() -> "Adding UM roles to login too, if this option is configured");
        new UmdbRoleCollector(fallback.getUserName()).collectRoles().stream().forEach(r -> addRole(r, fallback));
    }

    private static void addRole(AuthRole role, AuthorizedUser fallback) {
        logDebug(() -> "Adding role to the login: " + role.getName());
        fallback.addRole(role);
    }

    /**
     * The supplier is evaluated only when debug is enabled, so role sets are not turned into
     * strings otherwise.
     */
    private static void logDebug(Supplier<String> message) {
        if (Logs.LDAP.isDebugEnabled()) {
            Logs.LDAP.debug(message.get());
        }
    }
}
