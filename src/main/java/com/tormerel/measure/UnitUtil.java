package com.tormerel.measure;

import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;

/**
 * Conversions between map units, screen dots and area units.
 */
public final class UnitUtil {

	private static final double METERS_PER_INCH = 0.0254d;

	private UnitUtil() {
	}

	/**
	 * The map units one dot covers at the given scale: a dot is 1/dpi inch on paper, times the
	 * scale denominator in the world, expressed in the map unit. A null unit counts as meters.
	 */
	public static double getUnitsPerDot(IResolution resolution, ILengthUnit unit, double scale) {
		final double metersPerDot = METERS_PER_INCH / resolution.getDpiValue() * scale;
		return unit == null ? metersPerDot : metersPerDot / unit.getMeters();
	}

	/**
	 * The factor that turns an area in the base unit into the same area in the target unit.
	 */
	public static double getConversionMultiplier(AreaUnit base, AreaUnit target) {
		return base.getSquareMeters() / target.getSquareMeters();
	}
}
