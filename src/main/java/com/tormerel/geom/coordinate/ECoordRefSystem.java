package com.tormerel.geom.coordinate;

/**
 * The order in which the two horizontal values of a coordinate are read and written: XY (east,
 * north) or YX (north, east, e.g. latitude before longitude).
 */
public enum ECoordRefSystem {
	XY,
	YX
}
