/*
 * Decides whether the user's UMDB groups should be added to their roles, and if so turns each
 * group into a role. The decision reads the permission provider and the authentication config from
 * the UserManager singleton. With SSO, only Use_Umdb_Groups_Too has to be set. With JNDI_LDAP or
 * PVP_HTTP, Use_Only_Roles must also be set. The roles come from the user's UMDB login, with one
 * SimpleRole per group name.
 */
package com.tormerel.core.authorization.pvp;

import at.co.synergis.usermgmt.itf.IUserGroup;
import at.co.synergis.usermgmt.itf.IUserLogin;

import com.tormerel.core.authentication.UserManagementType;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.util.logging.Logs;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Collects the UMDB groups of a user as roles when the authentication
 * configuration asks for UMDB groups too.
 */
public class UmdbRoleCollector {

    private final String username;

    public UmdbRoleCollector(String username) {
        this.username = username;
    }

    public List<AuthRole> collectRoles() {
        if (hasUmdbGroupsEnabled()) {
            return fetchUmdbRoles();
        }

        // Returns a new mutable list instead of a shared empty one, so callers may add roles to
        // the result.
        return new ArrayList<>();
    }

    private boolean hasUmdbGroupsEnabled() {
        return isSsoUmdbGroupsEnabled() || isJndiLdapUmdbGroupsEnabled() || isPvpUmdbGroupsEnabled();
    }

    private List<AuthRole> fetchUmdbRoles() {
        logDebug(() -> {
            return String.format("Attribute '%s' configured. Fetching UM groups which are defined for the user %s in UMDB, converting them to the roles and adding them to the login.", "Use UMDB groups too", username);
        });
        // A user who has no UMDB login yields an empty list instead of failing.
        return Optional.ofNullable(getUserManagement().getLogin(username)).map(UmdbRoleCollector::groupsToRoles)
                .orElseGet(ArrayList::new);
    }

    private static List<AuthRole> groupsToRoles(IUserLogin login) {
        // The group array is kept in order, and a duplicate group name gives a duplicate role.
        return Stream.of(login.getAllGroups()).map(IUserGroup::getName).map(SimpleRole::new)
                .collect(Collectors.toList());
    }

    private boolean isSsoUmdbGroupsEnabled() {
        return getUserManagement().getPermissionProvider() == UserManagementType.SSO && getUserManagement().getConfig().getAUTHENTICATION_SSO().isUse_Umdb_Groups_Too();
    }

    private boolean isJndiLdapUmdbGroupsEnabled() {
        return getUserManagement().getPermissionProvider() == UserManagementType.JNDI_LDAP && getUserManagement().getConfig().getAUTHENTICATION_JNDI_LDAP().isUse_Only_Roles() && getUserManagement().getConfig().getAUTHENTICATION_JNDI_LDAP().isUse_Umdb_Groups_Too();
    }

    private boolean isPvpUmdbGroupsEnabled() {
        return getUserManagement().getPermissionProvider() == UserManagementType.PVP_HTTP && getUserManagement().getConfig().getAUTHENTICATION_PVP().isUse_Only_Roles() && getUserManagement().getConfig().getAUTHENTICATION_PVP().isUse_Umdb_Groups_Too();
    }

    /**
     * The supplier keeps the message from being formatted unless debug logging is on.
     */
    private static void logDebug(Supplier<String> message) {
        if (Logs.LDAP.isDebugEnabled()) {
            Logs.LDAP.debug(message.get());
        }
    }

    /**
     * Every check calls this again instead of caching the result, and a subclass can override it
     * to supply a different manager.
     */
    protected UserManager getUserManagement() {
        return UserManager.getInstance();
    }

}
