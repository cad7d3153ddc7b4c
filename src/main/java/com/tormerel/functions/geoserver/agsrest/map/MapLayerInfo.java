package com.tormerel.functions.geoserver.agsrest.map;

/**
 * A layer of a map service as its service description lists it.
 */
public interface MapLayerInfo {

    /**
     * The id of the layer in the map service.
     */
    String getId();

    /**
     * The name of the layer.
     */
    String getName();

    /**
     * The id of the group layer the layer belongs to; null or blank for a top-level layer.
     */
    String getParentLayerId();
}
