package com.tormerel.functions.geoserver.ogc;

/**
 * SpatialOperator.
 */
public interface SpatialOperator {
}
