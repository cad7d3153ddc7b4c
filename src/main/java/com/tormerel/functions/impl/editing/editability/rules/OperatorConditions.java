/*
 * Maps a configured search operator and a text value to a Condition on one layer field. Six
 * operators are handled. For the two equality operators, the literal <NULL> is sent to CompNull
 * instead of a value comparison.
 */
package com.tormerel.functions.impl.editing.editability.rules;

import com.tormerel.core.config.project.Search_Operator_List;
import com.tormerel.core.data.query.condition.CompNull;
import com.tormerel.core.data.query.condition.CompOneParam;
import com.tormerel.core.data.query.condition.Condition;
import com.tormerel.core.data.query.condition.operator.ComparisonOperator;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.LayerField;

import org.apache.commons.lang3.StringUtils;

/**
 * Create conditions based on operators.
 */
class OperatorConditions {
  /**
   * Matched after trimming and ignoring case.
   */
  private static final String NULL_LITERAL = "<NULL>";

  private OperatorConditions() {
	  // no-op
  }

  /**
   * Any other operator reaches the default branch, whose exception DefinedByFeatureRuleBuilder
   * catches. A null operator instead throws NullPointerException at the switch.
   */
  static Condition forOperator(LayerField<?> layerField, Search_Operator_List operator, String value) {
    switch (operator) {
      case EQUAL_TO:
        return forEqualTo(layerField, value);
      case NOT_EQUAL_TO:
        return forNotEqualTo(layerField, value);
      case GREATER_THAN:
        return createOneParam(layerField, ComparisonOperator.GREATER_THAN, value);
      case LESS_THAN:
        return createOneParam(layerField, ComparisonOperator.LESS_THAN, value);
      case GREATER_THAN_OR_EQUAL_TO:
        return createOneParam(layerField, ComparisonOperator.GREATER_THAN_OR_EQUAL_TO, value);
      case LESS_THAN_OR_EQUAL_TO:
        return createOneParam(layerField, ComparisonOperator.LESS_THAN_OR_EQUAL_TO, value);
      default:
        throw UncheckedException.ni(String.format("Operator %s not supported", operator));
    }
  }

  private static Condition forEqualTo(LayerField<?> layerField, String value) {
    if (isNullLiteral(value)) {
      return CompNull.c(layerField);
    } else {
      return createOneParam(layerField, ComparisonOperator.EQUAL_TO, value);
    }
  }

  private static Condition forNotEqualTo(LayerField<?> layerField, String value) {
    if (isNullLiteral(value)) {
      return CompNull.d(layerField);
    } else {
      return createOneParam(layerField, ComparisonOperator.NOT_EQUAL_TO, value);
    }
  }

  /**
   * value must be non-null. For example, " <null> " trims to "<null>" and matches ignoring case,
   * so EQUAL_TO yields CompNull.c(field) and NOT_EQUAL_TO yields CompNull.d(field).
   */
  private static boolean isNullLiteral(String value) {
	return StringUtils.equalsIgnoreCase(value.trim(), NULL_LITERAL);
  }

  /**
   * The value is passed on as the configured string, without any conversion here.
   */
  private static Condition createOneParam(LayerField<?> layerField, ComparisonOperator comparisonOperator, String value) {
    return new CompOneParam(layerField, comparisonOperator, false, value);
  }
}
