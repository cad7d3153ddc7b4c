package com.tormerel.functions.geoserver.feature.rest;

/**
 * Marker type used as a type argument to tell service and layer variants apart.
 */
public interface RestServiceMarker extends com.tormerel.functions.geoserver.feature.ServiceVariantBase {
}
