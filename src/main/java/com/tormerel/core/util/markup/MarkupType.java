/*
 * Categories of markup that a DisplayProfile is tagged with.
 */
package com.tormerel.core.util.markup;

public enum MarkupType {
    MARKUP_REDLINING,
    LOGO_MAPSERVICE_COPYRIGHT,
    MARKUP_EXTERNAL_SELECTION;
}
