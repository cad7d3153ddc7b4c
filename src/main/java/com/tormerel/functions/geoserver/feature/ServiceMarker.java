package com.tormerel.functions.geoserver.feature;

/**
 * Marker interface for the service variant types that parameterize a {@code MapService}.
 */
public interface ServiceMarker {
}
