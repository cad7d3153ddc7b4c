package com.tormerel.functions.geoserver.srs;

/**
 * SpatialReferences.
 */
public interface SpatialReferences {
}
