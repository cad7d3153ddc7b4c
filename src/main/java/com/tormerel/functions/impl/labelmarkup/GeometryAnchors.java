/*
 * Computes one anchor point on a point, polygon or polyline geometry, the two outer end vertices
 * of a polyline, and whether the direction between two points falls to the left or the right.
 * anchorPoint dispatches on the runtime type to polygonAnchor or polylineAnchor. Those pick a
 * vertex, a segment midpoint or, for polygons only, the centroid, according to AnchorType. Every
 * newly built point copies the source geometry's spatial reference, and vertices are read as
 * coordinate lists where entry 0 is x and entry 1 is y. All members are static and no state is
 * kept between calls.
 */
package com.tormerel.functions.impl.labelmarkup;

import com.tormerel.comm.beans.esri.Array_Of_Coords;
import com.tormerel.comm.beans.esri.Array_Of_Double;
import com.tormerel.comm.beans.esri.Type_Geometry;
import com.tormerel.comm.beans.esri.Type_Point;
import com.tormerel.comm.beans.esri.Type_Polygon;
import com.tormerel.comm.beans.esri.Type_Polyline;
import com.tormerel.functions.geoserver.agsrest.GeometryRestUtil;
import com.tormerel.geom.coordinate.CoordinateBuilder;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;

import org.apache.commons.lang3.tuple.Pair;

final class GeometryAnchors {
	/**
	 * Selects which point the polygon and polyline anchors return; polylines have no AREA branch,
	 * so AREA falls through to their DEFAULT vertex lookup.
	 */
	enum AnchorType {
		DEFAULT,
		OVERALL,
		SEGMENT,
		AREA
	}
	// --------------------------------------------------------------------------------------------

	enum Side {
		/**
		 * Result of determineSideWithAngle: RIGHT when the cosine of the combined angle is zero or
		 * positive, LEFT otherwise.
		 */
		LEFT,
		RIGHT
	}
	// --------------------------------------------------------------------------------------------

	private GeometryAnchors() {}

	// --------------------------------------------------------------------------------------------

	static Type_Point anchorPoint(Type_Geometry source, Integer index, AnchorType anchor) {
		// For points, index and anchor are ignored and the given instance itself is returned, not
		// a new point.
		if (source instanceof Type_Point) {
			return asPoint((Type_Point) source);
		}
		else if (source instanceof Type_Polygon) {
			return polygonAnchor((Type_Polygon) source, index, anchor);
		}
		else if (source instanceof Type_Polyline) {
			return polylineAnchor((Type_Polyline) source, index, anchor);
		}
		// Any other geometry type ends here, and so does null, because instanceof is false for
		// null.
		throw new IllegalArgumentException("Unknown geometry");
	}

	// --------------------------------------------------------------------------------------------

	static Type_Point asPoint(Type_Point source) {
		return source;
	}

	// --------------------------------------------------------------------------------------------

	static Type_Point polygonAnchor(Type_Polygon sourcePoly, Integer index, AnchorType anchor) {
		// A null anchor throws NullPointerException at this switch; the OVERALL, SEGMENT and
		// DEFAULT branches read only the first ring.
		switch (anchor) {
		case OVERALL:
			// return first vertex of first ring
			Array_Of_Double vertex = sourcePoly.getRings().get(0).getPoints().get(0);
			Type_Point ret = new Type_Point();
			ret.setX(vertex.getDoubles().get(0));
			ret.setY(vertex.getDoubles().get(1));
			ret.setSpatialReference(sourcePoly.getSpatialReference());
			return ret;

		case SEGMENT:
			Array_Of_Coords polyRing = sourcePoly.getRings().get(0);
			// The Integer index is unboxed here, so a null index throws; it must lie within the
			// first ring's point list.
			Array_Of_Double point1 = polyRing.getPoints().get(index);
			Array_Of_Double point2;
			// The segment after the last vertex wraps around to vertex 0, e.g. in a 4-point ring
			// index 3 yields the segment from point 3 to point 0.
			if (index + 1 < polyRing.getPoints().size()) {
				point2 = polyRing.getPoints().get(index + 1);
			}
			else {
				// last point --> target is first point
				point2 = polyRing.getPoints().get(0);
			}
			Type_Point ret2 = new Type_Point();
			// midpoint of the segment
			double shiftX = (point1.getDoubles().get(0) - point2.getDoubles().get(0)) * 0.5;
			ret2.setX(point1.getDoubles().get(0) - shiftX);
			double shiftY = (point1.getDoubles().get(1) - point2.getDoubles().get(1)) * 0.5;
			ret2.setY(point1.getDoubles().get(1) - shiftY);
			ret2.setSpatialReference(sourcePoly.getSpatialReference());
			return ret2;

		case AREA:
			// The cast expects GeometryRestUtil to return a polygon collection for a polygon, and
			// the index is not used for the centroid.
			IPointCollPolygon polyColl = (IPointCollPolygon) GeometryRestUtil.toPointColl(sourcePoly);
			ICoordinate<Double> center = polyColl.getCentroid();
			Type_Point ret3 = new Type_Point();
			ret3.setX(center.getX());
			ret3.setY(center.getY());
			ret3.setSpatialReference(sourcePoly.getSpatialReference());
			return ret3;

		case DEFAULT:
		default:
			// Also reached for a null-free anchor not matched above; returns the vertex at index
			// of the first ring.
			Array_Of_Double vertex2 = sourcePoly.getRings().get(0).getPoints().get(index);
			Type_Point ret4 = new Type_Point();
			ret4.setX(vertex2.getDoubles().get(0));
			ret4.setY(vertex2.getDoubles().get(1));
			ret4.setSpatialReference(sourcePoly.getSpatialReference());
			return ret4;
		}
	}

	// --------------------------------------------------------------------------------------------

	static Type_Point polylineAnchor(Type_Polyline sourcePoly, Integer index, AnchorType anchor) {
		// Unlike polygons, OVERALL here takes the last vertex of the last path instead of the
		// first vertex of the first ring.
		switch (anchor) {
		case OVERALL:
			// return last vertex of last path
			Type_Point ret = new Type_Point();
			Array_Of_Coords polyPath = sourcePoly.getPaths().get(sourcePoly.getPaths().size() - 1);
			Array_Of_Double vertex = polyPath.getPoints().get(polyPath.getPoints().size() - 1);
			ret.setX(vertex.getDoubles().get(0));
			ret.setY(vertex.getDoubles().get(1));
			ret.setSpatialReference(sourcePoly.getSpatialReference());
			return ret;

		case SEGMENT:
			Array_Of_Coords polyPath2 = sourcePoly.getPaths().get(0);
			Array_Of_Double point1 = polyPath2.getPoints().get(index);
			// No wrap-around for paths: index + 1 must exist, so a 3-point path accepts only index
			// 0 or 1.
			Array_Of_Double point2 = polyPath2.getPoints().get(index + 1);
			Type_Point ret2 = new Type_Point();
			// midpoint of the segment
			double shiftX = (point1.getDoubles().get(0) - point2.getDoubles().get(0)) * 0.5;
			ret2.setX(point1.getDoubles().get(0) - shiftX);
			double shiftY = (point1.getDoubles().get(1) - point2.getDoubles().get(1)) * 0.5;
			ret2.setY(point1.getDoubles().get(1) - shiftY);
			ret2.setSpatialReference(sourcePoly.getSpatialReference());
			return ret2;

		case DEFAULT:
		default:
			// Also used for AREA and any other anchor; returns the vertex at index of the first
			// path.
			Array_Of_Double vertex2 = sourcePoly.getPaths().get(0).getPoints().get(index);
			Type_Point ret3 = new Type_Point();
			ret3.setX(vertex2.getDoubles().get(0));
			ret3.setY(vertex2.getDoubles().get(1));
			ret3.setSpatialReference(sourcePoly.getSpatialReference());
			return ret3;
		}
	}

	// --------------------------------------------------------------------------------------------
	// CAUTION: For other geometry-types first vertex and last vertex are undefined...

	static Pair<Type_Point, Type_Point> endpoints(Type_Geometry source) {
		// For a multi-path polyline the two ends come from different paths: the first vertex of
		// the first path and the last vertex of the last path.
		if (source instanceof Type_Polyline) {
			Type_Point p1 = new Type_Point();
			Type_Point p2 = new Type_Point();
			Type_Polyline sourcePoly = (Type_Polyline) source;

			Array_Of_Double vertex1 = sourcePoly.getPaths().get(0).getPoints().get(0);
			p1.setX(vertex1.getDoubles().get(0));
			p1.setY(vertex1.getDoubles().get(1));
			p1.setSpatialReference(sourcePoly.getSpatialReference());

			Array_Of_Coords polyPath = sourcePoly.getPaths().get(sourcePoly.getPaths().size() - 1);
			Array_Of_Double vertex2 = polyPath.getPoints().get(polyPath.getPoints().size() - 1);
			p2.setX(vertex2.getDoubles().get(0));
			p2.setY(vertex2.getDoubles().get(1));
			p2.setSpatialReference(sourcePoly.getSpatialReference());

			return Pair.of(p1, p2);
		}
		// Callers must handle null for every geometry that is not a polyline.
		return null;
	}

	// --------------------------------------------------------------------------------------------

	static Side determineSide(Type_Point p1, Type_Point p2) {
		// Same as determineSideWithAngle with a zero offset angle, so only the direction from p1
		// to p2 decides.
		return determineSideWithAngle(p1, p2, Angles.fromDegreeValue(0d));
	}

	// --------------------------------------------------------------------------------------------

	static Side determineSideWithAngle(Type_Point p1, Type_Point p2, IAngle angle) {
		// Direction angle of the connection from p1 to p2 as computed by Angles.fromConnection.
		IAngle connection = Angles.fromConnection(
				CoordinateBuilder.xy(p1.getX(), p1.getY()).id(0).build(),
				CoordinateBuilder.xy(p2.getX(), p2.getY()).id(1).build());

		// The offset angle is added before the cosine test, so a combined angle whose cosine is
		// exactly zero still yields RIGHT.
		if (connection.add(angle).cos() >= 0d) {
			return Side.RIGHT;
		}

		return Side.LEFT;
	}
}
