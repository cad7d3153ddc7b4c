/*
 * Conditions exposing keyed parameters: callers read the keys from getParameters and bind
 * replacement text per key through bindParameter.
 */
package com.tormerel.core.data.query.condition;

import com.tormerel.core.data.query.condition.value.ValueKey;

import java.util.Set;

public interface ParameterizedCondition {

  public static final String NO_VALUE_PLACEHOLDER = "no_value_placeholder_for_parametrized_condition";

  public abstract Set<ValueKey<?>> getParameters();

  public void bindParameter(ValueKey<?> key, String replacement);

}
