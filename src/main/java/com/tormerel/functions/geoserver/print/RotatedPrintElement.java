package com.tormerel.functions.geoserver.print;

/**
 * RotatedPrintElement.
 */
public interface RotatedPrintElement {
}
