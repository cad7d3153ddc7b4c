/*
 * Wraps a single immutable text string, which may be null, and returns it unchanged.
 */
package com.tormerel.functions.geoserver.ogc;

public class TextValue {

    private final String text;

    public TextValue(final String textValue) {
        text = textValue;
    }

    public String getText() {
        return text;
    }
}
