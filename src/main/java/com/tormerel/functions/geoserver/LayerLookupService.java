/*
 * Finds the layers of a map service by name, by layer mapping definition or by id, and iterates
 * over all of them; getLayer is only another name for the lookup by id.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.functions.data.layermapping.LayerMapping;
import com.tormerel.functions.geoserver.feature.ServiceMarker;

import java.util.Iterator;

public interface LayerLookupService<T extends ServiceMarker> extends MapServiceLayer<T> {
    MapLayer<T> getLayerByName(String name);

    MapLayer<T> getLayerByDefinition(LayerMapping layerDefinition);

    MapLayer<T> getLayerById(String id);

    /**
     * The layer of the given id, as {@link #getLayerById(String)}.
     */
    default MapLayer<T> getLayer(String id) {
        return getLayerById(id);
    }

    Iterator<? extends MapLayer<T>> getLayerIterator();
}
