package com.tormerel.functions.geoserver.agsrest.map.layer;

/**
 * GroupLayer.
 */
public interface GroupLayer<T> {
}
