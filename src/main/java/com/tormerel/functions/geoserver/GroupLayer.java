/*
 * Contract for a group layer that gives its legend holder and layer tree, both as plain Object.
 */
package com.tormerel.functions.geoserver;

/**
 * GroupLayer.
 */
public interface GroupLayer<T> {

    Object getLegendHolder();
    Object getLayerTree();
}
