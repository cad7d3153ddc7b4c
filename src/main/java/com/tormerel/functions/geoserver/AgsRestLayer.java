package com.tormerel.functions.geoserver;

/**
 * AgsRestLayer.
 */
public interface AgsRestLayer {

    QueryableSource getRenderInfo();
    Object getQueryLayer();
    String getIdentifier();
}
