package com.tormerel.functions.impl.polygonexplode;

import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointCollPolygon;

/**
 * Any strategy deciding whether a point lies in a polygon can be supplied here.
 */
@FunctionalInterface
public interface ContainmentTest {

	/**
	 * Decides whether a polygon contains a point.
	 *
	 * @return true if the point is contained, false otherwise
	 */
	boolean contains(IPointCollPolygon geom, ICoordinate<Double> t);
}
