package com.tormerel.functions.geoserver.bing;

/**
 * BingServiceConfig.
 */
public interface BingServiceConfig {

    Object getMapType();
    String getIdentifier();
    String getKey();
}
