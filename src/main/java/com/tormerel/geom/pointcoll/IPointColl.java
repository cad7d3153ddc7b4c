package com.tormerel.geom.pointcoll;

import java.util.Iterator;
import java.util.List;

import com.tormerel.geom.EAxis;
import com.tormerel.geom.EPointCollType;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.IAxisAware;
import com.tormerel.geom.ISpatialReferenceAware;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.handler.IContext;

/**
 * A geometry: one or more parts of coordinates in a spatial reference.
 */
public interface IPointColl extends IAxisAware, ISpatialReferenceAware {

	/** Every coordinate of every part, in order. */
	<T extends ICoordinate> List<T> getPointColl();

	<T extends ICoordinate> Iterator<T> getPointCollIterator();

	int getPointCount();

	EPointCollType getPointCollType();

	/** The first coordinate, null if there is none. */
	ICoordinate<Double> getFirstNode();

	/** The last coordinate, null if there is none. */
	ICoordinate<Double> getLastNode();

	/** The envelope of all coordinates, null if there is none. */
	EnvelopeSyn getEnvelope();

	/** The center of mass (for a polygon its area, a polyline its length, points their mean). */
	ICoordinate<Double> getCentroid();

	/** A point on the geometry to place a label at. */
	ICoordinate<Double> getLabelpoint();

	/** The geometry as a part collection: an {@link IPartCollSingle} or an {@link IPartCollMulti}. */
	IPointColl getAsPartColl();

	EDimension getDimension();

	/** True when a coordinate has no valid position (NaN or infinite values). */
	boolean containsInvalidCoordinate();

	boolean isSelfIntersecting();

	/** Gives every coordinate without a z value one, taken from its nearest predecessor (or successor). */
	void addZValues();

	/** Gives every coordinate without an m value one, taken from its nearest predecessor (or successor). */
	void addMValues();

	/** The coordinates of each part (path, ring), one list per part. */
	List<List<ICoordinate<Double>>> getPaths();

	/** The length of all lines (for polygons the length of all rings, for points 0). */
	double getLength(ECoordRefSystem system);

	/** The smallest value on the axis. */
	double getMinValue(EAxis axis);

	/** The largest value on the axis. */
	double getMaxValue(EAxis axis);

	/** Removes the z values of all coordinates. */
	void dropZValues();

	/** Removes the m values of all coordinates. */
	void dropMValues();

	/**
	 * Checks that no two segments of the geometry cross.
	 *
	 * @throws IllegalArgumentException if the geometry intersects itself
	 */
	void checkIfGeometryIsIntersecting();

	/** The distance from the coordinate to the nearest point of the geometry. */
	double getDistance(ICoordinate<Double> coordinate, IContext context);

	/** The point of the geometry (on its lines, for a polygon on its rings) nearest to the coordinate. */
	ICoordinate<Double> getClosestPoint(ICoordinate<? extends Number> coordinate, IContext context);

	/**
	 * The m value at the point of the geometry nearest to the coordinate, interpolated between
	 * the m values of the segment's ends; NaN if the geometry has no m values there.
	 */
	double getMValueAtCoord(ICoordinate<? extends Number> coordinate, IContext context);

	/**
	 * The part of the line between the two m values (in the order of the line; the m values are
	 * taken to grow or fall along the line), the points at both m values interpolated.
	 */
	IPointColl getSubcurveBetweenMs(double fromM, double toM, IContext context);

	/**
	 * The coordinates of the part that holds both coordinates (matched within the tolerance), from
	 * the first to the second in the order of the part (wrapping around a ring); null if no part
	 * holds both.
	 */
	List<ICoordinate<Double>> getPoints(ICoordinate<Double> from, ICoordinate<Double> to, double tolerance);

	/** The coordinates to draw, consecutive duplicates left out. */
	Iterator<ICoordinate<Double>> getDrawablePointCollIterator(IContext context);

	/**
	 * Writes the geometry: the values of a coordinate separated by the params' value separator,
	 * coordinates by its coordinate separator, parts by its part separator.
	 */
	String toCoordString(ECoordStringParams params, ICoordFormat format);
}
