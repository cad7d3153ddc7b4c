/*
 * Lists the search operators, each with the lowercase label used to exchange it, and fromLabel as
 * the reverse lookup.
 */
package com.tormerel.gui5.catalog;

public enum SearchOperator {

  SYN___IN("syn_in"),
  SYN___BETWEEN("syn_between"),
  SYN___CONTAINS("syn_contains"),
  SYN___STARTS___WITH("syn_starts_with"),
  SYN___PHONETIC("syn_phonetic"),
  SYN___EQUALS("syn_equals"),
  SYN___DIFFERS("syn_differs"),
  SYN___GREATER("syn_greater"),
  SYN___GREATER___EQ("syn_greater_eq"),
  SYN___SMALLER("syn_smaller"),
  SYN___SMALLER___EQ("syn_smaller_eq"),
  SYN___IS___NULL("syn_is_null"),
  SYN___IS___NOT___NULL("syn_is_not_null");

  private final String label;

  SearchOperator(String label) {
    this.label = label;
  }

  public String getLabel() {
    return label;
  }

  /**
   * Scans the constants in order with a case-sensitive match, so fromLabel("syn_between") gives
   * SYN___BETWEEN. An unknown label, or null, throws IllegalArgumentException.
   */
  public static SearchOperator fromLabel(String label) {
    for (SearchOperator operator : SearchOperator.values()) {
      if (operator.label.equals(label)) {
        return operator;
      }
    }
    throw new IllegalArgumentException(label);
  }
}
