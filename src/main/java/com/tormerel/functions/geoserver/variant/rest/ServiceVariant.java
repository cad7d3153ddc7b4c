package com.tormerel.functions.geoserver.variant.rest;

/**
 * Marker type used as a type argument to tell service and layer variants apart.
 */
public interface ServiceVariant extends com.tormerel.functions.geoserver.feature.ServiceVariantBase {
}
