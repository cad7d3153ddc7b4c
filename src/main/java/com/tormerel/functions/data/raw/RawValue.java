/*
 * Access to a feature attribute's value before it is converted to a generic kind.
 */
package com.tormerel.functions.data.raw;

public interface RawValue {
   Object getValue();
}
