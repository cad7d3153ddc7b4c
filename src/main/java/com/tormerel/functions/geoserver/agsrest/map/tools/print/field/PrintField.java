package com.tormerel.functions.geoserver.agsrest.map.tools.print.field;

/**
 * PrintField.
 */
public class PrintField {
}
