/*
 * Declares a generic class with type parameter T and no members.
 */
package com.tormerel.functions.data;

public class ColumnValue<T> {
}
