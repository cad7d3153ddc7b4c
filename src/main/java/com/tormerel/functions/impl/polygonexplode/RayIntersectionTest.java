package com.tormerel.functions.impl.polygonexplode;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointCollPolygon;

import java.util.List;

/**
 * Ray-casting point-in-polygon test that intersects a ray with every polygon edge.
 */
public class RayIntersectionTest implements ContainmentTest {

	protected static class Segment {
		private final ICoordinate<Double> start;
		private final ICoordinate<Double> end;

		public Segment(final ICoordinate<Double> start, final ICoordinate<Double> end) {
			this.start = start;
			this.end = end;
		}

		public IntersectionResult intersect(final Segment seg) {
			Line thisLine = Line.fromSegment(this);
			double start = thisLine.evaluate(seg.start);
			double end = thisLine.evaluate(seg.end);
			// Both endpoints strictly on one side of this line means no intersection; a zero
			// counts as touching.
			if ((start > 0 && end > 0) || (start < 0 && end < 0)) {
				return IntersectionResult.NO;
			}

			Line segLine = Line.fromSegment(seg);
			start = segLine.evaluate(this.start);
			end = segLine.evaluate(this.end);
			if ((start > 0 && end > 0) || (start < 0 && end < 0)) {
				return IntersectionResult.NO;
			}

			// Parallel lines that passed both side tests overlap on one line, so no single
			// crossing can be counted.
			if (thisLine.isParallel(segLine)) {
				return IntersectionResult.COLLINEAR;
			} else {
				return IntersectionResult.YES;
			}
		}

		public double dx() {
			return end.getX() - start.getX();
		}

		public double dy() {
			return end.getY() - start.getY();
		}

		/**
		 * The line's constant term, chosen so evaluate returns zero at both segment endpoints.
		 */
		public double cross() {
			return (end.getX() * start.getY()) - (end.getY() * start.getX());
		}
	}

	protected static class Line {
		private final double coefA;
		private final double coefB;
		private final double constant;

		private Line(final double a, final double b, final double c) {
			this.coefA = a;
			this.coefB = b;
			this.constant = c;
		}

		public static Line fromSegment(final Segment seg) {
			final double a = seg.dy();
			final double b = -seg.dx();
			final double c = seg.cross();
			return new Line(a, b, c);
		}

		public double evaluate(final ICoordinate<Double> coord) {
			return (coefA * coord.getX()) + (coefB * coord.getY()) + constant;
		}

		public boolean isParallel(final Line other) {
			final double det = (coefA * other.coefB) - (other.coefA * coefB);
			// Near-zero determinant counts as parallel, within NumberFormatter's tolerance.
			return NumberFormatter.approxEquals(det, 0.0);
		}
	}

	protected enum IntersectionResult {
		YES,
		NO,
		COLLINEAR
	}

	@Override
	public boolean contains(final IPointCollPolygon geom, final ICoordinate<Double> coord) {
		EnvelopeSyn envelope = geom.getEnvelope();

		// disqualify points somewhere off to the side
		if (!envelope.contains(coord)) {
			return false;
		}

		// create test ray based on width
		double width = (envelope.getMax().getX() - envelope.getMin().getX()) / 100;
		// A zero-width envelope would make the ray start on the polygon, so it is rejected.
		if (Math.abs(width) < Double.MIN_NORMAL) { // check if zero
			throw ThrowableUtil.create("Polygon has too little width for raycasting algorithm: " + envelope);
		}

		ICoordinate<Double> rayStart = Coordinate.xy(envelope.getMin().getX() - width, coord.getY());

		// close the polygon and get its points
		List<?> pointArr = geom.createClosedPolygon().getPointColl();
		final Segment ray = new Segment(rayStart, coord);

		// count intersections of the ray with each polygon edge
		int crosses = 0;
		final int num = pointArr.size();
		for (int i = 0; i < num - 1; i++) {
			Segment polygonSeg = new Segment((ICoordinate<Double>) pointArr.get(i), (ICoordinate<Double>) pointArr.get(i + 1));
			IntersectionResult result = ray.intersect(polygonSeg);

			switch (result) {
				case YES:
					// A ray through a vertex touches two edges; an edge counts only when exactly
					// one endpoint lies above the ray, so each crossing is counted once.
					if ((polygonSeg.start.getY() > coord.getY()) != (polygonSeg.end.getY() > coord.getY())) {
						crosses++;
					}
					break;
				case NO:
					break;
				case COLLINEAR:
					// Collinear overlap is ambiguous for parity, so the test fails rather than
					// guess.
					throw ThrowableUtil.create("Hit a collinear line - cannot decide");
				default:
					throw ThrowableUtil.create("Unsupported intersection result");
			}
		}

		// an odd number of crossings means inside
		return crosses % 2 != 0;
	}
}
