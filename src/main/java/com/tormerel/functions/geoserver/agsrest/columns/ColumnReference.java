package com.tormerel.functions.geoserver.agsrest.columns;

/**
 * ColumnReference.
 */
public interface ColumnReference {
}
