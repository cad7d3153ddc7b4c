package com.tormerel.functions.geoserver.print;

/**
 * The series (index print) flags of a print template.
 */
public interface PrintSeriesFlags {

    /** Whether the series settings are locked for the user. */
    boolean isLocked();

    /** The maximum number of pages of a series. */
    int getMaxPages();

    /** The number of rows of the series grid. */
    int getRows();

    /** Whether the pages are numbered in reverse order. */
    boolean isReversed();

    /** Whether the pages are labeled on the overview. */
    boolean isLabeled();
}
