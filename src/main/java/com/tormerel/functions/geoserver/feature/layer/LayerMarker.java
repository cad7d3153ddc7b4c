package com.tormerel.functions.geoserver.feature.layer;

/**
 * Marker type used as a type argument to tell service and layer variants apart.
 */
public interface LayerMarker extends com.tormerel.functions.geoserver.feature.ServiceVariantBase {
}
