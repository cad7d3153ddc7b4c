package com.tormerel.functions.geoserver.agsrest.map.delegates.snap;

import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;

/**
 * SpatialQueryDelegate.
 */
public interface SpatialQueryDelegate {
}
