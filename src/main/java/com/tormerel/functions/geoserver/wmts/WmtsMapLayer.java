package com.tormerel.functions.geoserver.wmts;

/**
 * WmtsMapLayer.
 */
public interface WmtsMapLayer {

    Object getLayerTree();
}
