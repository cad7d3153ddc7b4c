/*
 * Bundles a raw value with its generic conversion; either part may be null, as in
 * ValueResolver.empty().
 */
package com.tormerel.functions.data.raw;

public class RawValuePair {
   private final RawValue rawValue;
   private final GenericRawValue genericValue;

   public RawValuePair(RawValue rawValue, GenericRawValue genericValue) {
      this.rawValue = rawValue;
      this.genericValue = genericValue;
   }

   public RawValue getRawValue() {
      return this.rawValue;
   }

   public GenericRawValue getGenericValue() {
      return this.genericValue;
   }
}
