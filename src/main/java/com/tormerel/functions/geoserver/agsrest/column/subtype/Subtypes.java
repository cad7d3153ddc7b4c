package com.tormerel.functions.geoserver.agsrest.column.subtype;

/**
 * Subtypes.
 */
public interface Subtypes {
}
