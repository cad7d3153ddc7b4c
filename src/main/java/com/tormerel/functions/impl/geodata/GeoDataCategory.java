package com.tormerel.functions.impl.geodata;

/**
 * Type-Categories of GeoData .
 */
public enum GeoDataCategory {

    /**
     * Only RASTER changes behaviour in the shown code: it makes a package report BOTTOM placement.
     */
    FEATURE,
    RASTER,
    CAD
}
