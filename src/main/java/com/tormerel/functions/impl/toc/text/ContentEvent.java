/*
 * Enumerates six content events (on, off, auto, update, move and remove), each paired with a
 * lowercase string that getValue returns.
 */
package com.tormerel.functions.impl.toc.text;

public enum ContentEvent {

    CONTENT_ON("content_on"),
    CONTENT_OFF("content_off"),
    CONTENT_AUTO("content_auto"),
    CONTENT_UPDATE("content_update"),
    CONTENT_MOVE("content_move"),
    CONTENT_REMOVE("content_remove");

    private final String value;

    ContentEvent(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
