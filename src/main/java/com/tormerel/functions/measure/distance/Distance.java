package com.tormerel.functions.measure.distance;

import com.tormerel.core.connectivity.param.NvParameter;
import com.tormerel.unit.ILength;
import com.tormerel.unit.length.LengthUnits;
import com.tormerel.unit.length.Lengths;

import java.math.BigDecimal;

/**
 * A distance in meters, as configured (for example the maximum distance of a neighbour search) or
 * given as a request parameter.
 */
public final class Distance {

	private final ILength length;

	private Distance(final ILength length) {
		this.length = length;
	}

	/**
	 * @param meters the distance in meters
	 */
	public static Distance of(final double meters) {
		return new Distance(Lengths.create(meters, LengthUnits.METER));
	}

	/**
	 * @param meters the distance in meters as text, with a dot or a comma as decimal separator
	 * @throws NumberFormatException if the text is no number
	 */
	public static Distance of(final String meters) {
		return of(Double.parseDouble(meters.trim().replace(',', '.')));
	}

	public static Distance parse(final String meters) {
		return of(meters);
	}

	public static Distance parse(final double meters) {
		return of(meters);
	}

	/**
	 * @return the distance given by the value of the parameter, in meters
	 */
	public static Distance fromParameter(final NvParameter parameter) {
		return of(parameter.getValue());
	}

	public ILength getLength() {
		return length;
	}

	public ILength getMeasurement() {
		return length;
	}

	public ILength getDistance() {
		return length;
	}

	public ILength getValue() {
		return length;
	}

	/**
	 * @return the distance in meters as text without trailing zeros, e.g. "100" or "12.5"
	 */
	public String format() {
		return BigDecimal.valueOf(length.getMeterValue()).stripTrailingZeros().toPlainString();
	}

	@Override
	public String toString() {
		return format() + " m";
	}
}
