package com.tormerel.functions.geoserver.service.content;

/**
 * Marker type used as a type argument to tell service and layer variants apart.
 */
public interface SecondaryServiceContent extends com.tormerel.functions.geoserver.feature.ServiceVariantBase {
}
