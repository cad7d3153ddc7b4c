package com.tormerel.geom;

/**
 * The axes a coordinate may carry values on: x, y, height (z) and measure (m).
 */
public enum EAxis {
	X,
	Y,
	Z,
	M
}
