/*
 * Checks a merge request and hands it to the polyline or polygon merger chosen from the first
 * geometry's runtime class. The checking helpers are package-visible, so both mergers run the same
 * checks again.
 */
package com.tormerel.functions.impl.merge;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.geometry.AgsRestMapService;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollPolyline;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * Routes a merge request by geometry type (polyline vs polygon), validating the
 * input list first. Unsupported geometry types are rejected.
 */
public class MergeDispatcher {
    private MergeDispatcher() {}

    /**
     * Null or empty lists and lists of more than two geometries are rejected, and a single
     * geometry is returned unchanged. Only the polygon path uses service, reference and
     * adjacentOnly.
     */
    public static IPointColl merge(AgsRestMapService service, List<IPointColl> geometries,
            ISpatialReference reference, boolean adjacentOnly) {
        requireValid(geometries);
        if (isSingle(geometries)) return first(geometries);
        return dispatchByType(service, geometries, reference, first(geometries).getClass(), adjacentOnly);
    }

    /**
     * Skips requireValid, so any number of geometries goes straight to PolygonMerger.dissolve.
     */
    public static IPointColl dissolve(AgsRestMapService service, List<IPointColl> geometries) {
        return PolygonMerger.dissolve(service, geometries);
    }

    /**
     * Null or empty throws IllegalArgumentException; three or more throws the exception built by
     * ThrowableUtil.
     */
    static void requireValid(List<IPointColl> geometries) {
        if (CollectionUtils.isEmpty(geometries))
            throw new IllegalArgumentException("One or two geometries must be passed as argument to the method.");
        if (geometries.size() > 2)
            throw ThrowableUtil.create("only two polygons are supported to be merged into a single-part polygon.");
    }

    static boolean isSingle(List<IPointColl> geometries) {
        return geometries.size() == 1;
    }

    static IPointColl first(List<IPointColl> geometries) {
        return geometries.get(0);
    }

    private static IPointColl dispatchByType(AgsRestMapService service, List<IPointColl> geometries,
            ISpatialReference reference, Class<? extends IPointColl> type, boolean adjacentOnly) {
        // Polylines are tested first; an unmatched type fails with its simple class name in the
        // message.
        if (IPointCollPolyline.class.isAssignableFrom(type)) return PolylineMerger.merge(geometries);
        if (IPointCollPolygon.class.isAssignableFrom(type))
            return PolygonMerger.merge(service, geometries, reference, adjacentOnly);
        throw ThrowableUtil
                .create("cannot merge unsupported or unknown geometry type (" + type.getSimpleName() + ")");
    }
}
