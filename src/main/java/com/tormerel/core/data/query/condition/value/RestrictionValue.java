/*
 * A named restriction parameter: construction keeps the text after the 16-character prefix as the
 * name, which drives ordering, the key and the rebuilt parameter name.
 */
package com.tormerel.core.data.query.condition.value;

public class RestrictionValue extends ConditionValue<String>
{
  /** Prefix of restriction parameters */
  public static final String PREFIX = "syn_restriction_";

  /** Prefix length */
  private static final int PREFIX_LENGTH = 16;

  private String name;

  RestrictionValue(String sValue)
  {
    // The prefix is not checked here; ConditionValue.create calls this only after isParameter
    // matched. "syn_restriction_region" yields the name "region".
    name = sValue.substring(PREFIX_LENGTH);
  }

  @Override
  public int compareTo(Object o) {
    if (! (o instanceof RestrictionValue)) {
      // Any other type, null included, gets -99, which orders this value first.
      return -99;
    }
    return name.compareTo(((RestrictionValue)o).name);
  }

  @Override
  public String getParameterName() {
    return PREFIX + name;
  }

  static boolean isParameter(String value) {
    return value.trim().toLowerCase(java.util.Locale.ENGLISH).indexOf(PREFIX) == 0;
  }

  @Override
  public String toString() {
    return "PvpVarParam " + name;
  }

  @Override
  public ValueKey<String> getKey()
  {
    return new ValueKey<>(name);
  }

  public String getName()
  {
    return name;
  }
}
