/*
 * Fixed marker strings, one per constant. isKnownValue compares against each of them ignoring
 * case, and null input matches none.
 */
package com.tormerel.core.data.query.condition;

import java.util.stream.Stream;

public enum TestValueType {
  STRING("syn_test_value"),

  GUID("00000000-0000-0000-0000-000000000000");

  private String value;

  private TestValueType(String value) {
    this.value = value;
  }

  public String getValue() {
    return this.value;
  }

  public static boolean isKnownValue(String value) {
    return Stream.of(values()).anyMatch(it -> it.getValue().equalsIgnoreCase(value));
  }
}
