/*
 * Creates angles from degrees, radians or two coordinates, and picks the smaller or larger of two;
 * zero is one shared instance.
 */
package com.tormerel.unit.angle;

import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.IAngle;

/**
 * Factory of angles.
 */
public final class Angles {

	private static final IAngle ZERO = new Angle(0d);

	private Angles() {
	}

	public static IAngle zero() {
		return ZERO;
	}

	public static IAngle fromDegreeValue(double degrees) {
		return new Angle(Math.toRadians(degrees));
	}

	public static IAngle fromRadianValue(double radians) {
		return new Angle(radians);
	}

	/** The polar angle of the line from one coordinate to the other (counter-clockwise from the x axis). */
	public static IAngle fromConnection(ICoordinate<? extends Number> from, ICoordinate<? extends Number> to) {
		final double dx = to.getX().doubleValue() - from.getX().doubleValue();
		final double dy = to.getY().doubleValue() - from.getY().doubleValue();
		// For example, from (0,0) to (0,1) gives π/2, to (-1,0) gives π, and two identical
		// coordinates give 0.
		return new Angle(Math.atan2(dy, dx));
	}

	public static IAngle min(IAngle a, IAngle b) {
		// When the values are equal, both min and max return the first argument.
		return a.getRadianValue() <= b.getRadianValue() ? a : b;
	}

	public static IAngle max(IAngle a, IAngle b) {
		return a.getRadianValue() >= b.getRadianValue() ? a : b;
	}
}
