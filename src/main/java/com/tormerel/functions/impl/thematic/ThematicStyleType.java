/*
 * Names the three kinds of thematic style; parse maps null to null and passes any other text to
 * the case-sensitive valueOf, which throws IllegalArgumentException for unknown names.
 */
package com.tormerel.functions.impl.thematic;

/**
 * Type of thematic styles.
 *
 *
 */
public enum ThematicStyleType {
    DEFAULT,
    STATIC,
    CUSTOM;
    public static ThematicStyleType parse(final String string) {
        ThematicStyleType instance = null;
        if (string != null) {
            instance = valueOf(string);
        }
        return instance;
    }
}
