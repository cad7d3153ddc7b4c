package com.tormerel.functions.geoserver.agsrest.vectortile;

import com.tormerel.functions.geoserver.LayerTree;
import com.tormerel.functions.geoserver.RendererHolder;

/**
 * A vector tile map service as the basemap builders read it: its layer tree (with the style
 * resources) and the holder of its legend visibility. The title bundle is the one of
 * {@link com.tormerel.functions.geoserver.ServiceDescriptor#getBundle()}.
 */
public interface MapService<T extends com.tormerel.functions.geoserver.feature.ServiceMarker> extends com.tormerel.functions.geoserver.MapService<T> {

    LayerTree getLayerTree();

    /**
     * The holder of the service's legend state (its visibility in the table of contents).
     */
    RendererHolder getLegendHolder();
}
