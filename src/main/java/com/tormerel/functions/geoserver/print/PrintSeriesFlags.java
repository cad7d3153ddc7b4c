package com.tormerel.functions.geoserver.print;

/**
 * PrintSeriesFlags.
 */
public interface PrintSeriesFlags {
}
