package com.tormerel.functions.geoserver;

/**
 * SpatialTable.
 */
public interface SpatialTable {
}
