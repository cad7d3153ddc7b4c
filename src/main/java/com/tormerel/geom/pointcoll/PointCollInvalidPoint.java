package com.tormerel.geom.pointcoll;

import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;

/**
 * The result of a geometry that could not be built or projected: a point without a valid
 * position (NaN values).
 */
public class PointCollInvalidPoint extends PointCollPoint {

	private static final long serialVersionUID = 1L;

	public PointCollInvalidPoint(ISpatialReference spatialReference) {
		super(Coordinate.xy(Double.NaN, Double.NaN), spatialReference);
	}

	@Override
	public boolean containsInvalidCoordinate() {
		return true;
	}
}
