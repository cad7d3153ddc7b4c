package com.tormerel.geom.pointcoll;

import com.tormerel.geom.coordinate.ICoordinate;

/**
 * A geometry of one point.
 */
public interface IPointCollSinglepoint extends IPointColl {

	ICoordinate<Double> getCoordinate();
}
