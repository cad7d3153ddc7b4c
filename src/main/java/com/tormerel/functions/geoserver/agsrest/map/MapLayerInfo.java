package com.tormerel.functions.geoserver.agsrest.map;

/**
 * MapLayerInfo.
 */
public interface MapLayerInfo {
}
