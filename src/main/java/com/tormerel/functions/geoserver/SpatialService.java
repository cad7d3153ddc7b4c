/*
 * Map service layer that reports whether it has a tile cache, which spatial references it
 * supports, and its tile layer.
 */
package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.tile.TileLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.geom.ISpatialReference;

public interface SpatialService<T extends ServiceMarker> extends MapServiceLayer<T> {
    boolean hasTileCache();

    boolean supportsSpatialReference(ISpatialReference spatialReference);

    TileLayer getSpatialCapabilities();


}
