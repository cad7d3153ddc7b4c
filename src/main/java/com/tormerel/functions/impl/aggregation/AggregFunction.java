/*
 * Binds an aggregation operator to the column it reads, so a caller can apply it to a batch of
 * value sources and get one Integer.
 */
package com.tormerel.functions.impl.aggregation;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;

public class AggregFunction {
  private final AggregOperator operator;

  private final DataColumn column;

  public AggregFunction(DataColumn column, AggregOperator operator) {
    this.operator = operator;
    this.column = column;
  }

  /**
   * The work is delegated to the operator. With COUNT the column is ignored and the result is just
   * the array length.
   */
  public Integer apply(ValueSource[] source) {
    return operator.apply(source, column);
  }

  public boolean isOperator(AggregOperator operator) {
    return this.operator == operator;
  }

  public String toString() {
    return "AggregFunction [" + (operator != null ? "op=" + operator + ", " : "")
            + (column != null ? "col=" + column : "") + "]";
  }

}
