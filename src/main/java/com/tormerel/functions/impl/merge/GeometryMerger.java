/*
 * Combines a list of point-collection geometries into one multipart geometry, chosen by the first
 * element's runtime class. merge copies and checks the list, returns a lone element unchanged, and
 * otherwise sends the whole list to one type-specific method; the other elements are never
 * type-checked. Points become a multipoint of each input's first coordinate, and multipoints are
 * split into single parts that each give one coordinate. Polylines and polygons are split into
 * single parts, each rebuilt as a single-part geometry in the given reference before all are
 * joined into one multipart.
 */
package com.tormerel.functions.impl.merge;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.PartCollectionUtil;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPartCollSingle;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollMultipoint;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPoint;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolyline;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class GeometryMerger {
    private GeometryMerger() {
    }

    /**
     * The copy keeps a null list null, so requireNonEmpty rejects both null and empty input with
     * an IllegalArgumentException; unlike MergeDispatcher there is no upper limit on the count. A
     * single geometry is returned as is, without sr applied.
     */
    public static IPointColl merge(List<? extends IPointColl> geometries, ISpatialReference sr) {
        final List<IPointColl> geomsToMerge = geometries == null ? null : new ArrayList<>(geometries);
        requireNonEmpty(geomsToMerge);
        if (isSingle(geomsToMerge)) return first(geomsToMerge);
        return mergeByType(geomsToMerge, sr, first(geomsToMerge).getClass());
    }

    private static IPointColl mergeByType(List<IPointColl> geomsToMerge, ISpatialReference sr,
            Class<? extends IPointColl> type) {
        // The checks run in this order and the first interface the type implements wins; any other
        // type throws the exception built by ThrowableUtil.
        if (IPointCollSinglepoint.class.isAssignableFrom(type)) return mergePoints(geomsToMerge, sr);
        if (IPointCollMultipoint.class.isAssignableFrom(type)) return mergeMultipoints(geomsToMerge, sr);
        if (IPointCollPolyline.class.isAssignableFrom(type)) return mergePolylines(geomsToMerge, sr);
        if (IPointCollPolygon.class.isAssignableFrom(type)) return mergePolygons(geomsToMerge, sr);
        throw ThrowableUtil.create("cannot merge unknown geometry type");
    }

    private static void requireNonEmpty(List<IPointColl> polygons) {
        if (CollectionUtils.isEmpty(polygons))
            throw new IllegalArgumentException("One or two geometries must be passed as argument to the method.");
    }

    private static boolean isSingle(List<IPointColl> polygons) {
        return polygons.size() == 1;
    }

    private static IPointColl first(List<IPointColl> polygons) {
        return polygons.get(0);
    }

    public static IPointCollMultipoint mergePoints(List<IPointColl> coordinateList, ISpatialReference sr) {
        List<ICoordinate<Double>> coordinates = new ArrayList<ICoordinate<Double>>();
        for (IPointColl geometry : coordinateList)
            coordinates.add((ICoordinate<Double>) geometry.getPointCollIterator().next());
        return PointCollPoint.multipart(coordinates, sr);
    }

    public static IPointCollMultipoint mergeMultipoints(List<IPointColl> geometries, ISpatialReference sr) {
        List<ICoordinate<Double>> points = new ArrayList<ICoordinate<Double>>();
        for (IPointColl geom : geometries) {
            // The double cast through the raw List re-types what toSingleparts returns as single
            // parts. Each part's first coordinate is added, so a three-point multipoint adds three
            // coordinates.
            List<IPartCollSingle> singleParts =
                    (List<IPartCollSingle>) (List) PartCollectionUtil.toSingleparts(geom.getAsPartColl());
            for (IPartCollSingle part : singleParts)
                points.add((ICoordinate<Double>) part.getPointCollIterator().next());
        }
        return PointCollPoint.multipart(points, sr);
    }

    public static IPointCollPolyline mergePolylines(List<IPointColl> geometries, ISpatialReference sr) {
        List<IPointColl> linesList = new ArrayList<IPointColl>();
        for (IPointColl polyline : geometries) {
            List<IPartCollSingle> singleXY =
                    (List<IPartCollSingle>) (List) PartCollectionUtil.toSingleparts(polyline.getAsPartColl());
            for (IPartCollSingle single : singleXY) {
                // Each single part of each input becomes its own single-part polyline, so inputs
                // with two and three parts yield a five-part result.
                IPointCollPolyline line = PointCollPolyline.singlepart(single.getPointColl(), sr);
                linesList.add(line);
            }
        }
        return PointCollPolyline.multipart(linesList, sr);
    }

    public static IPointCollPolygon mergePolygons(List<? extends IPointColl> geometries, ISpatialReference sr) {
        List<IPointColl> polygonsXY = new ArrayList<IPointColl>();
        for (IPointColl geometry : geometries) {
            List<IPartCollSingle> singleXY =
                    (List<IPartCollSingle>) (List) PartCollectionUtil.toSingleparts(geometry.getAsPartColl());
            for (IPartCollSingle single : singleXY) {
                // As with polylines, every single part becomes its own single-part polygon, and
                // multipart joins them without any union, so overlapping parts stay separate.
                IPointCollPolygon polygon = PointCollPolygon.singlepart(single.getPointColl(), sr);
                polygonsXY.add(polygon);
            }
        }

        return PointCollPolygon.multipart(polygonsXY, sr);
    }
}
