package com.tormerel.functions.geoserver;

/**
 * LayerNode.
 */
public interface LayerNode<T> {
}
