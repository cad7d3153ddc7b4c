/*
 * A role whose name is fixed to "Domain Users", so getName, equals and hashCode need no directory
 * or search result.
 */
package com.tormerel.functions.impl.ldap.model;

public class DomainUsersRole extends Role {

    private static final String DOMAIN_USERS_NAME = "Domain Users";

    @Override
    public String getName() {
        return DOMAIN_USERS_NAME;
    }

    @Override
    public String toString() {
        return this.getName();
    }
}
