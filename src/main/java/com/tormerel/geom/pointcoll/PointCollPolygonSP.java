/*
 * Holds exactly one ring by wrapping the coordinate list as the only part. All geometry comes from
 * PointCollPolygon.
 */
package com.tormerel.geom.pointcoll;

import java.util.Collections;
import java.util.List;

import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ICoordinate;

/**
 * A polygon of one ring.
 */
public class PointCollPolygonSP extends PointCollPolygon implements IPartCollSingle {

	private static final long serialVersionUID = 1L;

	public PointCollPolygonSP(List<? extends ICoordinate> coordinates, ISpatialReference spatialReference) {
		super(Collections.singletonList(coordinates), spatialReference);
	}
}
