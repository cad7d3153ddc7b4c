package com.tormerel.functions.geoserver;

/**
 * GeoFeature.
 */
public interface GeoFeature {
}
