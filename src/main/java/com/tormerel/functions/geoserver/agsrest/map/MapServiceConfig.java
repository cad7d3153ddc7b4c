package com.tormerel.functions.geoserver.agsrest.map;

/**
 * MapServiceConfig.
 */
public interface MapServiceConfig {
}
