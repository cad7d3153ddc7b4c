package com.tormerel.comm.util;

/**
 * Double helpers.
 */
public final class DoubleUtil {

	/** Values closer to 0 than this count as 0. */
	private static final double EPSILON = 1E-10;

	private DoubleUtil() {
	}

	/** True for null and values within 1E-10 of 0. */
	public static boolean isZero(Double value) {
		return value == null || Math.abs(value) < EPSILON;
	}
}
