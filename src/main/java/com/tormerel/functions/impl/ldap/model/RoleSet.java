/*
 * Holds roles in a hash set keyed by role name. It answers whether a role with an exact,
 * case-sensitive name is present and prints the names joined by commas.
 */
package com.tormerel.functions.impl.ldap.model;

import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.Validate;

/**
 * A set of LDAP roles.
 * 
 */
public class RoleSet implements Principal2 {

    private final Set<Role> roles;

    public RoleSet() {
        this.roles = new HashSet<>();
    }

    public void add(Role role) {
        Validate.notNull(role, "Role argument must not be null!");
        // Hashing calls getName, so adding a plain Role resolves its name from the directory and
        // may throw.
        this.roles.add(role);
    }

    public Stream<Role> stream() {
        return this.roles.stream();
    }

    public boolean hasRole(String roleName) {
        return this.stream().anyMatch(role -> role.getName().equals(roleName));
    }

    public boolean isEmpty() {
        return roles.isEmpty();
    }

    @Override
    public String toString() {
        return this.stream().map(Role::getName).collect(Collectors.joining(", "));
    }
}
