/*
 * BingServiceDefinition implements this, answering getKey() with its tile token.
 */
package com.tormerel.functions.geoserver.bing;

/**
 * BingServiceConfig.
 */
public interface BingServiceConfig {

    BingMapType getMapType();
    String getIdentifier();
    String getKey();
}
