package com.tormerel.core.data.query.condition.value;

/**
 * Enum to hold information on a ConditionValue
 */
public enum  ValueKind {
  /**
   * A single value
   */
  VALUE_SINGLE(true, true),

  /**
   * Multiple values
   */
  VALUE_MULTI(true, true),

  /**
   * The value was explicitly set to none
   */
  VALUE_NONE_EXPLICIT(false, true),
  
  /**
   * The value was not explicitly set to none, ergo implicit
   */
  VALUE_NONE_IMPLICIT(false, false);

  private final boolean valued;
  private final boolean explicit;

  ValueKind(final boolean valued, final boolean explicit) {
    this.valued = valued;
    this.explicit = explicit;
  }

  public boolean hasValues() {
    return valued;
  }

  public boolean isExplicit() {
    return explicit;
  }

  public boolean isImplicit() {
    return (valued == false && explicit == false);
  }

  /**
   * Whether a condition value of this kind may stand for null: it holds no values.
   */
  public boolean allowsNull() {
    return !valued;
  }

  /**
   * Whether a condition value of this kind must be bound: it holds values; the opposite of
   * {@link #allowsNull()}.
   */
  public boolean isRequired() {
    return !allowsNull();
  }
}
