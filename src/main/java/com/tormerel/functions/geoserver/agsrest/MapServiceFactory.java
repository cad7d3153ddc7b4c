package com.tormerel.functions.geoserver.agsrest;

/**
 * MapServiceFactory.
 */
public interface MapServiceFactory {
}
