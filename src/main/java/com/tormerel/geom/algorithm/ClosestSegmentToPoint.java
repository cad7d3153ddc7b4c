/*
 * Finds, among all segments of the given polylines, the one nearest to the first coordinate of a
 * point geometry. compute splits each polyline into single parts and measures the point's distance
 * to each pair of consecutive coordinates with distanceToSegment, keeping the smallest. The winner
 * is wrapped in a private PolylineSegment that holds its two ends and the index of its start
 * within its part.
 */
package com.tormerel.geom.algorithm;

import java.util.List;

import com.tormerel.geom.PartCollectionUtil;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPartCollSingle;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.IPolylineSegment;

/**
 * Finds the segment of a set of polylines that lies closest to a point.
 */
public final class ClosestSegmentToPoint {

	private ClosestSegmentToPoint() {
	}

	/**
	 * The segment nearest to the point (the first coordinate of the given geometry), null if the
	 * polylines hold no segment.
	 */
	public static IPolylineSegment compute(List<? extends IPointCollPolyline> polylines, IPointColl point) {
		final ICoordinate<Double> c = point.getFirstNode();
		IPolylineSegment best = null;
		// Starting at infinity lets the first segment at any finite distance win; if no part has
		// two coordinates, best stays null.
		double bestDistance = Double.POSITIVE_INFINITY;
		for (IPointCollPolyline polyline : polylines) {
			for (IPartCollSingle part : PartCollectionUtil.toSingleparts(polyline)) {
				final List<ICoordinate<Double>> coords = part.getPointColl();
				for (int i = 1; i < coords.size(); i++) {
					final double d = distanceToSegment(c, coords.get(i - 1), coords.get(i));
					// The strict comparison keeps the earliest segment when two are equally near.
					if (d < bestDistance) {
						bestDistance = d;
						// The index counts from the start of the single part, not across all parts
						// of the polyline.
						best = new PolylineSegment(coords.get(i - 1), coords.get(i), i - 1);
					}
				}
			}
		}
		return best;
	}

	/** The distance from the coordinate to the segment from a to b. */
	static double distanceToSegment(ICoordinate<Double> c, ICoordinate<Double> a, ICoordinate<Double> b) {
		final double dx = b.getX() - a.getX();
		final double dy = b.getY() - a.getY();
		final double lengthSquared = dx * dx + dy * dy;
		// t is where the foot of the perpendicular falls along the line, 0 at a and 1 at b; a
		// zero-length segment takes t = 0, so the distance is measured to a.
		double t = lengthSquared == 0d ? 0d : ((c.getX() - a.getX()) * dx + (c.getY() - a.getY()) * dy) / lengthSquared;
		// Clamping keeps the nearest point on the segment: for a=(0,0), b=(2,0) and c=(3,1), t=1.5
		// becomes 1, the nearest point is (2,0) and the distance is hypot(1,1) ≈ 1.414.
		t = Math.max(0d, Math.min(1d, t));
		return Math.hypot(c.getX() - (a.getX() + t * dx), c.getY() - (a.getY() + t * dy));
	}

	private static final class PolylineSegment implements IPolylineSegment {

		private final ICoordinate<Double> start;
		private final ICoordinate<Double> end;
		private final int index;

		PolylineSegment(ICoordinate<Double> start, ICoordinate<Double> end, int index) {
			this.start = start;
			this.end = end;
			this.index = index;
		}

		@Override
		public ICoordinate<Double> getStart() {
			return start;
		}

		@Override
		public ICoordinate<Double> getEnd() {
			return end;
		}

		@Override
		public int getIndex() {
			return index;
		}

		@Override
		public String toString() {
			return "Segment[" + start + " - " + end + "]";
		}
	}
}
