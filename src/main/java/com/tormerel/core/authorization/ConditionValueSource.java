/*
 * Supplies string value sets per ValueKey and lists the keys it can supply.
 */
package com.tormerel.core.authorization;

import com.tormerel.core.data.query.condition.value.ValueKey;

import java.util.Set;

public interface ConditionValueSource {
    public Set<String> getValuesFor(ValueKey<?> key);

    public Set<ValueKey<?>> getConditionTypes();
}
