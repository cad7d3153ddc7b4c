package com.tormerel.functions.geoserver.feature.variant;

/**
 * Marker type used as a type argument to tell service and layer variants apart.
 */
public interface PrimaryServiceVariant extends com.tormerel.functions.geoserver.feature.ServiceVariantBase {
}
