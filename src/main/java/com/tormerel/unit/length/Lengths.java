/*
 * Creates lengths and turns any ILength into the LengthImpl that the package's comparisons use.
 */
package com.tormerel.unit.length;

import com.tormerel.unit.ILength;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;

/**
 * Factory of lengths.
 */
public final class Lengths {

	private Lengths() {
	}

	public static ILength create(double value, ILengthUnit unit) {
		return new LengthImpl(value, unit);
	}

	/** The size of one pixel (dot) at the given resolution. */
	public static ILength pixelsize(IResolution resolution) {
		// At 96 dpi one pixel is 1/96 inch, about 0.26 mm.
		return new LengthImpl(1d / resolution.getDpiValue(), LengthUnits.INCH_I18);
	}

	static LengthImpl toImpl(ILength length) {
		if (length instanceof LengthImpl) {
			return (LengthImpl) length;
		}
		// Any other implementation is copied into meters, so it compares by the same meter value.
		return new LengthImpl(length.getValue(LengthUnits.METER), LengthUnits.METER);
	}
}
