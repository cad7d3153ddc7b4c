/*
 * Role with a name and a map from restriction key to allowed values, built by the PVP parsers. The
 * map passed in is stored as it is, so later changes to it show through this role.
 */
package com.tormerel.core.authorization.pvp;

import com.tormerel.core.data.query.condition.value.ValueKey;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Basic implementation of PVP role that supports role restrictions
 *
 */
public class RestrictedRole implements AuthRole {

    private final String name;

    private final Map<ValueKey<?>, Set<String>> restrictions;

    protected RestrictedRole(String name, Map<ValueKey<?>, Set<String>> restrictions) {
        this.name = name;
        this.restrictions = restrictions;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns a new LinkedHashSet, empty when the key is absent. The key is matched with equals
     * against every stored key.
     */
    @Override
    public Set<String> getValuesFor(ValueKey<?> key) {
        Set<String> evaluedValues = new LinkedHashSet<>();
        for (ValueKey<?> registeredKey : restrictions.keySet()) {
            if (key.equals(registeredKey)) {
                evaluedValues.addAll(restrictions.get(registeredKey));
            }
        }
        return evaluedValues;
    }

    /**
     * Returns the live key view of the stored map, not a copy.
     */
    @Override
    public Set<ValueKey<?>> getConditionTypes() {
        return restrictions.keySet();
    }

    @Override
    public String toString() {
        return String.format("%s (name: %s, restrictions: %s)", getClass().getSimpleName(), getName(), getConditionTypes());
    }

}
