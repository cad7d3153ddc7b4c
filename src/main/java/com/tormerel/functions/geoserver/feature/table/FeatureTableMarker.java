package com.tormerel.functions.geoserver.feature.table;

/**
 * Marker type used as a type argument to tell service and layer variants apart.
 */
public interface FeatureTableMarker extends com.tormerel.functions.geoserver.feature.ServiceVariantBase {
}
