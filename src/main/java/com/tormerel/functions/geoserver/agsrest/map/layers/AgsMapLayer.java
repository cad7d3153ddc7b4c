package com.tormerel.functions.geoserver.agsrest.map.layers;

/**
 * AgsMapLayer.
 */
public interface AgsMapLayer {
}
