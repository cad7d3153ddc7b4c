package com.tormerel.geom.coordinate;

/**
 * The order in which the two horizontal values of a coordinate are read and written: XY (east,
 * north) or YX (north, east, e.g. latitude before longitude).
 */
public enum ECoordRefSystem {
	XY,
	YX;

	/** A builder of the coordinate whose first two values are given in this order. */
	public CoordinateBuilder getCoordinateBuilder(Double[] values) {
		return this == YX ? CoordinateBuilder.xy(values[1], values[0]) : CoordinateBuilder.xy(values[0], values[1]);
	}
}
