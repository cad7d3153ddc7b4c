/*
 * Offers two separator strings, a newline or a spaced double colon, through getText.
 */
package com.tormerel.functions.impl.toc.text;

public enum TextSeparator {

    CORE("\n"),
    TIBCO(" :: ");

    private final String text;

    TextSeparator(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
