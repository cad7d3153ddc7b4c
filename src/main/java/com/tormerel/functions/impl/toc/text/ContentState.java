/*
 * Two content states, dirty or synchronized; the constants carry no further data.
 */
package com.tormerel.functions.impl.toc.text;

public enum ContentState {
    CONTENT_DIRTY,
    CONTENT_SYNCHRONIZED
}
