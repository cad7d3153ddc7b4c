package com.tormerel.functions.geoserver.print;

/**
 * The series (index print) flags of a print template.
 */
public interface PrintSeriesFlags {

    /** Whether the series settings are locked for the user. */
    boolean isLocked();

    /** The maximum number of pages of a series. */
    int getMaxPages();

    /** The overlap of the series pages. */
    int getOverlap();

    /** Whether the series print gets an overview page. */
    boolean hasSeriesOverviewPage();

    /** Whether the series defines a border colour. */
    boolean isDefineBordercolor();
}
