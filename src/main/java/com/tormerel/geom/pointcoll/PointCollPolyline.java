package com.tormerel.geom.pointcoll;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.tormerel.geom.EPointCollType;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.algorithm.PointToPointDistance;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.coordinate.ICoordinate;

/**
 * A line of one path.
 */
public class PointCollPolyline extends PointColl implements IPointCollPolyline, IPartCollSingle {

	private static final long serialVersionUID = 1L;

	protected PointCollPolyline(List<? extends ICoordinate> coordinates, ISpatialReference spatialReference) {
		super(Collections.singletonList(coordinates), spatialReference);
	}

	public static PointCollPolyline singlepart(List<? extends ICoordinate> coordinates, ISpatialReference spatialReference) {
		return new PointCollPolyline(coordinates, spatialReference);
	}

	/** A line of the paths of all the polylines. */
	public static IPointCollPolyline multipart(List<? extends IPointColl> polylines, ISpatialReference spatialReference) {
		final List<List<ICoordinate<Double>>> paths = new ArrayList<>();
		for (IPointColl polyline : polylines) {
			for (IPartCollSingle path : com.tormerel.geom.PartCollectionUtil.toSingleparts(polyline)) {
				paths.add(path.getPointColl());
			}
		}
		return ofPaths(paths, spatialReference);
	}

	static IPointCollPolyline ofPaths(List<? extends List<? extends ICoordinate>> paths, ISpatialReference spatialReference) {
		if (paths.size() == 1) {
			return new PointCollPolyline(paths.get(0), spatialReference);
		}
		return new Multipart(paths, spatialReference);
	}

	@Override
	public EPointCollType getPointCollType() {
		return EPointCollType.POLYLINE;
	}

	@Override
	public double getLength(ECoordRefSystem system) {
		return length(getPartCoordinates(), system);
	}

	@Override
	public ICoordinate<Double> getCentroid() {
		return centroid(getPartCoordinates());
	}

	@Override
	public ICoordinate<Double> getLabelpoint() {
		return midpoint(getPartCoordinates().get(0));
	}

	@Override
	public IPointCollPolyline densifiedCopyWithoutZeroLengthSegments(double step, int maxPoints) {
		return densified(this, step, maxPoints);
	}

	@Override
	public Iterator<IPolylineSegment> getSegmentIterator() {
		return segments(getPartCoordinates()).iterator();
	}

	@Override
	public IPointCollPolyline withoutDuplicateCoordinates() {
		return withoutDuplicates(getPartCoordinates(), getSpatialReference());
	}

	static IPointCollPolyline densified(IPointCollPolyline line, double step, int maxPoints) {
		final double length = line.getLength(ECoordRefSystem.XY);
		if (!(length > 0d)) {
			return null;
		}
		double interval = step > 0d ? step : length;
		if (maxPoints > 1 && length / interval > maxPoints - 1) {
			interval = length / (maxPoints - 1);
		}
		final List<IPointColl> paths = new ArrayList<>();
		for (IPartCollSingle part : com.tormerel.geom.PartCollectionUtil.toSingleparts(line)) {
			final List<ICoordinate<Double>> coords = part.getPointColl();
			final List<ICoordinate<Double>> result = new ArrayList<>();
			for (int i = 0; i < coords.size(); i++) {
				final ICoordinate<Double> b = coords.get(i);
				if (i > 0) {
					final ICoordinate<Double> a = coords.get(i - 1);
					final double l = PointToPointDistance.compute(a, b, ECoordRefSystem.XY);
					if (l == 0d) {
						continue;
					}
					final int pieces = (int) Math.ceil(l / interval);
					for (int k = 1; k < pieces; k++) {
						final ICoordinate<Double> p = interpolate(a, b, (double) k / pieces);
						result.add(com.tormerel.geom.coordinate.CoordinateBuilder.xyzm(p.getX(), p.getY(), p.getZ(), p.getM())
								.id(INSERTED_POINT_MARKER).build());
					}
				}
				result.add(com.tormerel.geom.coordinate.CoordinateBuilder.xyzm(b.getX(), b.getY(), b.getZ(), b.getM())
						.id(ORIGINAL_SEGMENT_MARKER).build());
			}
			if (result.size() > 1) {
				paths.add(new PointCollPolyline(result, line.getSpatialReference()));
			}
		}
		return paths.isEmpty() ? null : multipart(paths, line.getSpatialReference());
	}

	static List<IPolylineSegment> segments(List<List<ICoordinate<Double>>> parts) {
		final List<IPolylineSegment> result = new ArrayList<>();
		for (List<ICoordinate<Double>> part : parts) {
			for (int i = 1; i < part.size(); i++) {
				final ICoordinate<Double> start = part.get(i - 1);
				final ICoordinate<Double> end = part.get(i);
				final int index = i - 1;
				result.add(new IPolylineSegment() {
					@Override
					public ICoordinate<Double> getStart() {
						return start;
					}

					@Override
					public ICoordinate<Double> getEnd() {
						return end;
					}

					@Override
					public int getIndex() {
						return index;
					}
				});
			}
		}
		return result;
	}

	static IPointCollPolyline withoutDuplicates(List<List<ICoordinate<Double>>> parts, ISpatialReference spatialReference) {
		final List<IPointColl> paths = new ArrayList<>();
		for (List<ICoordinate<Double>> part : parts) {
			final List<ICoordinate<Double>> result = new ArrayList<>();
			for (ICoordinate<Double> c : part) {
				if (result.isEmpty() || !result.get(result.size() - 1).equals(c)) {
					result.add(c);
				}
			}
			paths.add(new PointCollPolyline(result, spatialReference));
		}
		return multipart(paths, spatialReference);
	}

	static double length(List<List<ICoordinate<Double>>> parts, ECoordRefSystem system) {
		double length = 0d;
		for (List<ICoordinate<Double>> part : parts) {
			for (int i = 1; i < part.size(); i++) {
				length += PointToPointDistance.compute(part.get(i - 1), part.get(i), system);
			}
		}
		return length;
	}

	/** The centroid of the segments, each weighted by its length. */
	static ICoordinate<Double> centroid(List<List<ICoordinate<Double>>> parts) {
		double sx = 0d;
		double sy = 0d;
		double total = 0d;
		for (List<ICoordinate<Double>> part : parts) {
			for (int i = 1; i < part.size(); i++) {
				final ICoordinate<Double> a = part.get(i - 1);
				final ICoordinate<Double> b = part.get(i);
				final double l = PointToPointDistance.compute(a, b, ECoordRefSystem.XY);
				sx += (a.getX() + b.getX()) / 2d * l;
				sy += (a.getY() + b.getY()) / 2d * l;
				total += l;
			}
		}
		if (total == 0d) {
			for (List<ICoordinate<Double>> part : parts) {
				if (!part.isEmpty()) {
					return part.get(0);
				}
			}
			return null;
		}
		return Coordinate.xy(sx / total, sy / total);
	}

	/** The point halfway along the path. */
	static ICoordinate<Double> midpoint(List<ICoordinate<Double>> path) {
		if (path.isEmpty()) {
			return null;
		}
		final List<List<ICoordinate<Double>>> one = new ArrayList<>();
		one.add(path);
		double remaining = length(one, ECoordRefSystem.XY) / 2d;
		for (int i = 1; i < path.size(); i++) {
			final ICoordinate<Double> a = path.get(i - 1);
			final ICoordinate<Double> b = path.get(i);
			final double l = PointToPointDistance.compute(a, b, ECoordRefSystem.XY);
			if (l >= remaining && l > 0d) {
				final double f = remaining / l;
				return Coordinate.xy(a.getX() + (b.getX() - a.getX()) * f, a.getY() + (b.getY() - a.getY()) * f);
			}
			remaining -= l;
		}
		return path.get(0);
	}

	/**
	 * A line of several paths; each path is a part.
	 */
	static final class Multipart extends PointColl implements IPointCollPolyline, IPartCollMulti {

		private static final long serialVersionUID = 1L;

		Multipart(List<? extends List<? extends ICoordinate>> paths, ISpatialReference spatialReference) {
			super(paths, spatialReference);
		}

		@Override
		public EPointCollType getPointCollType() {
			return EPointCollType.POLYLINE;
		}

		@Override
		public double getLength(ECoordRefSystem system) {
			return length(getPartCoordinates(), system);
		}

		@Override
		public ICoordinate<Double> getCentroid() {
			return centroid(getPartCoordinates());
		}

		@Override
		public ICoordinate<Double> getLabelpoint() {
			return midpoint(getPartCoordinates().get(0));
		}

		@Override
		public IPointCollPolyline densifiedCopyWithoutZeroLengthSegments(double step, int maxPoints) {
			return densified(this, step, maxPoints);
		}

		@Override
		public Iterator<IPolylineSegment> getSegmentIterator() {
			return segments(getPartCoordinates()).iterator();
		}

		@Override
		public IPointCollPolyline withoutDuplicateCoordinates() {
			return withoutDuplicates(getPartCoordinates(), getSpatialReference());
		}

		@Override
		public List<IPartCollSingle> getParts() {
			final List<IPartCollSingle> result = new ArrayList<>();
			for (List<ICoordinate<Double>> part : getPartCoordinates()) {
				result.add(new PointCollPolyline(part, getSpatialReference()));
			}
			return result;
		}
	}
}
