package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * Marker for a map layer used as a layer item.
 */
public interface LayerItem<T extends ServiceMarker> extends MapLayer<T> {
}
