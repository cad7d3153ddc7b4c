package com.tormerel.functions.geoserver.agsrest.map;

/**
 * AgsMapLayerGroup.
 */
public interface AgsMapLayerGroup {

    Object getResourceLayers();
}
