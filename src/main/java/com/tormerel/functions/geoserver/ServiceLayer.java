package com.tormerel.functions.geoserver;

/**
 * ServiceLayer.
 */
public interface ServiceLayer<T> {

    String getIdentifier();
    String getName();
    Object getLegendSource();
}
