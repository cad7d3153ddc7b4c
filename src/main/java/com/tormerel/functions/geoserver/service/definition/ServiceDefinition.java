package com.tormerel.functions.geoserver.service.definition;

/**
 * Marker type used as a type argument to tell service and layer variants apart.
 */
public interface ServiceDefinition extends com.tormerel.functions.geoserver.feature.ServiceVariantBase {
}
