package com.tormerel.functions.geoserver.bing;

/**
 * BingServiceDefinition.
 */
public interface BingServiceDefinition {

    String getTileToken();
}
