package com.tormerel.geom.pointcoll;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.tormerel.geom.EPointCollType;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.coordinate.ICoordinate;

/**
 * An area of one or more rings (each ring a part). Exterior rings run clockwise, holes
 * counter-clockwise.
 */
public abstract class PointCollPolygon extends PointColl implements IPointCollPolygon {

	private static final long serialVersionUID = 1L;

	protected PointCollPolygon(List<? extends List<? extends ICoordinate>> rings, ISpatialReference spatialReference) {
		super(rings, spatialReference);
	}

	public static PointCollPolygonSP singlepart(List<? extends ICoordinate> coordinates, ISpatialReference spatialReference) {
		return new PointCollPolygonSP(coordinates, spatialReference);
	}

	/** A polygon of the rings of all the polygons. */
	public static IPointCollPolygon multipart(List<? extends IPointColl> polygons, ISpatialReference spatialReference) {
		final List<List<ICoordinate<Double>>> rings = new ArrayList<>();
		for (IPointColl polygon : polygons) {
			for (IPartCollSingle ring : com.tormerel.geom.PartCollectionUtil.toSingleparts(polygon)) {
				rings.add(ring.getPointColl());
			}
		}
		return ofRings(rings, spatialReference);
	}

	static IPointCollPolygon ofRings(List<? extends List<? extends ICoordinate>> rings, ISpatialReference spatialReference) {
		if (rings.size() == 1) {
			return new PointCollPolygonSP(rings.get(0), spatialReference);
		}
		return new Multipart(rings, spatialReference);
	}

	/**
	 * The envelope as a closed clockwise ring: lower left, upper left, upper right, lower right,
	 * lower left.
	 */
	public static PointCollPolygonSP fromEnvelope(EnvelopeSyn envelope) {
		final double xmin = envelope.getMin().getX();
		final double ymin = envelope.getMin().getY();
		final double xmax = envelope.getMax().getX();
		final double ymax = envelope.getMax().getY();
		return new PointCollPolygonSP(Arrays.asList(Coordinate.xy(xmin, ymin), Coordinate.xy(xmin, ymax),
				Coordinate.xy(xmax, ymax), Coordinate.xy(xmax, ymin), Coordinate.xy(xmin, ymin)),
				envelope.getSpatialReference());
	}

	/** The exterior (clockwise) rings of the polygon, without its holes. */
	public static IPointCollPolygon exterior(IPointCollPolygon polygon) {
		final List<List<ICoordinate<Double>>> exterior = new ArrayList<>();
		final List<IPartCollSingle> rings = singleRings(polygon);
		for (IPartCollSingle ring : rings) {
			final List<ICoordinate<Double>> coords = ring.getPointColl();
			if (signedArea(coords) <= 0d) {
				exterior.add(coords);
			}
		}
		if (exterior.isEmpty()) {
			// no ring runs clockwise: the rings are taken as they are
			for (IPartCollSingle ring : rings) {
				exterior.add(ring.getPointColl());
			}
		}
		return ofRings(exterior, polygon.getSpatialReference());
	}

	/** The polygon with the order of the coordinates of every ring reversed. */
	public static IPointCollPolygon reverse(IPointCollPolygon polygon) {
		final List<List<ICoordinate<Double>>> reversed = new ArrayList<>();
		for (IPartCollSingle ring : singleRings(polygon)) {
			final List<ICoordinate<Double>> coords = new ArrayList<>(ring.<ICoordinate<Double>> getPointColl());
			Collections.reverse(coords);
			reversed.add(coords);
		}
		return ofRings(reversed, polygon.getSpatialReference());
	}

	private static List<IPartCollSingle> singleRings(IPointCollPolygon polygon) {
		final IPointColl parts = polygon.getAsPartColl();
		if (parts instanceof IPartCollMulti) {
			return ((IPartCollMulti) parts).getParts();
		}
		return Collections.singletonList((IPartCollSingle) parts);
	}

	/** Shoelace area: positive for counter-clockwise, negative for clockwise rings. */
	static double signedArea(List<? extends ICoordinate<Double>> ring) {
		double sum = 0d;
		final int n = ring.size();
		for (int i = 0; i < n; i++) {
			final ICoordinate<Double> a = ring.get(i);
			final ICoordinate<Double> b = ring.get((i + 1) % n);
			sum += a.getX() * b.getY() - b.getX() * a.getY();
		}
		return sum / 2d;
	}

	@Override
	public EPointCollType getPointCollType() {
		return EPointCollType.POLYGON;
	}

	/** The rings, each closed. */
	@Override
	protected List<List<ICoordinate<Double>>> segmentParts() {
		final List<List<ICoordinate<Double>>> closed = new ArrayList<>();
		for (List<ICoordinate<Double>> ring : getPartCoordinates()) {
			final List<ICoordinate<Double>> copy = new ArrayList<>(ring);
			if (copy.size() > 1 && !copy.get(0).equals(copy.get(copy.size() - 1))) {
				copy.add(copy.get(0));
			}
			closed.add(copy);
		}
		return closed;
	}

	/** The length of all rings, each taken as closed. */
	@Override
	public double getLength(ECoordRefSystem system) {
		double length = 0d;
		for (List<ICoordinate<Double>> ring : segmentParts()) {
			for (int i = 1; i < ring.size(); i++) {
				length += distance(ring.get(i - 1), ring.get(i));
			}
		}
		return length;
	}

	@Override
	public boolean contains(ICoordinate<? extends Number> coordinate) {
		final ICoordinate<Double> c = com.tormerel.geom.coordinate.Coordinate.xy(coordinate.getX().doubleValue(),
				coordinate.getY().doubleValue());
		boolean inside = false;
		for (List<ICoordinate<Double>> ring : getPartCoordinates()) {
			if (contains(ring, c)) {
				inside = !inside;
			}
		}
		return inside;
	}

	@Override
	public boolean intersects(IPointCollPolygon other) {
		final com.tormerel.geom.EnvelopeSyn a = getEnvelope();
		final com.tormerel.geom.EnvelopeSyn b = other.getEnvelope();
		if (a == null || b == null || !a.intersects(b)) {
			return false;
		}
		final List<List<ICoordinate<Double>>> otherRings = new ArrayList<>();
		for (IPartCollSingle ring : singleRings(other)) {
			final List<ICoordinate<Double>> copy = new ArrayList<>(ring.<ICoordinate<Double>> getPointColl());
			if (copy.size() > 1 && !copy.get(0).equals(copy.get(copy.size() - 1))) {
				copy.add(copy.get(0));
			}
			otherRings.add(copy);
		}
		for (List<ICoordinate<Double>> ring : segmentParts()) {
			for (List<ICoordinate<Double>> otherRing : otherRings) {
				for (int i = 1; i < ring.size(); i++) {
					for (int j = 1; j < otherRing.size(); j++) {
						if (segmentsTouch(ring.get(i - 1), ring.get(i), otherRing.get(j - 1), otherRing.get(j))) {
							return true;
						}
					}
				}
			}
		}
		// no crossing borders: one lies inside the other or they are apart
		final ICoordinate<Double> first = getFirstNode();
		final ICoordinate<Double> otherFirst = other.getFirstNode();
		return (otherFirst != null && contains(otherFirst)) || (first != null && other.contains(first));
	}

	private static boolean segmentsTouch(ICoordinate<Double> p1, ICoordinate<Double> p2, ICoordinate<Double> q1,
			ICoordinate<Double> q2) {
		final double d1 = cross(q1, q2, p1);
		final double d2 = cross(q1, q2, p2);
		final double d3 = cross(p1, p2, q1);
		final double d4 = cross(p1, p2, q2);
		if (((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0))) {
			return true;
		}
		return (d1 == 0 && onSegment(q1, q2, p1)) || (d2 == 0 && onSegment(q1, q2, p2)) || (d3 == 0 && onSegment(p1, p2, q1))
				|| (d4 == 0 && onSegment(p1, p2, q2));
	}

	private static double cross(ICoordinate<Double> p, ICoordinate<Double> q, ICoordinate<Double> r) {
		return (q.getX() - p.getX()) * (r.getY() - p.getY()) - (q.getY() - p.getY()) * (r.getX() - p.getX());
	}

	private static boolean onSegment(ICoordinate<Double> p, ICoordinate<Double> q, ICoordinate<Double> r) {
		return Math.min(p.getX(), q.getX()) <= r.getX() && r.getX() <= Math.max(p.getX(), q.getX())
				&& Math.min(p.getY(), q.getY()) <= r.getY() && r.getY() <= Math.max(p.getY(), q.getY());
	}

	/** The area: exterior rings add, holes (running the other way) subtract. */
	@Override
	public double getUnsignedArea() {
		final List<List<ICoordinate<Double>>> rings = getPartCoordinates();
		if (rings.isEmpty()) {
			return 0d;
		}
		final double outerSign = Math.signum(signedArea(rings.get(0)));
		double area = 0d;
		for (List<ICoordinate<Double>> ring : rings) {
			final double a = signedArea(ring);
			area += Math.signum(a) == outerSign || outerSign == 0d ? Math.abs(a) : -Math.abs(a);
		}
		return Math.abs(area);
	}

	@Override
	public boolean isExterior() {
		return getPartCoordinates().isEmpty() || signedArea(getPartCoordinates().get(0)) <= 0d;
	}

	@Override
	public IPointCollPolygon createClosedPolygon() {
		final List<List<ICoordinate<Double>>> closed = new ArrayList<>();
		for (List<ICoordinate<Double>> ring : getPartCoordinates()) {
			final List<ICoordinate<Double>> copy = new ArrayList<>(ring);
			if (!copy.isEmpty() && !copy.get(0).equals(copy.get(copy.size() - 1))) {
				copy.add(copy.get(0));
			}
			closed.add(copy);
		}
		return ofRings(closed, getSpatialReference());
	}

	/** The centroid of the area (of the first ring if the polygon has no area). */
	@Override
	public ICoordinate<Double> getCentroid() {
		double cx = 0d;
		double cy = 0d;
		double total = 0d;
		for (List<ICoordinate<Double>> ring : getPartCoordinates()) {
			final int n = ring.size();
			for (int i = 0; i < n; i++) {
				final ICoordinate<Double> a = ring.get(i);
				final ICoordinate<Double> b = ring.get((i + 1) % n);
				final double cross = a.getX() * b.getY() - b.getX() * a.getY();
				cx += (a.getX() + b.getX()) * cross;
				cy += (a.getY() + b.getY()) * cross;
				total += cross;
			}
		}
		if (total == 0d) {
			return super.getCentroid();
		}
		return Coordinate.xy(cx / (3d * total), cy / (3d * total));
	}

	/** The centroid if it lies inside the polygon, else a point inside the first ring. */
	@Override
	public ICoordinate<Double> getLabelpoint() {
		final ICoordinate<Double> centroid = getCentroid();
		if (centroid == null || getPartCoordinates().isEmpty() || contains(getPartCoordinates().get(0), centroid)) {
			return centroid;
		}
		// scan the horizontal line through the centroid for the widest inside stretch
		final List<ICoordinate<Double>> ring = getPartCoordinates().get(0);
		final double y = centroid.getY();
		final List<Double> xs = new ArrayList<>();
		for (int i = 0; i < ring.size(); i++) {
			final ICoordinate<Double> a = ring.get(i);
			final ICoordinate<Double> b = ring.get((i + 1) % ring.size());
			if ((a.getY() <= y && b.getY() > y) || (b.getY() <= y && a.getY() > y)) {
				xs.add(a.getX() + (y - a.getY()) / (b.getY() - a.getY()) * (b.getX() - a.getX()));
			}
		}
		Collections.sort(xs);
		double best = -1d;
		ICoordinate<Double> result = ring.get(0);
		for (int i = 0; i + 1 < xs.size(); i += 2) {
			final double width = xs.get(i + 1) - xs.get(i);
			if (width > best) {
				best = width;
				result = Coordinate.xy((xs.get(i) + xs.get(i + 1)) / 2d, y);
			}
		}
		return result;
	}

	/** Even-odd test of the coordinate against the ring. */
	static boolean contains(List<ICoordinate<Double>> ring, ICoordinate<Double> c) {
		boolean inside = false;
		final int n = ring.size();
		for (int i = 0, j = n - 1; i < n; j = i++) {
			final ICoordinate<Double> a = ring.get(i);
			final ICoordinate<Double> b = ring.get(j);
			if ((a.getY() > c.getY()) != (b.getY() > c.getY())
					&& c.getX() < (b.getX() - a.getX()) * (c.getY() - a.getY()) / (b.getY() - a.getY()) + a.getX()) {
				inside = !inside;
			}
		}
		return inside;
	}

	/**
	 * A polygon of several rings.
	 */
	static final class Multipart extends PointCollPolygon implements IPartCollMulti {

		private static final long serialVersionUID = 1L;

		Multipart(List<? extends List<? extends ICoordinate>> rings, ISpatialReference spatialReference) {
			super(rings, spatialReference);
		}

		@Override
		public List<IPartCollSingle> getParts() {
			final List<IPartCollSingle> result = new ArrayList<>();
			for (List<ICoordinate<Double>> ring : getPartCoordinates()) {
				result.add(new PointCollPolygonSP(ring, getSpatialReference()));
			}
			return result;
		}
	}
}
