/*
 * Used when no user management exists: wraps every LDAP role in a SimpleRole of the same name, in
 * the RoleSet's stream order, with no filtering.
 */
package com.tormerel.core.ldap;

import com.tormerel.core.authorization.pvp.AuthRole;
import com.tormerel.core.authorization.pvp.SimpleRole;
import com.tormerel.functions.impl.ldap.model.RoleSet;

import java.util.List;
import java.util.stream.Collectors;

class StreamRoleMapper implements RoleResolver {
    @Override
    public List<AuthRole> resolveRoles(RoleSet ldapRoles) {
        return ldapRoles.stream()
            .map(r -> new SimpleRole(r.getName()))
            .collect(Collectors.toList());
    }
}
