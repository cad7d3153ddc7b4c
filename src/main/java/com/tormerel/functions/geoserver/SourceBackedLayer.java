package com.tormerel.functions.geoserver;

/**
 * SourceBackedLayer.
 */
public interface SourceBackedLayer<T> {
}
