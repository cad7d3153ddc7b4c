package com.tormerel.functions.geoserver.bing;

/**
 * BingFeatureType.
 */
public interface BingFeatureType {

    Object name();
    boolean isSpatialContainer();
}
