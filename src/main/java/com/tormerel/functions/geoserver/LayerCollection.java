package com.tormerel.functions.geoserver;

/**
 * LayerCollection.
 */
public interface LayerCollection<T> {

    Object getServiceConnection();
}
