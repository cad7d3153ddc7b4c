package com.tormerel.functions.geoserver;

/**
 * RefreshableLayer.
 */
public interface RefreshableLayer<T> {

    Object getRenderInfo();
    void refresh();
    Object getSourceProvider();
}
