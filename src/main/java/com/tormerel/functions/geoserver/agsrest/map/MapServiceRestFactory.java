package com.tormerel.functions.geoserver.agsrest.map;

/**
 * MapServiceRestFactory.
 */
public interface MapServiceRestFactory {
}
