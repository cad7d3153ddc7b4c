package com.tormerel.functions.geoserver;

/**
 * FeatureLayerNode.
 */
public interface FeatureLayerNode {

    Object getSymbolFor(String string);
}
