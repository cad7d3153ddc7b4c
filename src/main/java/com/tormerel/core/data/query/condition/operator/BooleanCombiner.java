/*
 * Combines two boolean results with AND (both true) or OR (either true).
 */
package com.tormerel.core.data.query.condition.operator;

public enum BooleanCombiner {
  AND,
  OR;

  public boolean combine(boolean v1, boolean v2)
  {
    if (this == AND)
    {
      return v1 && v2;
    }
    else
    {
      return v1 || v2;
    }
  }
}
