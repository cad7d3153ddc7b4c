package com.tormerel.functions.geoserver.service.info;

/**
 * Marker type used as a type argument to tell service and layer variants apart.
 */
public interface ServiceInfo extends com.tormerel.functions.geoserver.feature.ServiceVariantBase {
}
