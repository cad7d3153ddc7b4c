/*
 * Tests a value against constraints: RANGE checks inclusive bounds, and CHOICE checks membership
 * in a list that may hold ConditionValue entries and nested lists.
 */
package com.tormerel.core.data.query.condition.operator;

import com.tormerel.core.data.query.condition.value.ConditionValue;

import java.util.List;

public enum MatchOperator {
  CHOICE,
  RANGE;

  @SuppressWarnings("unchecked")
  public boolean matches(Comparable value, List<Comparable> constraints) {
    if (RANGE.equals(this)) {
      // Constraints must hold the lower bound at index 0 and the upper bound at index 1, both
      // inclusive: 5 matches [1, 10] and [5, 5], but 11 does not.
      return (value.compareTo(constraints.get(0)) >= 0) && (value.compareTo(constraints.get(1)) <= 0);
    } else {
      assert this == CHOICE : "Unexpected operator: " + toString();
      for (Comparable entry : constraints) {
        if (entry instanceof ConditionValue) {
          // A ConditionValue entry is expanded into its values; a list among them is searched
          // recursively as another choice list, and any other value is compared directly.
          for (Comparable condValue : (List<Comparable>) ((ConditionValue) entry).getValues()) {
            if (condValue instanceof List) {
              if (matches(value, (List<Comparable>) condValue)) {
                return true;
              }
            } else {
              if (valuesEqual(value, condValue)) {
                return true;
              }
            }
          }
        } else if (valuesEqual(value, entry)) {
          return true;
        }
      }
      return false;
    }
  }

  /**
   * Checks whether two comparables both represent the same value.
   *
   * @see ConditionValue
   */
  private static boolean valuesEqual(Comparable c1, Comparable c2) {
    // Related classes compare with compareTo, and unrelated ones fall back to their string forms,
    // so Integer 5 matches both Long 5L and String "5".
    Class class1 = c1.getClass();
    Class class2 = c2.getClass();
    if (class1.isAssignableFrom(class2) || class2.isAssignableFrom(class1)) {
      if (c1.compareTo(c2) == 0) {
        return true;
      }
    } else {
      if (c1.toString().equals(c2.toString())) {
        return true;
      }
    }
    return false;
  }
}
