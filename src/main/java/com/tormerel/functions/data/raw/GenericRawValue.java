/*
 * Common read access to a converted value, whether its kind is Long, Double or String.
 */
package com.tormerel.functions.data.raw;

public interface GenericRawValue {
   Object getValue();
}
