package com.tormerel.geom.pointcoll;

import com.tormerel.geom.coordinate.ICoordinate;

/**
 * A straight segment of a polyline, from one vertex to the next.
 */
public interface IPolylineSegment {

	ICoordinate<Double> getStart();

	ICoordinate<Double> getEnd();

	/** The index of the segment's start vertex in the polyline. */
	int getIndex();
}
