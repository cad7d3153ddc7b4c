/*
 * Immutable length that keeps its value in the original unit and converts through meters on
 * demand; results of arithmetic keep this length's unit. A null unit counts as meters when
 * converting. Comparison, equality and hashing all use the meter value, so 1 km and 1000 m are
 * equal.
 */
package com.tormerel.unit.length;

import com.tormerel.unit.ILength;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;

/**
 * A length, the value kept in the unit it was given in.
 */
public class LengthImpl implements ILength, java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private static final double METERS_PER_INCH = 0.0254d;

	private final double value;
	private final ILengthUnit unit;

	public LengthImpl(double value, ILengthUnit unit) {
		this.value = value;
		this.unit = unit;
	}

	private double meters() {
		return unit == null ? value : value * unit.getMeters();
	}

	@Override
	public Double getValue(ILengthUnit target) {
		if (target == null || unit == null || target == unit) {
			return value;
		}
		// Converts through meters: 3 ft is 3 × 0.3048 = 0.9144 m, and dividing by 0.9144 gives 1
		// yd.
		return meters() / target.getMeters();
	}

	@Override
	public Double getOriginalValue() {
		return value;
	}

	@Override
	public double getMeterValue() {
		return meters();
	}

	@Override
	public boolean isNegative() {
		return value < 0d;
	}

	@Override
	public boolean isZero() {
		return value == 0d;
	}

	@Override
	public ILengthUnit getOriginalUnit() {
		return unit;
	}

	@Override
	public ILength multiply(double factor) {
		return new LengthImpl(value * factor, unit);
	}

	@Override
	public ILength divide(double divisor) {
		return new LengthImpl(value / divisor, unit);
	}

	@Override
	public ILength add(ILength other) {
		// The other length is first converted into this unit, so 1 m plus 50 cm gives 1.5 m.
		return new LengthImpl(value + other.getValue(unit), unit);
	}

	@Override
	public ILength subtract(ILength other) {
		return new LengthImpl(value - other.getValue(unit), unit);
	}

	@Override
	public double getScale(ILength paperLength) {
		// For example, 500 m of ground over 0.5 m of paper gives a scale of 1000.
		return meters() / Lengths.toImpl(paperLength).metersValue();
	}

	@Override
	public double getPixelcount(IResolution resolution) {
		// Converts meters to inches, then multiplies by dots per inch: 0.0254 m at 96 dpi spans 96
		// pixels.
		return meters() / METERS_PER_INCH * resolution.getDpiValue();
	}

	@Override
	public int compareTo(ILength o) {
		return Double.compare(meters(), Lengths.toImpl(o).metersValue());
	}

	double metersValue() {
		return meters();
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ILength && compareTo((ILength) obj) == 0;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(meters());
	}

	@Override
	public String toString() {
		return value + (unit == null ? "" : " " + unit.getLabel());
	}
}
