package com.tormerel.functions.geoserver.locator.source;

/**
 * GeolocatorService.
 */
public interface GeolocatorService {
}
