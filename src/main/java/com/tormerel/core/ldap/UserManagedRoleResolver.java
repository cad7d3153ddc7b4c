/*
 * Returns those user management group names that the LDAP RoleSet also contains, as SimpleRoles in
 * the order of getGroupNames; LDAP roles unknown to user management are dropped.
 */
package com.tormerel.core.ldap;

import com.tormerel.core.authorization.pvp.AuthRole;
import com.tormerel.core.authorization.pvp.SimpleRole;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.functions.impl.ldap.model.RoleSet;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * searches (all) UM role names in the set of roles from LDAP
 */
class UserManagedRoleResolver implements RoleResolver {
    @Override
    public List<AuthRole> resolveRoles(RoleSet ldapRoles) {
        // Example: groups admin and editor against LDAP roles editor and viewer yield just editor;
        // an empty RoleSet yields an empty list.
        return Stream.of(getUserManagement().getGroupNames())
            .filter(ldapRoles::hasRole)
            .map(SimpleRole::new)
            .collect(Collectors.toList());
    }

    /**
     * Protected so that a subclass can supply a UserManager other than the global instance.
     */
    protected UserManager getUserManagement() {
        return UserManager.getInstance();
    }
}
