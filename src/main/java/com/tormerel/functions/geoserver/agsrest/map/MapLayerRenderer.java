package com.tormerel.functions.geoserver.agsrest.map;

/**
 * MapLayerRenderer.
 */
public interface MapLayerRenderer<T> {
}
