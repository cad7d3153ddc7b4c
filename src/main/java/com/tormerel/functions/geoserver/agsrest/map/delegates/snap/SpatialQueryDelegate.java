package com.tormerel.functions.geoserver.agsrest.map.delegates.snap;

import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.geometry.snap.MapSnapOps;
import com.tormerel.functions.geoserver.agsrest.map.geometry.snap.SnapOperationsFactory;

/**
 * The geometry operations (measure, buffer, snap) of a map service (see
 * {@link SnapOperationsFactory}).
 */
public final class SpatialQueryDelegate {

    private SpatialQueryDelegate() {
    }

    public static MapSnapOps create(MapServiceRest mapService) {
        return SnapOperationsFactory.forMap(mapService);
    }
}
