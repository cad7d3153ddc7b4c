/*
 * Two operators that join search items, each with the lowercase string returned by getValue.
 */
package com.tormerel.gui5.condition;

public enum LogicalOperator {

  SYN___AND("syn_and"),

  SYN___OR("syn_or");

  private final String value;

  LogicalOperator(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
