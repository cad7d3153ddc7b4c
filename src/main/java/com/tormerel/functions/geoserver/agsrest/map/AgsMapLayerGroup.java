package com.tormerel.functions.geoserver.agsrest.map;

import com.tormerel.functions.geoserver.agsrest.map.layers.AResourceLayer;

import java.util.Map;

/**
 * A map document of an ArcGIS REST map service that holds the resource layers of the service.
 */
public interface AgsMapLayerGroup {

    /**
     * The resource layers of the map service by layer id.
     */
    Map<String, ? extends AResourceLayer<?>> getResourceLayers();
}
