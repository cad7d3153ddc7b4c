package com.tormerel.functions.geoserver.feature;

/**
 * Marker type used as a type argument to tell service and layer variants apart.
 */
public interface ServiceVariantF extends com.tormerel.functions.geoserver.feature.ServiceVariantBase {
}
