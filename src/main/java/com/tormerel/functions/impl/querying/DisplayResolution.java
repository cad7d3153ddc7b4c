package com.tormerel.functions.impl.querying;

import com.tormerel.geom.ISpatialReference;
import com.tormerel.measure.UnitUtil;
import com.tormerel.unit.resolution.Resolutions;

/** Object that stores the current display resolution */
public class DisplayResolution
{
	private static final int MAX_DIGITS = 10;
	/** Dot size for display */
	private final double dotSize;

	/** Units per dot for display - used to simplify geometries */
	private final double unitsPerDot;

	/** Decimals for display */
	private final int decimals;

	private DisplayResolution(final double dotSize, final double unitsPerDot, final int decimals)
	{
		this.dotSize = dotSize;
		this.unitsPerDot = unitsPerDot;
		this.decimals = decimals;
	}

	public double getUnitsPerDot()
	{
		return unitsPerDot;
	}

	public int getDecimals()
	{
		return decimals;
	}

	/** Creates an instance of {@code DisplayResolution} for a <code>dotSize</code> and a <code>SpatialReference</code>*/
	public static DisplayResolution create(final ISpatialReference spatialReference, final double dotSize)
	{
		final DisplayResolution result;
		// Returns null for geographic or unknown spatial references, so callers must handle null.
		if (spatialReference.isGeographicSystem() || spatialReference.isUnknown())
		{
			result = null;
		}
		else
		{
			final double unitsPerDot = UnitUtil.getUnitsPerDot(Resolutions.LOW, spatialReference.getLengthUnit(), dotSize);
			// Decimals are the digits needed to show one display unit, never negative; for example
			// 0.0237 units per dot gives log10 of about -1.63, so 2 decimals, while 150 gives 0.
			final int decimals = (int) Math.max(0, Math.ceil(Math.log10(unitsPerDot) * -1));

			// round and store
			final double dec = Math.pow(10, decimals);
			// Rounds to those decimals, so 0.0237 is stored as 0.02.
			final double roundedUnitsPerDot = Math.round(unitsPerDot * dec) / dec;

			result = new DisplayResolution(dotSize, roundedUnitsPerDot, decimals);
		}

		return result;
	}
}
