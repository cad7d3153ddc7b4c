/*
 * Immutable angle stored in radians; each arithmetic method returns a new instance and none of
 * them normalizes, so values beyond one turn are kept. Degree and gon values are derived from the
 * radian value on each call.
 */
package com.tormerel.unit.angle;

import com.tormerel.unit.IAngle;

/**
 * An immutable angle held in radians.
 */
public final class Angle implements IAngle, java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private static final double FULL_CIRCLE = 2 * Math.PI;

	private final double radians;

	Angle(double radians) {
		this.radians = radians;
	}

	@Override
	public double getRadianValue() {
		return radians;
	}

	@Override
	public double getDegreeValue() {
		return Math.toDegrees(radians);
	}

	@Override
	public double getGonValue() {
		// A full circle is 400 gon, so π radians gives 200.
		return radians / FULL_CIRCLE * 400d;
	}

	@Override
	public IAngle normalize() {
		// Java's % keeps the sign of the dividend, so -π/2 % 2π is -π/2; adding a full circle
		// gives 3π/2, which puts the result in [0, 2π).
		double r = radians % FULL_CIRCLE;
		if (r < 0) {
			r += FULL_CIRCLE;
		}
		return new Angle(r);
	}

	@Override
	public IAngle add(IAngle other) {
		return new Angle(radians + other.getRadianValue());
	}

	@Override
	public IAngle subtract(IAngle other) {
		return new Angle(radians - other.getRadianValue());
	}

	@Override
	public IAngle negate() {
		return new Angle(-radians);
	}

	@Override
	public IAngle opposite() {
		return new Angle(radians + Math.PI);
	}

	@Override
	public IAngle multiply(double factor) {
		return new Angle(radians * factor);
	}

	@Override
	public double sin() {
		return Math.sin(radians);
	}

	@Override
	public double cos() {
		return Math.cos(radians);
	}

	@Override
	public double tan() {
		return Math.tan(radians);
	}

	@Override
	public boolean isZero() {
		return radians == 0d;
	}

	@Override
	public int compareTo(IAngle o) {
		return Double.compare(radians, o.getRadianValue());
	}

	@Override
	public boolean equals(Object obj) {
		// Equality uses Double.compare on the radian value, so any IAngle with the same radians is
		// equal, NaN equals NaN, and 0.0 differs from -0.0; hashCode agrees with this.
		return obj instanceof IAngle && Double.compare(radians, ((IAngle) obj).getRadianValue()) == 0;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(radians);
	}

	@Override
	public String toString() {
		return getDegreeValue() + "°";
	}
}
