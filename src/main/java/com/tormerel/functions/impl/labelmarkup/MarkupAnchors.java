package com.tormerel.functions.impl.labelmarkup;

import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointCollPoint;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Anchor points of markup geometries that labels are attached to.
 */
final class MarkupAnchors {

	private MarkupAnchors() {
	}

	/**
	 * The two ends of a markup line: the start as point geometry and the end as point bean, where
	 * the label is placed. Null when the geometry has no points.
	 */
	static Pair<PointCollPoint, Type_Point> endpoints(final Type_Geometry geometry) {
		if (geometry == null) {
			return null;
		}
		final IPointColl points = GeometryRestUtil.toPointColl(geometry);
		if (points == null || points.getPointCount() == 0) {
			return null;
		}
		final PointCollPoint start = PointCollPoint.singlepart(points.getFirstNode(), points.getSpatialReference());
		final ICoordinate<Double> last = points.getLastNode();
		final Type_Point end = new Type_Point();
		end.setX(last.getX());
		end.setY(last.getY());
		end.setSpatialReference(geometry.getSpatialReference());
		return Pair.of(start, end);
	}
}
