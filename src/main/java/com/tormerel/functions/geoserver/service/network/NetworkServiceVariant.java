package com.tormerel.functions.geoserver.service.network;

/**
 * Marker type used as a type argument to tell service and layer variants apart.
 */
public interface NetworkServiceVariant extends com.tormerel.functions.geoserver.feature.ServiceVariantBase {
}
