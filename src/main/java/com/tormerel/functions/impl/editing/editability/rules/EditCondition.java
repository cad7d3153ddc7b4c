/*
 * Wraps a Condition so that a feature's values can be tested against a configured
 * defined-by-feature rule.
 */
package com.tormerel.functions.impl.editing.editability.rules;

import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.query.condition.Condition;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class EditCondition {
  private final Condition condition;

  /**
   * Package-private, so instances come from this package, such as from
   * DefinedByFeatureRuleBuilder.
   */
  EditCondition(Condition condition) {
    this.condition = condition;
  }

  public boolean matches(ValueSource valueSource) {
    return condition.evaluate(valueSource);
  }

  @Override
  public String toString() {
    ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
    builder.append("condition", condition);
    return builder.toString();
  }
}
