/*
 * Common type for the strategies LdapRoles uses to turn an LDAP RoleSet into the AuthRoles of a
 * login.
 */
package com.tormerel.core.ldap;

import com.tormerel.core.authorization.pvp.AuthRole;
import com.tormerel.functions.impl.ldap.model.RoleSet;

import java.util.List;

interface RoleResolver {
    List<AuthRole> resolveRoles(RoleSet roleSet);
}
