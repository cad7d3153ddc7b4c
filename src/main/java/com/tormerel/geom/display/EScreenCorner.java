package com.tormerel.geom.display;

/**
 * The corners of a screen (display). The factors give the corner's offset from the center in
 * half widths (x, to the right) and half heights (y, upwards).
 */
public enum EScreenCorner {

	LOWER_LEFT(-1, -1),
	UPPER_LEFT(-1, 1),
	UPPER_RIGHT(1, 1),
	LOWER_RIGHT(1, -1);

	private final int xFactor;
	private final int yFactor;

	EScreenCorner(int xFactor, int yFactor) {
		this.xFactor = xFactor;
		this.yFactor = yFactor;
	}

	public int getXFactor() {
		return xFactor;
	}

	public int getYFactor() {
		return yFactor;
	}
}
