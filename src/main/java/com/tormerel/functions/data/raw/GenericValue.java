package com.tormerel.functions.data.raw;

/**
 * A generic raw value whose concrete Java type is known; the value may be null.
 */
public interface GenericValue<T> extends GenericRawValue {
   @Override
   T getValue();
}
