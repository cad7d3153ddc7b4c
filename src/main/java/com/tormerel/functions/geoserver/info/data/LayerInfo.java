package com.tormerel.functions.geoserver.info.data;

/**
 * Marker type used as a type argument for the layers whose features are queried by layer queries.
 */
public interface LayerInfo extends com.tormerel.functions.geoserver.feature.ServiceVariantBase {
}
