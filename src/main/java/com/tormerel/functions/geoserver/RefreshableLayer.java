package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * A layer node of a table of contents whose layer source can be reloaded.
 *
 * @param <T>
 *            the service variant of the layer
 */
public interface RefreshableLayer<T extends ServiceMarker> extends TocLayerNode<T>, SelectionSymbolized {

    void refresh();

    /**
     * The source of the layer, or null if it has none.
     */
    ServiceLayerSource<T> getSourceProvider();

    /**
     * Replaces the source of the layer.
     */
    void setSourceProvider(ServiceLayerSource<T> source);

    /**
     * The spatial layer the node queries.
     */
    SpatialLayer<T> getQueryLayer();
}
