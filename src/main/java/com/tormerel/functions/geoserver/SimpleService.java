package com.tormerel.functions.geoserver;

import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.geometry.merge.GeometryUnion;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;

public interface SimpleService<T extends ServiceMarker> extends ServiceDescriptor<T> {

    /**
     * The URL of the service, as {@link #getServiceUrl()}.
     */
    default String getUrl() {
        return getServiceUrl();
    }

    /**
     * Whether the given name is the name or key of this service, as
     * {@link #isKnownProperty(String)}.
     */
    default boolean matchesService(final String name) {
        return isKnownProperty(name);
    }

    /**
     * The union of the geometries, all in the spatial reference of the first one, as
     * {@link GeometryUnion#union(List, com.tormerel.geom.ISpatialReference)}; null for no geometries.
     */
    default IPointColl union(final List<IPointColl> geometries) {
        return GeometryUnion.union(geometries,
                geometries == null || geometries.isEmpty() ? null : geometries.get(0).getSpatialReference());
    }
}
