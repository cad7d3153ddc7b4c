package com.tormerel.functions.geoserver.feature.data;

/**
 * Marker type used as a type argument to tell service and layer variants apart.
 */
public interface FeatureRecord extends com.tormerel.functions.geoserver.feature.ServiceVariantBase {
}
