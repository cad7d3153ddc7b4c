package com.tormerel.functions.data.raw;

/**
 * Base of the generic number and text values; holds the converted value, which may be null.
 */
public abstract class AbstractGenericRawValue<T> implements GenericValue<T> {
   private final T value;

   protected AbstractGenericRawValue(T value) {
      this.value = value;
   }

   @Override
   public T getValue() {
      return this.value;
   }
}
