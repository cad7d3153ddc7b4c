/*
 * Three logical operators whose string form is their single-character symbol, such as "&" for AND.
 */
package com.tormerel.core.data.query.condition.operator;

public enum LogicalOperator {
  AND("&"),
  OR("|"),
  XOR("^");

  private String symbol;

  LogicalOperator(String symbol) {
    this.symbol = symbol;
  }

  @Override
  public String toString() {
    return symbol;
  }
}
