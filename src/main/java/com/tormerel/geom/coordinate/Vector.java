/*
 * A Coordinate whose x and y hold the vector's components, with its origin kept apart; z, m and
 * the identifier are always null. Length, unit vector and projection read only the components and
 * the origin. Equality and hash are inherited from Coordinate, so they compare the components and
 * not the origin.
 */
package com.tormerel.geom.coordinate;

/**
 * A two-dimensional vector placed at an origin.
 */
public class Vector extends Coordinate<Double> implements IVector {

	private final ICoordinate<Double> origin;

	protected Vector(ICoordinate<Double> origin, double dx, double dy) {
		super(dx, dy, null, null, null);
		this.origin = origin;
	}

	public static Vector xy(ICoordinate<Double> origin, double dx, double dy) {
		return new Vector(origin, dx, dy);
	}

	/** The vector from one coordinate to the other, placed at the first. */
	public static Vector betweenCoords(ICoordinate<? extends Number> from, ICoordinate<? extends Number> to) {
		final double fx = from.getX().doubleValue();
		final double fy = from.getY().doubleValue();
		// Only x and y of the start become the origin; its z, m and identifier are dropped.
		return new Vector(Coordinate.xy(fx, fy), to.getX().doubleValue() - fx, to.getY().doubleValue() - fy);
	}

	@Override
	public ICoordinate<Double> getOrigin() {
		return origin;
	}

	@Override
	public double getLength() {
		return Math.hypot(getX(), getY());
	}

	@Override
	public IVector getUnitVector(ECoordRefSystem system) {
		final double length = getLength();
		// A zero-length vector gives components of 0 instead of dividing by zero.
		final double ux = length == 0d ? 0d : getX() / length;
		final double uy = length == 0d ? 0d : getY() / length;
		// For YX only the components are swapped; the origin stays as it is.
		if (system == ECoordRefSystem.YX) {
			return new Vector(origin, uy, ux);
		}
		return new Vector(origin, ux, uy);
	}

	@Override
	public IVector getUnitVector() {
		return getUnitVector(ECoordRefSystem.XY);
	}

	@Override
	public ICoordinate<Double> getProjected(ICoordinate<? extends Number> coordinate) {
		final double ox = origin.getX();
		final double oy = origin.getY();
		final double lengthSquared = getX() * getX() + getY() * getY();
		// A zero-length vector defines no line, so the origin itself is returned.
		if (lengthSquared == 0d) {
			return Coordinate.xy(ox, oy);
		}
		// t is the offset from the origin projected on the vector, divided by the squared length,
		// and is not clamped. For origin (0,0), vector (2,0) and coordinate (5,3), t = 10/4 = 2.5
		// and the foot is (5,0), past the vector's end.
		final double t = ((coordinate.getX().doubleValue() - ox) * getX() + (coordinate.getY().doubleValue() - oy) * getY())
				/ lengthSquared;
		return Coordinate.xy(ox + t * getX(), oy + t * getY());
	}

	@Override
	public String toString() {
		return "Vector[" + origin + " + (" + getX() + ", " + getY() + ")]";
	}
}
