/*
 * Role with only a name. It has no restriction keys and no values, so merging it with header
 * restrictions leaves only the header values. UmdbRoleCollector builds these roles from group
 * names.
 */
package com.tormerel.core.authorization.pvp;

import com.tormerel.core.data.query.condition.value.ValueKey;

import java.util.Collections;
import java.util.Set;

/**
 * Implementation for plain (unrestricted) PVP roles
 *
 */
public class SimpleRole implements AuthRole {

    private final String name;

    public SimpleRole(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Set<String> getValuesFor(ValueKey<?> key) {
        return Collections.emptySet();
    }

    @Override
    public Set<ValueKey<?>> getConditionTypes() {
        return Collections.emptySet();
    }

    @Override
    public String toString() {
        return String.format("%s (name: %s)", getClass().getSimpleName(), getName());
    }

}
