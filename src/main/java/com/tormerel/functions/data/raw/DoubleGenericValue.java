/*
 * Holds a floating-point generic value, possibly null, created by GenericValueConverter.
 */
package com.tormerel.functions.data.raw;

public final class DoubleGenericValue
   extends AbstractGenericRawValue<Double>
   {
   public DoubleGenericValue(Double value) {
      super(value);
   }
}
