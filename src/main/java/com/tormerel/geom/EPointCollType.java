package com.tormerel.geom;

import com.tormerel.comm.beans.wocomm_cs.Geometry_Type_List;

/**
 * The kinds of point collections (geometries).
 */
public enum EPointCollType {

	POINT,
	MULTIPOINT,
	POLYLINE,
	POLYGON,
	CIRCLE,
	RECTANGLE,
	MULTIPATCH,
	EMPTY;

	/**
	 * The geometry type of the client protocol: points as POINT, lines as LINE, areas (circles and
	 * rectangles too) as POLYGON; null for the empty geometry.
	 */
	public Geometry_Type_List getCommType() {
		switch (this) {
		case POINT:
		case MULTIPOINT:
			return Geometry_Type_List.POINT;
		case POLYLINE:
			return Geometry_Type_List.LINE;
		case EMPTY:
			return null;
		default:
			return Geometry_Type_List.POLYGON;
		}
	}

	/**
	 * The core type that the geometry is handled as: a circle and a rectangle are polygons.
	 */
	public EPointCollType getCoreType() {
		switch (this) {
		case CIRCLE:
		case RECTANGLE:
			return POLYGON;
		default:
			return this;
		}
	}
}
