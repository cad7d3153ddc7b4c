/*
 * Wraps a parameter identifier so condition values can be matched by key; two keys are equal when
 * they have the same class and equal values.
 */
package com.tormerel.core.data.query.condition.value;

/** Key identifying a condition value by its parameter value.
 */
public class ValueKey<I>
{
  private final I value;

  public ValueKey(I value) {
    this.value = value;
  }

  @Override
  public int hashCode()
  {
    // Mixes the value's class into the hash; the value must not be null, because both hashCode and
    // equals dereference it.
    return (value.getClass().hashCode() * 100) + value.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }

    ValueKey<?> pvpKey = (ValueKey<?>) obj;
    return value.equals(pvpKey.value);
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + " (value: " + value + ')';
  }
}
