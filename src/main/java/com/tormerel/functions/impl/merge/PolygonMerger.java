/*
 * Combines two polygons through a remote map service. Both are closed and unioned, and the service
 * is asked whether they overlap or touch. If either relation holds, the union is returned as a
 * polygon. Otherwise, unless adjacent-only merging is requested, the hull task's result is shrunk
 * by a negative buffer, and from each input the stretch of outline whose hull edges lie outside
 * that shrunken area is cut out. The stretches are chained into one ring, with hull points filling
 * the gap when a stretch is missing. Every geometric step builds a task, executes it and then
 * reads its result.
 */
package com.tormerel.functions.impl.merge;

import com.tormerel.comm.beans.geom.Enum_Relation;
import com.tormerel.comm.beans.geom.Type_Response_Relation;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.agsrest.geometry.AgsRestMapService;
import com.tormerel.functions.geoserver.agsrest.geomops.BufferTask;
import com.tormerel.functions.geoserver.agsrest.geomops.ConvexHullTask;
import com.tormerel.functions.geoserver.agsrest.geomops.RelationOperation;
import com.tormerel.functions.geoserver.agsrest.geomops.UnionOperation;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.PartCollectionUtil;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.Coordinates;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPartCollSingle;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPoint;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.unit.ILength;
import com.tormerel.unit.length.Lengths;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Merges two polygons into a single-part polygon: if they overlap or touch, the
 * union is used; otherwise, unless only adjacent objects may be merged, their
 * outlines are joined along the hull of the union.
 */
class PolygonMerger {
    /**
     * Buffer distances chosen by bufferValue. The geographic one is used when the reference is
     * null or geographic, and the projected one otherwise, in the reference's length unit (or with
     * a null unit when there is no reference).
     */
    private static final double GEOGRAPHIC_BUFFER = -0.00001d;
    private static final double PROJECTED_BUFFER = -0.05d;
    /**
     * Tolerance passed to getPoints whenever a vertex run is cut from a polygon or hull between
     * two corner coordinates.
     */
    private static final double VERTEX_TOLERANCE = 0.0005d;

    private PolygonMerger() {}

    /**
     * Past the single-geometry shortcut, only the first two geometries are read, and both must be
     * IPointCollPolygon or the casts fail. The union is computed before the relation queries, and
     * both queries always run, so one merge makes at least three service calls.
     */
    static IPointCollPolygon merge(AgsRestMapService service, List<IPointColl> geometries, ISpatialReference reference,
            boolean adjacentOnly) {
        MergeDispatcher.requireValid(geometries);
        if (MergeDispatcher.isSingle(geometries)) return (IPointCollPolygon) MergeDispatcher.first(geometries);

        List<IPointColl> polygons = toClosedPolygons(geometries);
        IPointColl unionColl = union(service, polygons);

        boolean overlaps = overlaps(service, polygons);
        boolean touches = touches(service, polygons);
        if (overlaps || touches) {
            // For overlapping or touching inputs, a polygon union is returned as is, and any other
            // result is rebuilt by toPolygon.
            if (unionColl instanceof IPointCollPolygon) return (IPointCollPolygon) unionColl;
            return toPolygon(unionColl, reference);
        }
        // Disjoint inputs with adjacentOnly set fail with the MERGE_ADJACENT_OBJECTS_ONLY client
        // error code instead of being bridged.
        if (adjacentOnly) throw ThrowableUtil.wrapWithCode("MyMessage", null,
                CLIENT_ERROR_CODE.MERGE_ADJACENT_OBJECTS_ONLY);
        return mergeByBuffer(service, reference, polygons, unionColl);
    }

    /**
     * Runs the same ConvexHullTask as unionAll over the whole list, without the validation or the
     * two-geometry limit of merge.
     */
    static IPointColl dissolve(AgsRestMapService service, List<IPointColl> geometries) {
        return unionAll(service, geometries);
    }

    /**
     * Only indices 0 and 1 are used, so a list with fewer than two entries throws
     * IndexOutOfBoundsException here.
     */
    private static List<IPointColl> toClosedPolygons(List<IPointColl> geometries) {
        List<IPointColl> polygons = new ArrayList<IPointColl>();
        polygons.add(((IPointCollPolygon) geometries.get(0)).createClosedPolygon());
        polygons.add(((IPointCollPolygon) geometries.get(1)).createClosedPolygon());
        return polygons;
    }

    private static IPointColl union(AgsRestMapService service, List<IPointColl> polygons) {
        UnionOperation operation = new UnionOperation(service, polygons);
        operation.execute();
        return operation.getResult();
    }

    private static boolean overlaps(AgsRestMapService service, List<IPointColl> polygons) {
        return hasSingleRelation(queryRelation(service, Collections.singletonList(polygons.get(0)),
                Collections.singletonList(polygons.get(1)),
                Enum_Relation.ESRI_GEOMETRY_RELATION_OVERLAP, null));
    }

    /**
     * True only when the service reports exactly one relation; zero or several relations both read
     * as false.
     */
    private static boolean hasSingleRelation(Type_Response_Relation response) {
        return response.getRelations().size() == 1;
    }

    private static Type_Response_Relation queryRelation(AgsRestMapService service, List<IPointColl> fromGeometry,
            List<IPointColl> toGeometry, Enum_Relation relation, String criterion) {
        RelationOperation operation = new RelationOperation(service, fromGeometry, toGeometry, relation, criterion);
        operation.execute();
        return operation.getResult();
    }

    private static boolean touches(AgsRestMapService service, List<IPointColl> polygons) {
        return hasSingleRelation(queryRelation(service, Collections.singletonList(polygons.get(0)),
                Collections.singletonList(polygons.get(1)), Enum_Relation.ESRI_GEOMETRY_RELATION_TOUCH, null));
    }

    /**
     * When splitting the union yields any single parts, only the first part's coordinates are kept
     * and later parts are dropped. With no parts, the union's own point list is used.
     */
    private static IPointCollPolygon toPolygon(IPointColl unionColl, ISpatialReference reference) {
        List<ICoordinate<Double>> coordinates = hasSingleParts(unionColl) ?
                firstPartPoints(unionColl) : unionColl.getPointColl();
        return PointCollPolygon.singlepart(coordinates, reference);
    }

    private static boolean hasSingleParts(IPointColl unionColl) {
        // Splits the union only to test for emptiness; firstPartPoints splits it a second time.
        return !PartCollectionUtil.toSingleparts(unionColl.getAsPartColl()).isEmpty();
    }

    private static List<ICoordinate<Double>> firstPartPoints(IPointColl unionColl) {
        return Coordinates.copy(
                PartCollectionUtil.toSingleparts(unionColl.getAsPartColl()).get(0).getPointColl());
    }

    /**
     * Takes the hull of the union, shrinks it by the negative buffer, and asks each input for the
     * stretch of outline lying outside the shrunken area. Two non-empty stretches are appended
     * edge1 then edge2; otherwise joinWithGapFill builds the ring from the hull.
     */
    private static IPointCollPolygon mergeByBuffer(AgsRestMapService service, ISpatialReference reference,
            List<IPointColl> polygons, IPointColl unionColl) {
        IPointColl pool = unionAll(service, Collections.singletonList(unionColl));
        IPointColl bufferPool = bufferPolygon(service, Collections.singletonList(pool),
                Lengths.create(bufferValue(reference), reference == null ? null : reference.getLengthUnit()));
        List<ICoordinate<Double>> edge1 = extractOutsideRun(service, polygons.get(0), bufferPool);
        List<ICoordinate<Double>> edge2 = extractOutsideRun(service, polygons.get(1), bufferPool);
        if (edge1 == null || edge1.isEmpty() || edge2 == null || edge2.isEmpty())
            return joinWithGapFill(edge1, edge2, pool, reference);
        return concatenate(edge1, edge2, reference);
    }

    /**
     * Executes a ConvexHullTask over the given list and returns its result; no UnionOperation is
     * involved.
     */
    private static IPointColl unionAll(AgsRestMapService service, List<IPointColl> polygons) {
        ConvexHullTask task = new ConvexHullTask(service, polygons);
        task.execute();
        return task.getResult();
    }

    private static IPointColl bufferPolygon(AgsRestMapService service, List<IPointColl> polygon, ILength distance) {
        BufferTask task = new BufferTask(service, polygon, distance, null);
        task.execute();
        // Only the first entry of the task's result list is used.
        return task.getResult().get(0);
    }

    private static double bufferValue(ISpatialReference reference) {
        return (reference == null || reference.isGeographicSystem()) ? GEOGRAPHIC_BUFFER : PROJECTED_BUFFER;
    }

    /**
     * Each change of side records an index: runEnd gets the start vertex of an edge that begins an
     * outside run, and runStart gets the end vertex of an edge that begins an inside run. Later
     * changes overwrite earlier ones, so only the last transitions count.
     */
    private static List<ICoordinate<Double>> extractOutsideRun(AgsRestMapService service, IPointColl polygon,
            IPointColl bufferPool) {
        IPointColl hull = unionAll(service, Collections.singletonList(polygon));
        int size = hull.getPointCount();
        int runStart = -1;
        int runEnd = -1;
        Boolean state = null;
        ICoordinate<Double> prev = hull.getPointColl().get(0);
        // walk the hull edges and remember where edges start and stop lying outside the shrunken pool
        for (int i = 1; i <= size; i++) {
            ICoordinate<Double> cur = hull.getPointColl().get(i % size);
            // Each edge costs one WITHIN query on its midpoint, so a hull of n points makes n
            // service calls.
            boolean outside = !within(service, midpoint(prev, cur, polygon.getSpatialReference()), bufferPool);
            if (outside) {
                // state is null before the first edge, so the first edge always records a
                // transition; after that, only a change of side does.
                if (!Boolean.TRUE.equals(state)) {
                    runEnd = i - 1;
                    state = Boolean.TRUE;
                }
            } else {
                if (!Boolean.FALSE.equals(state)) {
                    runStart = i;
                    state = Boolean.FALSE;
                }
            }
            prev = cur;
        }
        // If every edge falls on one side, one index stays -1 and no stretch is returned.
        if (runStart < 0 || runEnd < 0) return Collections.emptyList();
        // For example, with 4 points, edges 0-1 and 1-2 outside and edges 2-3 and 3-0 inside give
        // runEnd 0 and runStart 3, so corner1 is point 2 and corner2 is point 0.
        ICoordinate<Double> corner1 = hull.getPointColl().get((runStart - 1 + size) % size);
        ICoordinate<Double> corner2 = hull.getPointColl().get(runEnd);
        // The points come from the input polygon itself, not its hull, running from corner2 to
        // corner1 with VERTEX_TOLERANCE.
        return polygon.getPoints(corner2, corner1, VERTEX_TOLERANCE);
    }

    private static IPointColl midpoint(ICoordinate<Double> from, ICoordinate<Double> to,
            ISpatialReference reference) {
        // Takes the plain average of the two corners' x and y; the point carries the polygon's
        // spatial reference for the WITHIN query.
        double x = (from.getX() + to.getX()) / 2.0d;
        double y = (from.getY() + to.getY()) / 2.0d;
        return PointCollPoint.singlepart(Coordinate.xy(x, y), reference);
    }

    private static boolean within(AgsRestMapService service, IPointColl from, IPointColl to) {
        return hasSingleRelation(queryRelation(service, Collections.singletonList(from),
                Collections.singletonList(to), Enum_Relation.ESRI_GEOMETRY_RELATION_WITHIN, null));
    }

    /**
     * Appends edge2 after edge1 with no closing point added, then passes a copy of that list to
     * singlepart.
     */
    private static IPointCollPolygon concatenate(List<ICoordinate<Double>> edge1, List<ICoordinate<Double>> edge2,
            ISpatialReference reference) {
        List<ICoordinate<Double>> values = new ArrayList<ICoordinate<Double>>();
        values.addAll(edge1);
        values.addAll(edge2);
        List<ICoordinate<Double>> closed = new ArrayList<ICoordinate<Double>>();
        closed.addAll(values);
        return PointCollPolygon.singlepart(closed, reference);
    }

    /**
     * Builds the ring from whichever stretch exists, preferring edge1, followed by the hull's
     * points from that stretch's last coordinate back to its first. When neither stretch exists,
     * every hull point is used in iterator order.
     */
    private static IPointCollPolygon joinWithGapFill(List<ICoordinate<Double>> edge1,
            List<ICoordinate<Double>> edge2, IPointColl pool, ISpatialReference reference) {
        List<ICoordinate<Double>> values = new ArrayList<ICoordinate<Double>>();
        if (edge1 != null && !edge1.isEmpty()) {
            List<ICoordinate<Double>> gap = pool.getPoints(edge1.get(edge1.size() - 1), edge1.get(0),
                    VERTEX_TOLERANCE);
            values.addAll(edge1);
            // A null gap leaves only the stretch itself in the ring.
            if (gap != null) values.addAll(gap);
        } else if (edge2 != null && !edge2.isEmpty()) {
            List<ICoordinate<Double>> gap = pool.getPoints(edge2.get(edge2.size() - 1), edge2.get(0),
                    VERTEX_TOLERANCE);
            values.addAll(edge2);
            if (gap != null) values.addAll(gap);
        } else {
            Iterator<ICoordinate<Double>> iterator = pool.getPointCollIterator();
            while (iterator.hasNext())
                values.add(iterator.next());
        }
        List<ICoordinate<Double>> closed = new ArrayList<ICoordinate<Double>>();
        closed.addAll(values);
        return PointCollPolygon.singlepart(closed, reference);
    }

}
