/*
 * Computes one Integer summary over an array of value sources, reading one column from each: the
 * row count, the number of distinct values, or a rounded mean.
 */
package com.tormerel.functions.impl.aggregation;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.util.UncheckedException;

import java.util.ArrayList;
import java.util.List;

public enum AggregOperator {
  AVERAGE,
  COUNT_DISTINCT, COUNT;

  Integer apply(ValueSource[] data, DataColumn column) {
    switch (this) {
      case COUNT:
        return data.length;
      case COUNT_DISTINCT:
        return countDistinct(data, column);
      case AVERAGE:
        return average(data, column);
    }

    // Reached only for a constant that has no case above.
    throw UncheckedException.ni();
  }

  private static Integer countDistinct(ValueSource[] data, DataColumn column) {
    List<Object> valueList = new ArrayList<>();
    for (ValueSource next : data) {
      Object value = next.evaluate(column);
      // List.contains compares with equals and scans the whole list, so this is quadratic in the
      // row count. A null value is counted once, as a distinct value of its own.
      if (!valueList.contains(value))
        valueList.add(value);
    }
    return valueList.size();
  }

  private static Integer average(ValueSource[] data, DataColumn column) {
    int count = 0;
    float sum = 0F;
    for (ValueSource next : data) {
      Object value = next.evaluate(column);
      if (value != null) {
        count++;
        // Values are parsed from their string form, so a non-numeric value throws
        // NumberFormatException. Nulls are skipped and do not raise the count.
        sum += Float.parseFloat(value.toString());
      }
    }
    if (count == 0) {
      return 0;
    }
    // Example: values 1, 2 and null give sum 3 and count 2, so the mean 1.5 rounds to 2.
    return Math.round(sum / count);
  }
}
