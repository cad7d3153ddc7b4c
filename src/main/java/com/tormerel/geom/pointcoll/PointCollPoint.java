/*
 * Represents points as a point collection of one part. A single point is one part holding one
 * coordinate. The nested Multipoint keeps all its coordinates in one coordinate list, and it hands
 * them out as separate single points when asked for parts. The static factories singlepart and
 * multipart are the public entry points, since both constructors are non-public.
 */
package com.tormerel.geom.pointcoll;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.tormerel.geom.EPointCollType;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.ICoordinate;

/**
 * A single point.
 */
public class PointCollPoint extends PointColl implements IPointCollSinglepoint, IPartCollSingle {

	private static final long serialVersionUID = 1L;

	protected PointCollPoint(ICoordinate<? extends Number> coordinate, ISpatialReference spatialReference) {
		// Wraps the coordinate twice, as a one-coordinate list inside a one-part list, matching
		// the list-of-parts shape the base class takes.
		super(Collections.singletonList(Collections.singletonList(coordinate)), spatialReference);
	}

	public static PointCollPoint singlepart(ICoordinate<? extends Number> coordinate, ISpatialReference spatialReference) {
		return new PointCollPoint(coordinate, spatialReference);
	}

	/** A multipoint of the coordinates. */
	public static IPointCollMultipoint multipart(List<? extends ICoordinate> coordinates, ISpatialReference spatialReference) {
		// Unlike singlepart, this returns the interface type, because the concrete class is
		// package-private.
		return new Multipoint(coordinates, spatialReference);
	}

	@Override
	public ICoordinate<Double> getCoordinate() {
		return getFirstNode();
	}

	@Override
	public EPointCollType getPointCollType() {
		return EPointCollType.POINT;
	}

	@Override
	public ICoordinate<Double> getCentroid() {
		return getCoordinate();
	}

	/**
	 * Several points; each point is a part.
	 */
	static final class Multipoint extends PointColl implements IPointCollMultipoint, IPartCollMulti {

		private static final long serialVersionUID = 1L;

		Multipoint(List<? extends ICoordinate> coordinates, ISpatialReference spatialReference) {
			// All coordinates go into a single part list, so getPointColl yields every point in
			// order.
			super(Collections.singletonList(coordinates), spatialReference);
		}

		@Override
		public EPointCollType getPointCollType() {
			return EPointCollType.MULTIPOINT;
		}

		@Override
		public List<ICoordinate<Double>> getCoordinates() {
			return getPointColl();
		}

		@Override
		public List<IPartCollSingle> getParts() {
			final List<IPartCollSingle> result = new ArrayList<>();
			for (Object c : getPointColl()) {
				// Each coordinate becomes a fresh PointCollPoint with this collection's spatial
				// reference. For coordinates A, B, C the result is three parts.
				result.add(new PointCollPoint((ICoordinate<?>) c, getSpatialReference()));
			}
			return result;
		}
	}
}
