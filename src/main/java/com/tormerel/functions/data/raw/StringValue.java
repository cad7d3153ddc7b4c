/*
 * Holds a String from a string or GUID attribute, possibly null, and getValue returns it
 * unchanged.
 */
package com.tormerel.functions.data.raw;

public class StringValue implements RawValue {
   private final String value;

   protected StringValue(String value) {
      this.value = value;
   }

   public String getStringValue() {
      return this.value;
   }

   @Override
   public Object getValue() {
      return this.getStringValue();
   }
}
