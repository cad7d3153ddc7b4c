package com.tormerel.geom.pointcoll;

import com.tormerel.geom.coordinate.ICoordinate;

/**
 * An area geometry of one or more rings; exterior rings run clockwise, holes counter-clockwise.
 */
public interface IPointCollPolygon extends IPointColl {

	/** True when the coordinate lies inside the polygon (even-odd rule over all rings). */
	boolean contains(ICoordinate<? extends Number> coordinate);

	/** True when the polygons share a point: their borders cross or one lies inside the other. */
	boolean intersects(IPointCollPolygon other);

	/** The area, positive whatever the orientation of the rings. */
	double getUnsignedArea();

	/** True when the (first) ring runs clockwise, i.e. is an exterior ring. */
	boolean isExterior();

	/** The polygon with every ring closed (its last coordinate equal to its first). */
	IPointCollPolygon createClosedPolygon();
}
