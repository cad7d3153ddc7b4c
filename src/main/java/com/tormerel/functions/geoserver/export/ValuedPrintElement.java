/*
 * Declares a print element that carries a string value.
 */
package com.tormerel.functions.geoserver.export;

public interface ValuedPrintElement extends PrintElement {
    String getValue();
}
