/*
 * Holds an Integer from a feature attribute, possibly null; RawValueFactory creates it for small
 * integer, integer and object-id fields.
 */
package com.tormerel.functions.data.raw;

public class IntegerValue implements RawValue {
   private final Integer value;

   protected IntegerValue(Integer value) {
      this.value = value;
   }

   public Integer getIntegerValue() {
      return this.value;
   }

   @Override
   public Object getValue() {
      return this.getIntegerValue();
   }
}
