/*
 * Holds a text generic value, possibly null; only this package and subclasses can construct it.
 */
package com.tormerel.functions.data.raw;

public class StringGenericValue extends AbstractGenericRawValue<String> {
   protected StringGenericValue(String value) {
      super(value);
   }
}
