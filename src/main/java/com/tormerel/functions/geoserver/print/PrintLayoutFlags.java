package com.tormerel.functions.geoserver.print;

/**
 * The layout flags of a print template (or of one of its elements).
 */
public interface PrintLayoutFlags {

    /** Whether the element is shown. */
    boolean isVisible();

    /** The number of copies (pages) the layout is printed in. */
    int getCount();

    /** Whether the map frame may be rotated. */
    boolean isRotated();

    /** The number of pages, as {@link #getCount()}. */
    default int getPageCount() {
        return getCount();
    }

    /** Whether the layout is printed as a single page. */
    boolean isSingle();

    /** Whether the map is clipped to its frame. */
    boolean isClipped();
}
