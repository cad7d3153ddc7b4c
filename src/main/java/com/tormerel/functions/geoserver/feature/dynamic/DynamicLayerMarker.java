package com.tormerel.functions.geoserver.feature.dynamic;

/**
 * Marker type used as a type argument to tell service and layer variants apart.
 */
public interface DynamicLayerMarker extends com.tormerel.functions.geoserver.feature.ServiceVariantBase {
}
