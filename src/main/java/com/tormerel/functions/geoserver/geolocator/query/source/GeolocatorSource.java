package com.tormerel.functions.geoserver.geolocator.query.source;

/**
 * GeolocatorSource.
 */
public interface GeolocatorSource {
}
