/*
 * Declares a source that gives a point collection through getPoints.
 */
package com.tormerel.core.data;

import com.tormerel.geom.pointcoll.IPointColl;

public interface PointCollectionProvider {

	IPointColl getPoints();
}
