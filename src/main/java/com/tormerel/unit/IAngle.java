package com.tormerel.unit;

/**
 * An angle, counter-clockwise, held in radians.
 */
public interface IAngle extends Comparable<IAngle> {

	double getRadianValue();

	double getDegreeValue();

	double getGonValue();

	/** The same angle in the range [0, 360°). */
	IAngle normalize();

	IAngle add(IAngle other);

	IAngle subtract(IAngle other);

	IAngle negate();

	/** The angle pointing the other way (plus 180°). */
	IAngle opposite();

	IAngle multiply(double factor);

	double sin();

	double cos();

	double tan();

	boolean isZero();
}
