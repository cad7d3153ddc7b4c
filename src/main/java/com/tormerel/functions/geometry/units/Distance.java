package com.tormerel.functions.geometry.units;

/**
 * Distances of the geometry functions; they are the distances of
 * {@link com.tormerel.functions.measure.distance.Distance}.
 */
public final class Distance {

	private Distance() {
	}

	/**
	 * @param meters the distance in meters
	 * @return the distance; see {@link com.tormerel.functions.measure.distance.Distance#of(double)}
	 */
	public static com.tormerel.functions.measure.distance.Distance of(final double meters) {
		return com.tormerel.functions.measure.distance.Distance.of(meters);
	}
}
