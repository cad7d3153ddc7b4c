package com.tormerel.geom.pointcoll;

import java.util.Iterator;

/**
 * A line geometry of one or more paths.
 */
public interface IPointCollPolyline extends IPointColl {

	/**
	 * A copy with points inserted so that no segment is longer than the step (the step grown so
	 * that the line has at most maxPoints points), segments of length 0 left out. The original
	 * vertices carry the id {@link PointColl#ORIGINAL_SEGMENT_MARKER}, the inserted points
	 * {@link PointColl#INSERTED_POINT_MARKER}. Null for a line without length.
	 */
	IPointCollPolyline densifiedCopyWithoutZeroLengthSegments(double step, int maxPoints);

	/** The segments of all paths, in order. */
	Iterator<IPolylineSegment> getSegmentIterator();

	/** A copy without coordinates equal to the one before them. */
	IPointCollPolyline withoutDuplicateCoordinates();
}
