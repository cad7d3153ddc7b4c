/*
 * Holds a whole-number generic value, possibly null, created by GenericValueConverter.
 */
package com.tormerel.functions.data.raw;

public class LongGenericValue extends AbstractGenericRawValue<Long> {
   public LongGenericValue(Long value) {
      super(value);
   }
}
