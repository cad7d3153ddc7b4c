package com.tormerel.functions.geoserver.asset;

import com.tormerel.functions.geoserver.feature.ServiceMarker;

/**
 * Marker of the service variant of the map service that uploaded data (geodata packages) are
 * added to as layers.
 */
public interface MapServiceAsset extends ServiceMarker {
}
