package com.tormerel.functions.geoserver;

/**
 * GeoLayer.
 */
public interface GeoLayer<T> {

    Object getLayerItem();
    Object getVisibility2();
}
