package com.tormerel.geom.algorithm;

import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.coordinate.ICoordinate;

/**
 * The straight (planar) distance between two coordinates.
 */
public final class PointToPointDistance {

	private PointToPointDistance() {
	}

	/**
	 * The distance in the plane, x and y read in the given order (null counts as XY); the
	 * distance is the same in either order.
	 */
	public static double compute(ICoordinate<? extends Number> from, ICoordinate<? extends Number> to, ECoordRefSystem system) {
		final double dx = to.getX().doubleValue() - from.getX().doubleValue();
		final double dy = to.getY().doubleValue() - from.getY().doubleValue();
		return Math.hypot(dx, dy);
	}
}
