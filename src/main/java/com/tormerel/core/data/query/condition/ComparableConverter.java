/*
 * Converts raw values into Comparable objects of the class matching a generic type. Null input
 * gives null in every branch, and a type without a case also gives null. A null type makes the
 * switch throw. Dates that are not already Date objects are parsed by the DateParser supplied at
 * construction.
 */
package com.tormerel.core.data.query.condition;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.core.util.DecimalParser;
import com.tormerel.core.util.date.DateParser;

import java.util.Date;

public class ComparableConverter {
  private DateParser dateParser;

  public ComparableConverter() {
    this(new DateParser());
  }

  public ComparableConverter(DateParser dp) {
    dateParser = dp;
  }

  public Comparable<?> toComparable(Object value, EGenericType type) {
    switch (type) {
      case DATE:
        return toDate(value);
      case NUMBER_FIXED:
        return toLong(value);
      case NUMBER_FLOATING:
        return toDouble(value);
      case BOOLEAN:
        return toBoolean(value);
      case STRING:
        return toText(value);
      default:
        return null;
    }
  }

  private Comparable<Date> toDate(Object value) {
    if (value == null) {
      return null;
    }
    if (value instanceof Date) {
      return (Date) value;
    }

    return dateParser.parse(String.valueOf(value));
  }

  private static Comparable<Long> toLong(Object value) {
    Comparable<Double> converted = toDouble(value);
    return converted == null ? null : Long.valueOf(((Number) converted).longValue());
  }

  private static Comparable<Double> toDouble(Object value) {
    if (value == null) {
      return null;
    }
    if (value instanceof Double) {
      return (Double) value;
    }

    return DecimalParser.parseDecimal(String.valueOf(value));
  }

  /**
   * Non-Boolean input goes through Boolean.valueOf on its text, so only "true" in any letter case
   * gives true; "yes" and "1" give false.
   */
  private static Comparable<Boolean> toBoolean(Object value) {
    if (value == null) {
      return null;
    }

    if (value instanceof Boolean) {
      return (Boolean) value;
    }
    return Boolean.valueOf(String.valueOf(value));
  }

  private static Comparable<String> toText(Object value) {
    if (value == null) {
      return null;
    }
    return String.valueOf(value);
  }
}
