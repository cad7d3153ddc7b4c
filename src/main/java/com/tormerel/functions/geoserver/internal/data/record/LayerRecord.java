package com.tormerel.functions.geoserver.internal.data.record;

/**
 * Marker type used as a type argument to tell service and layer variants apart.
 */
public interface LayerRecord extends com.tormerel.functions.geoserver.feature.ServiceVariantBase {
}
