package com.tormerel.functions.geoserver;

import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * LayerSourceFactory: resolves the map service a layer mapping's layer is served by.
 */
public interface LayerSourceFactory {

    /**
     * The map service of the mapping's layer (see {@link MapServiceResolver#getMapService(LayerMapping)}).
     */
    static MapService<? extends ServiceMarker> create(LayerMapping mapping) {
        return MapServiceResolver.getMapService(mapping);
    }
}
