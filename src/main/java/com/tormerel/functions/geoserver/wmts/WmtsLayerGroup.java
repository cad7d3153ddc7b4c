package com.tormerel.functions.geoserver.wmts;

/**
 * WmtsLayerGroup.
 */
public interface WmtsLayerGroup {

    Object getLayerTree();
}
