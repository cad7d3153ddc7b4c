package com.tormerel.functions.geoserver.agsrest.vectortile;

import com.tormerel.functions.geoserver.LayerTree;

/**
 * MapService.
 */
public interface MapService<T extends com.tormerel.functions.geoserver.feature.ServiceMarker> extends com.tormerel.functions.geoserver.MapService<T> {

    LayerTree getLayerTree();
    Object getLegendHolder();
    Object getBundle();
}
