package com.tormerel.functions.geoserver;

/**
 * LayerQueries.
 */
public interface LayerQueries<T> {
}
