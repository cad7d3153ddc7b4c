package com.tormerel.functions.geoserver;

import com.tormerel.geom.ISpatialReference;

/**
 * The map services of the current session as the projection handlers use them: the spatial
 * reference of the map, the geometry operations and the projection resolver.
 *
 * @param <T>
 *            the service variant of the map services
 */
public interface GeoserverContext<T extends com.tormerel.functions.geoserver.feature.ServiceMarker> {

    ISpatialReference getSpatialReference();

    GeometryOperations<T> getLayerQueries();

    com.tormerel.functions.geoserver.projection.ProjectionResolver<T> getResolver();

    /**
     * The map services of the current session.
     */
    static MapServiceGroup<?> fromCurrentSession() {
        return MapServiceGroup.fromCurrentSession();
    }
}
