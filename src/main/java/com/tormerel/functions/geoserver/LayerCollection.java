package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * A loaded map service that is the map context of its layers: the service whose status tells
 * whether it answers, and whose spatial reference and extents are those of the map.
 */
public interface LayerCollection<T extends ServiceMarker> extends GisService<T>, MapContext {
}
