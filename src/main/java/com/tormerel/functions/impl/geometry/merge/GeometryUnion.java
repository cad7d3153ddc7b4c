package com.tormerel.functions.impl.geometry.merge;

import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.geometry.AgsRestMapService;
import com.tormerel.functions.geoserver.agsrest.geomops.UnionOperation;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;

import java.util.List;

/**
 * Union of geometries, computed by the geometry service of the current session's map service
 * group.
 */
public class GeometryUnion {

    private GeometryUnion() {
    }

    /**
     * @param geometries
     *            the geometries to union, all in the given spatial reference
     * @param reference
     *            the spatial reference of the geometries (the service returns the union in the
     *            reference of its input)
     * @return the union; null for no geometries, the geometry itself for a single one
     * @throws IllegalStateException
     *             when the session's geometry service is not an ArcGIS REST geometry service
     */
    public static IPointColl union(final List<IPointColl> geometries, final ISpatialReference reference) {
        if (geometries == null || geometries.isEmpty()) {
            return null;
        }
        if (geometries.size() == 1) {
            return geometries.get(0);
        }
        final ServiceDescriptor<?> descriptor = MapServiceGroup.fromCurrentSession().getGeometryService();
        final Object service = descriptor == null ? null : GeoServerFacade.INSTANCE.loadRaw(descriptor);
        if (!(service instanceof AgsRestMapService)) {
            throw new IllegalStateException("no ArcGIS REST geometry service to union geometries in "
                    + (reference == null ? "unknown reference" : reference.getName()));
        }
        final UnionOperation operation = new UnionOperation((AgsRestMapService) service, geometries);
        operation.execute();
        return operation.getResult();
    }
}
