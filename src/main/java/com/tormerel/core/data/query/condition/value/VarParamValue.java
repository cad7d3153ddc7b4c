/*
 * A numbered variable parameter: the digits after the 13-character prefix become an int that
 * serves as its ordering, its key and its rebuilt name.
 */
package com.tormerel.core.data.query.condition.value;

/**
 * A numbered variable parameter condition value
 */
public class VarParamValue extends ConditionValue<Integer> {
  /** Prefix of Pvp VarParams */
  public static final String PREFIX = "syn_varparam_";
  /** Prefix length */
  private static final int PREFIX_LENGTH = 13;
  /** Keeps the parameter number */
  private int param;

  public VarParamValue(String fullName) {
    // The text after the prefix must be a decimal integer, or parseInt throws
    // NumberFormatException; "syn_varparam_3" gives 3, and getParameterName rebuilds
    // "syn_varparam_3".
    param = Integer.parseInt(fullName.substring(PREFIX_LENGTH));
  }

  /** {@inheritDoc} */
  @Override
  public int compareTo(Object o) {
    if (! (o instanceof VarParamValue)) {
      return -99;
    }
    // Returns the difference of the numbers, so 2 against 5 gives -3; other types, null included,
    // give -99.
    return param - ((VarParamValue)o).param;
  }

  @Override
  public String getParameterName() {
    return PREFIX + param;
  }

  static boolean isParameter(String value) {
    return value.trim().toLowerCase(java.util.Locale.ENGLISH).indexOf(PREFIX) == 0;
  }

  @Override
  public String toString() {
    return "VarParam <param" + param + '>';
  }

  @Override
  public ValueKey<Integer> getKey() {
    // A ValueKey of Integer 3 never equals one of String "3", since ValueKey compares its values
    // with equals.
    return new ValueKey<>(param);
  }

}
