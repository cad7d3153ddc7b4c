/*
 * Holds a Double from a feature attribute, possibly null; getValue returns it boxed for callers
 * that know only RawValue.
 */
package com.tormerel.functions.data.raw;

public class DoubleValue implements RawValue {
   private final Double value;

   protected DoubleValue(Double value) {
      this.value = value;
   }

   public Double getDoubleValue() {
      return this.value;
   }

   @Override
   public Object getValue() {
      return this.getDoubleValue();
   }
}
