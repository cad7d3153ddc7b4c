package com.tormerel.functions.geoserver.agsrest.layer.mapping;

/**
 * The id of a layer in its service (see {@link Layer2}).
 */
public interface LayerId {

    int getLayerIndex();
}
