/*
 * Concatenates polylines in list order into one coordinate list. The first geometry with points
 * seeds the list and supplies the spatial reference, and each later geometry is attached at
 * whichever pair of end points lies closest. MergeOrientation decides which of the two lists is
 * reversed before appending.
 */
package com.tormerel.functions.impl.merge;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.algorithm.PointToPointDistance;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointCollPolyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Joins polylines into one coordinate sequence, orienting each one by the
 * closest pair of end points; the result is built as a single-part
 * {@code PointCollPolyline}.
 */
class PolylineMerger {
    private PolylineMerger() {}

    static IPointColl merge(List<IPointColl> geometries) {
        MergeDispatcher.requireValid(geometries);
        if (MergeDispatcher.isSingle(geometries)) return MergeDispatcher.first(geometries);

        List<ICoordinate<Double>> result = new ArrayList<ICoordinate<Double>>();
        ISpatialReference reference = null;
        for (IPointColl geometry : geometries) {
            // A geometry with no points leaves result empty, so the next geometry seeds the list
            // and replaces the reference.
            if (result.isEmpty()) {
                result.addAll(geometry.getPointColl());
                reference = geometry.getSpatialReference();
                continue;
            }
            // The running result is rebuilt on every join, so a later join may reverse the
            // sequence built so far.
            result = closestOrientation(result, geometry).joinOriented(result, geometry.getPointColl());
        }
        // The joined sequence is wrapped as a single-part polyline.
        return PointCollPolyline.singlepart(result, reference);
    }

    /**
     * Measures all four end-point pairings and keeps the smallest. The comparison is strict, so a
     * tie goes to the constant declared first, in the order END_START, START_END, START_START,
     * END_END.
     */
    private static MergeOrientation closestOrientation(List<ICoordinate<Double>> result, IPointColl geometry) {
        double bestDistance = 1E300;
        MergeOrientation best = null;
        for (MergeOrientation orientation : MergeOrientation.values()) {
            double distance = orientation.distance(result, geometry.getPointColl());
            if (distance < bestDistance) {
                bestDistance = distance;
                best = orientation;
            }
        }
        // Reached only when no distance is below 1E300, for example when every distance is NaN.
        if (best == null) throw ThrowableUtil.create("polyline merge type not resolved");
        return best;
    }

    /**
     * Each constant names which end of the running result meets which end of the next geometry.
     * Its flags reverse lists so that those two ends become adjacent in the joined list.
     */
    private enum MergeOrientation
    {
        END_START(false, false)
        {
            @Override
            public double distance(List<ICoordinate<Double>> result, List<ICoordinate<Double>> geometry) {
                return PointToPointDistance.compute(result.get(result.size() - 1), geometry.get(0), null);
            }
        },
        START_END(true, true)
        {
            @Override
            public double distance(List<ICoordinate<Double>> result, List<ICoordinate<Double>> geometry) {
                return PointToPointDistance.compute(result.get(0), geometry.get(geometry.size() - 1), null);
            }
        },
        START_START(true, false)
        {
            @Override
            public double distance(List<ICoordinate<Double>> result, List<ICoordinate<Double>> geometry) {
                return PointToPointDistance.compute(result.get(0), geometry.get(0), null);
            }
        },
        END_END(false, true)
        {
            @Override
            public double distance(List<ICoordinate<Double>> result, List<ICoordinate<Double>> geometry) {
                return PointToPointDistance.compute(result.get(result.size() - 1),
                        geometry.get(geometry.size() - 1), null);
            }
        };

        /**
         * reverseFirst turns the result so its meeting end comes last; reverseSecond turns the
         * geometry so its meeting end comes first.
         */
        private final boolean reverseFirst;
        private final boolean reverseSecond;

        private MergeOrientation(boolean reverseFirst, boolean reverseSecond) {
            this.reverseFirst = reverseFirst;
            this.reverseSecond = reverseSecond;
        }

        public abstract double distance(List<ICoordinate<Double>> result, List<ICoordinate<Double>> geometry);

        /**
         * Collections.reverse works in place, so the passed lists themselves are reordered.
         * Example: for START_END with result [A,B] and geometry [C,D], both are reversed, giving
         * [B,A,D,C], where A and D meet.
         */
        public List<ICoordinate<Double>> joinOriented(List<ICoordinate<Double>> result,
                List<ICoordinate<Double>> geometry) {
            if (reverseFirst) Collections.reverse(result);
            if (reverseSecond) Collections.reverse(geometry);
            List<ICoordinate<Double>> closed = new ArrayList<ICoordinate<Double>>();
            closed.addAll(result);
            closed.addAll(geometry);
            return closed;
        }
    }
}
