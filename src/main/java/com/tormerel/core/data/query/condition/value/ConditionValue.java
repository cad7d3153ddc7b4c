package com.tormerel.core.data.query.condition.value;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * A condition value (for a binary or another type of operator)
 *
 */

public abstract class ConditionValue<I>
        implements Comparable<Object> {

  private List<Comparable<?>> values = new ArrayList<>();

  /**
   * Separator for sequence of values in string representation
   */
  public static final String SEPARATOR = ";";

  private ValueKind valueType = ValueKind.VALUE_NONE_IMPLICIT;

  /**
   * Should only be extended by members of this package
   */
  ConditionValue() {
  }

  public Comparable<?> getFirstValue() {
    if (values.isEmpty()) {
      return null;
    } else {
      return values.get(0);
    }
  }

  public List<Comparable<?>> getValues() {
    return (List<Comparable<?>>) ((ArrayList<Comparable<?>>) values).clone();
  }

  public void setValue(final Comparable<?> aValues) {
    clearValues();
    addValue(aValues);
  }

  public void addValue(final Comparable<?> value) {
    values.add(value);
    valueType = values.size() == 1 ? ValueKind.VALUE_SINGLE : ValueKind.VALUE_MULTI;
  }

  public void clearValues() {
    values.clear();
    valueType = ValueKind.VALUE_NONE_EXPLICIT;
  }

  public ValueKind getValueType() { return valueType; }

  public abstract String getParameterName();

  public boolean matchesKey(ValueKey<?> key) {
    return getKey().equals(key);
  }

  public abstract ValueKey<I> getKey();

  /**
   * Checks if this string is a valid pvp value.
   *
   * @param value
   * @return true if this is a pvp parameter, false otherwise.
   */
  public static boolean isParameterName(String value) {
    if (StringUtils.isBlank(value)) {
      return false;
    }

    return (value.trim().toLowerCase(java.util.Locale.ENGLISH).indexOf(VarParamValue.PREFIX) == 0)
            || (value.trim().toLowerCase(java.util.Locale.ENGLISH).indexOf(RestrictionValue.PREFIX) == 0);
  }

  /**
   * Checks if this sequence contains a pvp parameter name.
   *
   * @param value
   * @return true if a pvp parameter is contained, false otherwise.
   */
  public static boolean isParameterName(CharSequence value) {
    if (StringUtils.isBlank(value)) {
      return false;
    }

    return StringUtils.containsIgnoreCase(value, VarParamValue.PREFIX) || StringUtils.containsIgnoreCase(value, RestrictionValue.PREFIX);
  }

  public static ConditionValue<?> create(String value) {
    if (VarParamValue.isParameter(value)) {
      return new VarParamValue(value);
    } else if (RestrictionValue.isParameter(value)) {
      return new RestrictionValue(value);
    }
    return null;
  }
}
