package com.tormerel.functions.geoserver.layer;

/**
 * GeoLayer.
 */
public interface GeoLayer {
}
