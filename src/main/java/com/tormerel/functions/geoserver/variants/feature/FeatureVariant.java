package com.tormerel.functions.geoserver.variants.feature;

/**
 * Marker type used as a type argument to tell service and layer variants apart.
 */
public interface FeatureVariant extends com.tormerel.functions.geoserver.feature.ServiceVariantBase {
}
