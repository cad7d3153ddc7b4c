package com.tormerel.geom.pointcoll;

/**
 * The dimension of a point collection's coordinates: x/y only, or with heights.
 */
public enum EDimension {
	TWO_DIMENSION,
	THREE_DIMENSION
}
