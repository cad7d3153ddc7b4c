package com.tormerel.functions.geoserver.feature.variants;

/**
 * Marker type used as a type argument to tell service and layer variants apart.
 */
public interface RestServiceVariant extends com.tormerel.functions.geoserver.feature.ServiceVariantBase {
}
