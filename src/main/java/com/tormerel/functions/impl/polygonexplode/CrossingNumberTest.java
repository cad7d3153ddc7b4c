/*
 * Decides point-in-polygon by casting a horizontal ray from the point toward larger x and counting
 * the polygon edges it crosses; an odd count means inside.
 */
package com.tormerel.functions.impl.polygonexplode;

import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointCollPolygon;

import java.util.List;

public class CrossingNumberTest implements ContainmentTest {

	/** Crossing-number (ray-casting) point-in-polygon test. */
	@Override
	public boolean contains(final IPointCollPolygon geom, final ICoordinate<Double> coord) {
		List<?> points = geom.getPointColl();
		final int numPoints = points.size();
		// Fewer than three points enclose no area, and points outside the envelope are rejected
		// before the loop.
		if (numPoints <= 2 || !geom.getEnvelope().contains(coord)) {
			return false;
		}

		final double x = coord.getX();
		final double y = coord.getY();

		int crossings = 0;
		for (int i = 0; i < numPoints; i++) {
			final ICoordinate<Double> current = (ICoordinate<Double>) points.get(i % numPoints);
			// The modulo joins the last point to the first, so with 4 points i=3 tests the edge
			// from point 3 to point 0.
			final ICoordinate<Double> next = (ICoordinate<Double>) points.get((i + 1) % numPoints);
			final double slope = (next.getX() - current.getX()) / (next.getY() - current.getY());
			// Half-open y ranges count a vertex on the ray once and never count horizontal edges,
			// whose zero-division slope is then unused.
			final boolean cond1 = (current.getY() <= y) && (y < next.getY());
			final boolean cond2 = (next.getY() <= y) && (y < current.getY());
			final boolean cond3 = (x < slope * (y - current.getY()) + current.getX());
			if ((cond1 || cond2) && cond3) {
				crossings++;
			}
		}

		return crossings % 2 != 0;
	}
}
