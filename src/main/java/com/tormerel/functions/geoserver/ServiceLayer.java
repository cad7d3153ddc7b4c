package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * A spatial layer of a map service, as the service shows it (with its legend).
 */
public interface ServiceLayer<T extends ServiceMarker> extends SpatialLayer<T> {

    @Override
    String getIdentifier();

    @Override
    String getName();

    LegendSource getLegendSource();
}
