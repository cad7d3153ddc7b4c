/*
 * An enum implementing this already has name(); it must add isSpatialContainer().
 */
package com.tormerel.functions.geoserver.bing;

/**
 * BingFeatureType.
 */
public interface BingFeatureType {

    String name();
    boolean isSpatialContainer();
}
