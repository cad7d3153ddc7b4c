/*
 * Chooses what ColorReplaceFilter returns for pixels that differ from its source color.
 */
package com.tormerel.functions.image;

public enum NoMatchMode {
    REMOVE_COLOR_NO_MATCH,
    ORIGINAL_COLOR_NO_MATCH
}
