/*
 * Contract for a map that gives its spatial reference and its geometry operations.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.geom.ISpatialReference;

/**
 * MapProxy.
 */
public interface MapProxy {

    ISpatialReference getSpatialReference();
    GeometryOperations<?> getLayerQueries();
}
