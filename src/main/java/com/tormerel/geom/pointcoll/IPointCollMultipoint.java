package com.tormerel.geom.pointcoll;

import java.util.List;

import com.tormerel.geom.coordinate.ICoordinate;

/**
 * A geometry of several points.
 */
public interface IPointCollMultipoint extends IPointColl {

	/** The points. */
	List<ICoordinate<Double>> getCoordinates();
}
