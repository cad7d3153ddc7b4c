package com.tormerel.functions.units.distance;

import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.functions.measure.distance.Distance;

/**
 * Reads distances (in meters) from request parameters and configuration values; see {@link Distance}.
 */
public final class DistanceParser {

	private DistanceParser() {
	}

	public static Distance parse(final NvParameter parameter) {
		return Distance.fromParameter(parameter);
	}

	public static Distance parse(final double meters) {
		return Distance.of(meters);
	}
}
