/*
 * Collects the values of a double coordinate. x and y are fixed at creation, while z, m and the
 * identifier can be set by chained calls; build then hands all five values to Coordinate.of.
 */
package com.tormerel.geom.coordinate;

/**
 * Builds a world coordinate (double values) step by step.
 */
public final class CoordinateBuilder {

	private final Double x;
	private final Double y;
	private Double z;
	private Double m;
	private Integer id;

	private CoordinateBuilder(Number x, Number y) {
		this.x = toDouble(x);
		this.y = toDouble(y);
	}

	/**
	 * Any Number becomes a Double and null stays null, so an axis given as null is left out of the
	 * built coordinate.
	 */
	private static Double toDouble(Number n) {
		return n == null ? null : n.doubleValue();
	}

	public static CoordinateBuilder xy(Number x, Number y) {
		return new CoordinateBuilder(x, y);
	}

	public static CoordinateBuilder xyz(Number x, Number y, Number z) {
		return new CoordinateBuilder(x, y).z(z);
	}

	public static CoordinateBuilder xym(Number x, Number y, Number m) {
		return new CoordinateBuilder(x, y).m(m);
	}

	public static CoordinateBuilder xyzm(Number x, Number y, Number z, Number m) {
		return new CoordinateBuilder(x, y).z(z).m(m);
	}

	public CoordinateBuilder z(Number value) {
		this.z = toDouble(value);
		return this;
	}

	public CoordinateBuilder m(Number value) {
		this.m = toDouble(value);
		return this;
	}

	public CoordinateBuilder id(Integer value) {
		this.id = value;
		return this;
	}

	/**
	 * Each call makes a new coordinate from the current values, so the builder can be changed and
	 * built again.
	 */
	public ICoordinate<Double> build() {
		return Coordinate.of(x, y, z, m, id);
	}
}
