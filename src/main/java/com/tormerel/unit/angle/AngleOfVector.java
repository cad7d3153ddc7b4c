/*
 * Gives a vector's polar angle through atan2, counter-clockwise from the x axis, in the range (-π,
 * π].
 */
package com.tormerel.unit.angle;

import com.tormerel.geom.coordinate.IVector;
import com.tormerel.unit.IAngle;

/**
 * The polar angle of a vector.
 */
public final class AngleOfVector {

	private AngleOfVector() {
	}

	public static IAngle compute(IVector vector) {
		return Angles.fromRadianValue(Math.atan2(vector.getY(), vector.getX()));
	}
}
