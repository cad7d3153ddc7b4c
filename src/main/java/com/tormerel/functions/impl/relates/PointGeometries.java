/*
 * Converts a click point into a single-point geometry, and into the client geometry bean, whose
 * geometry text is that point written with default coordinate string parameters and the full
 * coordinate format.
 */
package com.tormerel.functions.impl.relates;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.functions.impl.clickpoint.ClickPoint;
import com.tormerel.geom.pointcoll.CoordFormat;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.geom.pointcoll.PointCollPoint;

public class PointGeometries
{
	PointGeometries()
	{
	}

	/**
	 * Creates a (simple) geometry from a ClickPoint. The coordinates are written with the full coordinate format.
	 */
	public static GEOMETRY toGeometry(ClickPoint clickPoint)
	{
		final GEOMETRY geometry = new GEOMETRY();
		final IPointCollSinglepoint coordinate = toSinglepoint(clickPoint);
		final String coordinates = coordinate.toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full());
		geometry.setGeometry(coordinates);
		return geometry;
	}

	public static IPointCollSinglepoint toSinglepoint(ClickPoint clickPoint)
	{
		// The click's coordinate and spatial reference go into a single-part point unchanged.
		return PointCollPoint.singlepart(clickPoint.getCoordinate(), clickPoint.getSpatialReference());
	}
}
