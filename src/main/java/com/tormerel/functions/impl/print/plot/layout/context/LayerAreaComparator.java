package com.tormerel.functions.impl.print.plot.layout.context;

import com.tormerel.functions.geoserver.print.PrintProfile;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.resolution.Resolutions;

import java.util.Comparator;

/**
 * Orders print profiles by the area (x * y) of their low resolution corner.
 */
public class LayerAreaComparator implements Comparator
{
	/**
	 * Compare by area.
	 *
	 * @param coordinates1
	 *            the first profile
	 * @param coordinates2
	 *            the second profile
	 * @return the int
	 */
	public int compareByArea(final PrintProfile coordinates1, final PrintProfile coordinates2)
	{
		final ICoordinate c1 = coordinates1.getCorner(Resolutions.LOW);
		final ICoordinate c2 = coordinates2.getCorner(Resolutions.LOW);
		if (c1 == c2)
		{
			return 0;
		}
		// Profiles without a low resolution corner sort after all others; two null corners compare
		// equal.
		if (c1 == null)
		{
			return 1;
		}
		if (c2 == null)
		{
			return -1;
		}
		// Each coordinate is truncated to int before multiplying, so a corner of 2.9 x 3.9 counts
		// as 2 * 3 = 6; the product is taken as a long.
		final long a1 = (long) (int) c1.getX() * (int) c1.getY();
		final long a2 = (long) (int) c2.getX() * (int) c2.getY();
		// Smaller areas sort first.
		return Long.compare(a1, a2);
	}

	/**
	 * Compare.
	 *
	 * @param o1
	 *            the first profile
	 * @param o2
	 *            the second profile
	 * @return the int
	 */
	@Override
	public int compare(final Object o1, final Object o2)
	{
		return compareByArea((PrintProfile) o1, (PrintProfile) o2);
	}
}
