package com.tormerel.unit;

/**
 * A length: a value with the unit it was given in, convertible to any other length unit.
 */
public interface ILength extends Comparable<ILength> {

	/** The value in the given unit; null unit means the original unit. */
	Double getValue(ILengthUnit unit);

	Double getOriginalValue();

	/** The value in meters. */
	double getMeterValue();

	boolean isNegative();

	boolean isZero();

	ILengthUnit getOriginalUnit();

	ILength multiply(double factor);

	ILength divide(double divisor);

	ILength add(ILength other);

	ILength subtract(ILength other);

	/** The ratio of this length to the given (paper) length, i.e. the scale denominator. */
	double getScale(ILength paperLength);

	/** The number of pixels this length spans at the given resolution. */
	double getPixelcount(IResolution resolution);
}
