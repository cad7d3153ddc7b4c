/*
 * Declares a single method that reports the concrete type of a column.
 */
package com.tormerel.functions.geoserver;

@FunctionalInterface
public interface ColumnTypeProvider {

  EConcreteType getFieldType();

}
