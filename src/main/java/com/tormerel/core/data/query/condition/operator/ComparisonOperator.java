package com.tormerel.core.data.query.condition.operator;

import com.tormerel.core.util.UncheckedException;

public enum ComparisonOperator {
  EQUAL_TO("="),
  NOT_EQUAL_TO("<>"),
  GREATER_THAN(">"),
  GREATER_THAN_OR_EQUAL_TO(">="),
  LESS_THAN("<"),
  LESS_THAN_OR_EQUAL_TO("<=");

  private final String symbol;

  ComparisonOperator(String symbol) {
    this.symbol = symbol;
  }

  /**
   * Returns the operator negated logically.
   *
   * @return negated operator
   */
  public ComparisonOperator negate() {
    switch (this) {
      case EQUAL_TO:
        return NOT_EQUAL_TO;
      case NOT_EQUAL_TO:
        return EQUAL_TO;
      case GREATER_THAN:
        return LESS_THAN_OR_EQUAL_TO;
      case GREATER_THAN_OR_EQUAL_TO:
        return LESS_THAN;
      case LESS_THAN:
        return GREATER_THAN_OR_EQUAL_TO;
      case LESS_THAN_OR_EQUAL_TO:
        return GREATER_THAN;
      default:
        throw UncheckedException
            .ni("negation from operator " + this);

    }
  }

  /**
   * Checks if both two values are in relation according to the used operator.
   *
   * @param b0     originating value
   * @param b1     value to compare with
   * @param <T>    A Comparable type specific for call site
   * @return true if the relation holds
   */
  public <T extends Comparable<T>> boolean compare(final T b0, final T b1) {
    switch (this) {
      case EQUAL_TO:
        return b0.equals(b1);
      case NOT_EQUAL_TO:
        return !b0.equals(b1);
      case GREATER_THAN:
        return b0.compareTo(b1) > 0;
      case GREATER_THAN_OR_EQUAL_TO:
        return b0.compareTo(b1) >= 0;
      case LESS_THAN:
        return b0.compareTo(b1) < 0;
      case LESS_THAN_OR_EQUAL_TO:
        return b0.compareTo(b1) <= 0;
      default:
        throw UncheckedException
            .ni("negation from operator " + this);
    }
  }

  public String getSymbol() {
    return symbol;
  }
}
