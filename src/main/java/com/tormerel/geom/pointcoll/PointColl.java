package com.tormerel.geom.pointcoll;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import com.tormerel.comm.beans.wocomm_cs.GEOMETRY;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.geom.EAxis;
import com.tormerel.geom.EPointCollType;
import com.tormerel.geom.EnvelopeSyn;
import com.tormerel.geom.GeometryStringParser;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.CoordinateBuilder;
import com.tormerel.geom.coordinate.ECoordRefSystem;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.handler.IContext;

/**
 * Base of the point collections: the coordinates of one or more parts in a spatial reference.
 */
public abstract class PointColl implements IPointColl, Serializable {

	private static final long serialVersionUID = 1L;

	/** The id densifying gives the original vertices of a line. */
	public static final int ORIGINAL_SEGMENT_MARKER = 1;

	/** The id densifying gives the points it inserts. */
	public static final int INSERTED_POINT_MARKER = 0;

	private final List<List<ICoordinate<Double>>> parts;
	private final ISpatialReference spatialReference;

	protected PointColl(List<? extends List<? extends ICoordinate>> parts, ISpatialReference spatialReference) {
		this.parts = new ArrayList<>();
		if (parts != null) {
			for (List<? extends ICoordinate> part : parts) {
				this.parts.add(toDoubles(part));
			}
		}
		this.spatialReference = spatialReference;
	}

	/** The coordinates as double coordinates (integer coordinates converted). */
	@SuppressWarnings("unchecked")
	static List<ICoordinate<Double>> toDoubles(List<? extends ICoordinate> coordinates) {
		final List<ICoordinate<Double>> result = new ArrayList<>();
		if (coordinates != null) {
			for (ICoordinate c : coordinates) {
				if (c == null) {
					continue;
				}
				if (c.getX() instanceof Double && c.getY() instanceof Double) {
					result.add(c);
				} else {
					result.add(CoordinateBuilder.xyzm(c.getX(), c.getY(), c.getZ(), c.getM()).id(c.getIdentifier()).build());
				}
			}
		}
		return result;
	}

	/** The parts, each a list of coordinates (the lists themselves can be changed). */
	protected List<List<ICoordinate<Double>>> getPartCoordinates() {
		return parts;
	}

	@Override
	public ISpatialReference getSpatialReference() {
		return spatialReference;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends ICoordinate> List<T> getPointColl() {
		if (parts.size() == 1) {
			return (List<T>) parts.get(0);
		}
		final List<ICoordinate<Double>> all = new ArrayList<>();
		for (List<ICoordinate<Double>> part : parts) {
			all.addAll(part);
		}
		return (List<T>) Collections.unmodifiableList(all);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T extends ICoordinate> Iterator<T> getPointCollIterator() {
		return (Iterator<T>) getPointColl().iterator();
	}

	@Override
	public int getPointCount() {
		int n = 0;
		for (List<ICoordinate<Double>> part : parts) {
			n += part.size();
		}
		return n;
	}

	@Override
	public ICoordinate<Double> getFirstNode() {
		for (List<ICoordinate<Double>> part : parts) {
			if (!part.isEmpty()) {
				return part.get(0);
			}
		}
		return null;
	}

	@Override
	public ICoordinate<Double> getLastNode() {
		for (int i = parts.size() - 1; i >= 0; i--) {
			final List<ICoordinate<Double>> part = parts.get(i);
			if (!part.isEmpty()) {
				return part.get(part.size() - 1);
			}
		}
		return null;
	}

	@Override
	public EnvelopeSyn getEnvelope() {
		double xmin = Double.POSITIVE_INFINITY;
		double ymin = Double.POSITIVE_INFINITY;
		double xmax = Double.NEGATIVE_INFINITY;
		double ymax = Double.NEGATIVE_INFINITY;
		boolean any = false;
		for (List<ICoordinate<Double>> part : parts) {
			for (ICoordinate<Double> c : part) {
				xmin = Math.min(xmin, c.getX());
				ymin = Math.min(ymin, c.getY());
				xmax = Math.max(xmax, c.getX());
				ymax = Math.max(ymax, c.getY());
				any = true;
			}
		}
		if (!any) {
			return null;
		}
		return new EnvelopeSyn(Coordinate.xy(xmin, ymin), Coordinate.xy(xmax, ymax), spatialReference);
	}

	/** The mean of the coordinates; polylines and polygons weigh by length and area. */
	@Override
	public ICoordinate<Double> getCentroid() {
		double sx = 0d;
		double sy = 0d;
		int n = 0;
		for (List<ICoordinate<Double>> part : parts) {
			for (ICoordinate<Double> c : part) {
				sx += c.getX();
				sy += c.getY();
				n++;
			}
		}
		return n == 0 ? null : Coordinate.xy(sx / n, sy / n);
	}

	@Override
	public ICoordinate<Double> getLabelpoint() {
		return getCentroid();
	}

	@Override
	public IPointColl getAsPartColl() {
		return this;
	}

	@Override
	public EDimension getDimension() {
		return getZStatus() == EGeometryStatus.HAS_NO_VALUES ? EDimension.TWO_DIMENSION : EDimension.THREE_DIMENSION;
	}

	@Override
	public boolean containsInvalidCoordinate() {
		for (List<ICoordinate<Double>> part : parts) {
			for (ICoordinate<Double> c : part) {
				if (c.getX() == null || c.getY() == null || !Double.isFinite(c.getX()) || !Double.isFinite(c.getY())) {
					return true;
				}
			}
		}
		return false;
	}

	/** True when two segments of the geometry cross (segments that share a vertex do not count). */
	@Override
	public boolean isSelfIntersecting() {
		final List<ICoordinate<Double>[]> segments = new ArrayList<>();
		for (List<ICoordinate<Double>> part : parts) {
			for (int i = 1; i < part.size(); i++) {
				@SuppressWarnings("unchecked")
				final ICoordinate<Double>[] s = new ICoordinate[] { part.get(i - 1), part.get(i) };
				segments.add(s);
			}
		}
		for (int i = 0; i < segments.size(); i++) {
			for (int j = i + 1; j < segments.size(); j++) {
				final ICoordinate<Double>[] a = segments.get(i);
				final ICoordinate<Double>[] b = segments.get(j);
				if (shareVertex(a, b)) {
					continue;
				}
				if (crosses(a[0], a[1], b[0], b[1])) {
					return true;
				}
			}
		}
		return false;
	}

	private static boolean shareVertex(ICoordinate<Double>[] a, ICoordinate<Double>[] b) {
		return same(a[0], b[0]) || same(a[0], b[1]) || same(a[1], b[0]) || same(a[1], b[1]);
	}

	private static boolean same(ICoordinate<Double> a, ICoordinate<Double> b) {
		return a.getX().doubleValue() == b.getX().doubleValue() && a.getY().doubleValue() == b.getY().doubleValue();
	}

	private static double orientation(ICoordinate<Double> p, ICoordinate<Double> q, ICoordinate<Double> r) {
		return (q.getX() - p.getX()) * (r.getY() - p.getY()) - (q.getY() - p.getY()) * (r.getX() - p.getX());
	}

	private static boolean crosses(ICoordinate<Double> p1, ICoordinate<Double> p2, ICoordinate<Double> q1, ICoordinate<Double> q2) {
		final double d1 = orientation(q1, q2, p1);
		final double d2 = orientation(q1, q2, p2);
		final double d3 = orientation(p1, p2, q1);
		final double d4 = orientation(p1, p2, q2);
		return ((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0));
	}

	@Override
	public EGeometryStatus getZStatus() {
		return status(EAxis.Z);
	}

	@Override
	public EGeometryStatus getMStatus() {
		return status(EAxis.M);
	}

	@Override
	public EGeometryStatus getIDStatus() {
		int with = 0;
		int total = 0;
		for (List<ICoordinate<Double>> part : parts) {
			for (ICoordinate<Double> c : part) {
				total++;
				if (c.getIdentifier() != null) {
					with++;
				}
			}
		}
		return status(with, total);
	}

	private EGeometryStatus status(EAxis axis) {
		int with = 0;
		int total = 0;
		for (List<ICoordinate<Double>> part : parts) {
			for (ICoordinate<Double> c : part) {
				total++;
				if (c.getValue(axis) != null) {
					with++;
				}
			}
		}
		return status(with, total);
	}

	private static EGeometryStatus status(int with, int total) {
		if (with == 0) {
			return EGeometryStatus.HAS_NO_VALUES;
		}
		return with == total ? EGeometryStatus.HAS_COMPLETE_VALUES : EGeometryStatus.HAS_PARTIAL_VALUES;
	}

	@Override
	public void addZValues() {
		fill(EAxis.Z);
	}

	@Override
	public void addMValues() {
		fill(EAxis.M);
	}

	private void fill(EAxis axis) {
		final List<ICoordinate<Double>> all = new ArrayList<>();
		for (List<ICoordinate<Double>> part : parts) {
			all.addAll(part);
		}
		Double first = null;
		for (ICoordinate<Double> c : all) {
			if (c.getValue(axis) != null) {
				first = c.getValue(axis);
				break;
			}
		}
		Double last = first == null ? 0d : first;
		for (List<ICoordinate<Double>> part : parts) {
			for (int i = 0; i < part.size(); i++) {
				final ICoordinate<Double> c = part.get(i);
				if (c.getValue(axis) != null) {
					last = c.getValue(axis);
				} else {
					final Double z = axis == EAxis.Z ? last : c.getZ();
					final Double m = axis == EAxis.M ? last : c.getM();
					part.set(i, CoordinateBuilder.xyzm(c.getX(), c.getY(), z, m).id(c.getIdentifier()).build());
				}
			}
		}
	}

	@Override
	public List<List<ICoordinate<Double>>> getPaths() {
		final List<List<ICoordinate<Double>>> paths = new ArrayList<>();
		for (List<ICoordinate<Double>> part : parts) {
			paths.add(Collections.unmodifiableList(part));
		}
		return paths;
	}

	@Override
	public double getLength(ECoordRefSystem system) {
		double length = 0d;
		for (List<ICoordinate<Double>> part : parts) {
			for (int i = 1; i < part.size(); i++) {
				length += distance(part.get(i - 1), part.get(i));
			}
		}
		return length;
	}

	@Override
	public double getMinValue(EAxis axis) {
		double min = Double.NaN;
		for (List<ICoordinate<Double>> part : parts) {
			for (ICoordinate<Double> c : part) {
				final Double v = c.getValue(axis);
				if (v != null && (Double.isNaN(min) || v < min)) {
					min = v;
				}
			}
		}
		return min;
	}

	@Override
	public double getMaxValue(EAxis axis) {
		double max = Double.NaN;
		for (List<ICoordinate<Double>> part : parts) {
			for (ICoordinate<Double> c : part) {
				final Double v = c.getValue(axis);
				if (v != null && (Double.isNaN(max) || v > max)) {
					max = v;
				}
			}
		}
		return max;
	}

	@Override
	public void dropZValues() {
		for (List<ICoordinate<Double>> part : parts) {
			for (int i = 0; i < part.size(); i++) {
				final ICoordinate<Double> c = part.get(i);
				part.set(i, CoordinateBuilder.xyzm(c.getX(), c.getY(), null, c.getM()).id(c.getIdentifier()).build());
			}
		}
	}

	@Override
	public void dropMValues() {
		for (List<ICoordinate<Double>> part : parts) {
			for (int i = 0; i < part.size(); i++) {
				final ICoordinate<Double> c = part.get(i);
				part.set(i, CoordinateBuilder.xyzm(c.getX(), c.getY(), c.getZ(), null).id(c.getIdentifier()).build());
			}
		}
	}

	@Override
	public void checkIfGeometryIsIntersecting() {
		if (isSelfIntersecting()) {
			throw new IllegalArgumentException("The geometry intersects itself: "
					+ toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full()));
		}
	}

	/** The segments of the parts; a ring's closing segment is added by polygons. */
	protected List<List<ICoordinate<Double>>> segmentParts() {
		return parts;
	}

	static double distance(ICoordinate<? extends Number> a, ICoordinate<? extends Number> b) {
		return Math.hypot(b.getX().doubleValue() - a.getX().doubleValue(), b.getY().doubleValue() - a.getY().doubleValue());
	}

	/** The fraction (0..1) of the segment a-b at the foot of the perpendicular from c. */
	static double fraction(ICoordinate<? extends Number> c, ICoordinate<Double> a, ICoordinate<Double> b) {
		final double dx = b.getX() - a.getX();
		final double dy = b.getY() - a.getY();
		final double lengthSquared = dx * dx + dy * dy;
		if (lengthSquared == 0d) {
			return 0d;
		}
		final double t = ((c.getX().doubleValue() - a.getX()) * dx + (c.getY().doubleValue() - a.getY()) * dy) / lengthSquared;
		return Math.max(0d, Math.min(1d, t));
	}

	/** The point at the fraction of the segment, z and m interpolated where both ends have them. */
	static ICoordinate<Double> interpolate(ICoordinate<Double> a, ICoordinate<Double> b, double t) {
		final Double z = a.getZ() != null && b.getZ() != null ? a.getZ() + (b.getZ() - a.getZ()) * t : null;
		final Double m = a.getM() != null && b.getM() != null ? a.getM() + (b.getM() - a.getM()) * t : null;
		return CoordinateBuilder.xyzm(a.getX() + (b.getX() - a.getX()) * t, a.getY() + (b.getY() - a.getY()) * t, z, m)
				.build();
	}

	@Override
	public ICoordinate<Double> getClosestPoint(ICoordinate<? extends Number> coordinate, IContext context) {
		ICoordinate<Double> best = null;
		double bestDistance = Double.POSITIVE_INFINITY;
		for (List<ICoordinate<Double>> part : segmentParts()) {
			if (part.size() == 1) {
				final double d = distance(coordinate, part.get(0));
				if (d < bestDistance) {
					bestDistance = d;
					best = part.get(0);
				}
			}
			for (int i = 1; i < part.size(); i++) {
				final ICoordinate<Double> p = interpolate(part.get(i - 1), part.get(i),
						fraction(coordinate, part.get(i - 1), part.get(i)));
				final double d = distance(coordinate, p);
				if (d < bestDistance) {
					bestDistance = d;
					best = p;
				}
			}
		}
		return best;
	}

	@Override
	public double getDistance(ICoordinate<Double> coordinate, IContext context) {
		final ICoordinate<Double> closest = getClosestPoint(coordinate, context);
		return closest == null ? Double.NaN : distance(coordinate, closest);
	}

	@Override
	public double getMValueAtCoord(ICoordinate<? extends Number> coordinate, IContext context) {
		final ICoordinate<Double> closest = getClosestPoint(coordinate, context);
		return closest == null || closest.getM() == null ? Double.NaN : closest.getM();
	}

	@Override
	public IPointColl getSubcurveBetweenMs(double fromM, double toM, IContext context) {
		final List<IPointColl> result = new ArrayList<>();
		for (List<ICoordinate<Double>> part : parts) {
			final List<ICoordinate<Double>> sub = new ArrayList<>();
			for (int i = 1; i < part.size(); i++) {
				final ICoordinate<Double> a = part.get(i - 1);
				final ICoordinate<Double> b = part.get(i);
				if (a.getM() == null || b.getM() == null) {
					continue;
				}
				final double lo = Math.min(fromM, toM);
				final double hi = Math.max(fromM, toM);
				final double ma = a.getM();
				final double mb = b.getM();
				if (Math.max(ma, mb) < lo || Math.min(ma, mb) > hi) {
					continue;
				}
				final double t0 = ma == mb ? 0d : clamp((clampM(ma, mb, lo, hi, true) - ma) / (mb - ma));
				final double t1 = ma == mb ? 1d : clamp((clampM(ma, mb, lo, hi, false) - ma) / (mb - ma));
				final ICoordinate<Double> start = interpolate(a, b, Math.min(t0, t1));
				final ICoordinate<Double> end = interpolate(a, b, Math.max(t0, t1));
				if (sub.isEmpty() || !sub.get(sub.size() - 1).equals(start)) {
					sub.add(start);
				}
				sub.add(end);
			}
			if (sub.size() > 1) {
				result.add(PointCollPolyline.singlepart(sub, spatialReference));
			}
		}
		if (result.isEmpty()) {
			return EmptyPointColl.getInstance();
		}
		return PointCollPolyline.multipart(result, spatialReference);
	}

	private static double clamp(double t) {
		return Math.max(0d, Math.min(1d, t));
	}

	/** The m value where the segment enters (or leaves) the range lo..hi. */
	private static double clampM(double ma, double mb, double lo, double hi, boolean entering) {
		final boolean rising = mb >= ma;
		if (entering) {
			return rising ? Math.max(ma, lo) : Math.min(ma, hi);
		}
		return rising ? Math.min(mb, hi) : Math.max(mb, lo);
	}

	@Override
	public List<ICoordinate<Double>> getPoints(ICoordinate<Double> from, ICoordinate<Double> to, double tolerance) {
		for (List<ICoordinate<Double>> part : parts) {
			final int start = indexOf(part, from, tolerance);
			final int end = indexOf(part, to, tolerance);
			if (start < 0 || end < 0) {
				continue;
			}
			final List<ICoordinate<Double>> result = new ArrayList<>();
			final boolean closed = part.size() > 1 && part.get(0).equals(part.get(part.size() - 1));
			final int n = closed ? part.size() - 1 : part.size();
			int i = start;
			while (true) {
				result.add(part.get(i));
				if (i == end) {
					break;
				}
				i = closed ? (i + 1) % n : (start < end ? i + 1 : i - 1);
				if (i == start) {
					break;
				}
			}
			return result;
		}
		return null;
	}

	private static int indexOf(List<ICoordinate<Double>> part, ICoordinate<Double> c, double tolerance) {
		for (int i = 0; i < part.size(); i++) {
			if (distance(part.get(i), c) <= tolerance) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Iterator<ICoordinate<Double>> getDrawablePointCollIterator(IContext context) {
		final List<ICoordinate<Double>> result = new ArrayList<>();
		for (List<ICoordinate<Double>> part : parts) {
			for (ICoordinate<Double> c : part) {
				if (result.isEmpty() || !same(result.get(result.size() - 1), c)) {
					result.add(c);
				}
			}
		}
		return result.iterator();
	}

	@Override
	public String toCoordString(ECoordStringParams params, ICoordFormat format) {
		final StringBuilder b = new StringBuilder();
		for (int p = 0; p < parts.size(); p++) {
			if (p > 0) {
				b.append(params.getPartSeparator());
			}
			b.append(toCoordString(parts.get(p), params, format));
		}
		return b.toString();
	}

	static String toCoordString(List<? extends ICoordinate<Double>> coordinates, ECoordStringParams params, ICoordFormat format) {
		final StringBuilder b = new StringBuilder();
		for (int i = 0; i < coordinates.size(); i++) {
			if (i > 0) {
				b.append(params.getCoordinateSeparator());
			}
			final ICoordinate<Double> c = coordinates.get(i);
			final Coordinate<Double> coordinate = c instanceof Coordinate ? (Coordinate<Double>) c
					: (Coordinate<Double>) CoordinateBuilder.xyzm(c.getX(), c.getY(), c.getZ(), c.getM()).build();
			b.append(coordinate.toCoordString(ECoordRefSystem.XY, format, params.getValueSeparator()));
		}
		if (params.isCloseCoordinates() && !coordinates.isEmpty()) {
			b.append(params.getCoordinateSeparator());
		}
		return b.toString();
	}

	/**
	 * Parses the geometry of the client protocol, its coordinate values read as x y, then z, m and
	 * an id where the string holds them.
	 *
	 * @return the geometry, null for a null geometry
	 */
	public static PointColl parseCommGeometry(GEOMETRY geometry, ISpatialReference spatialReference, IContext context) {
		if (geometry == null) {
			return null;
		}
		try {
			return GeometryStringParser.parse(geometry.getGeometry(), typeOf(geometry), spatialReference, context);
		} catch (final IllegalArgumentException e) {
			throw ThrowableUtil.wrap("invalid coordinate string (" + geometry.getGeometry() + ")", e);
		}
	}

	/**
	 * Parses the geometry of the client protocol, its coordinate values read as x y, then z if
	 * hasZ, m if hasM and an id if hasId.
	 *
	 * @return the geometry, null for a null geometry
	 */
	public static PointColl parseCommGeometry(GEOMETRY geometry, boolean hasZ, boolean hasM, boolean hasId,
			ISpatialReference spatialReference, IContext context) {
		if (geometry == null) {
			return null;
		}
		try {
			return GeometryStringParser.parse(geometry.getGeometry(), typeOf(geometry), hasZ, hasM, hasId, spatialReference,
					context);
		} catch (final IllegalArgumentException e) {
			throw ThrowableUtil.wrap("invalid coordinate string (" + geometry.getGeometry() + ")", e);
		}
	}

	private static EPointCollType typeOf(GEOMETRY geometry) {
		if (geometry.getType() == null) {
			return null;
		}
		switch (geometry.getType().name().toUpperCase(Locale.ENGLISH)) {
		case "POINT":
			return EPointCollType.POINT;
		case "MULTIPOINT":
			return EPointCollType.MULTIPOINT;
		case "LINE":
		case "POLYLINE":
			return EPointCollType.POLYLINE;
		case "RECTANGLE":
		case "ENVELOPE":
			return EPointCollType.RECTANGLE;
		case "CIRCLE":
			return EPointCollType.CIRCLE;
		default:
			return EPointCollType.POLYGON;
		}
	}

	/**
	 * Reads the numbers of a separated list, e.g. "1.5;2;3" gives 1.5, 2 and 3; empty entries are
	 * skipped.
	 *
	 * @throws NumberFormatException for an entry that is no number
	 */
	public static List<Double> processDoubleCsvString(String text, String separator) {
		final List<Double> result = new ArrayList<>();
		if (text == null) {
			return result;
		}
		for (String value : text.split(java.util.regex.Pattern.quote(separator))) {
			if (!value.trim().isEmpty()) {
				result.add(Double.valueOf(value.trim()));
			}
		}
		return result;
	}

	/**
	 * The area around the geometry within the margin (map units): its envelope grown by the margin
	 * on every side, as a polygon. A margin of 0 or less gives the geometry itself.
	 */
	public static IPointColl getMarginPointColl(IPointColl geometry, double margin, IContext context) {
		if (geometry == null || margin <= 0d || geometry.getEnvelope() == null) {
			return geometry;
		}
		final EnvelopeSyn envelope = geometry.getEnvelope();
		final EnvelopeSyn grown = new EnvelopeSyn(
				Coordinate.xy(envelope.getMin().getX() - margin, envelope.getMin().getY() - margin),
				Coordinate.xy(envelope.getMax().getX() + margin, envelope.getMax().getY() + margin),
				geometry.getSpatialReference());
		return PointCollPolygon.fromEnvelope(grown);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		final PointColl o = (PointColl) obj;
		return parts.equals(o.parts) && java.util.Objects.equals(spatialReference, o.spatialReference);
	}

	@Override
	public int hashCode() {
		return parts.hashCode();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + toCoordString(ECoordStringParams.DEFAULT, CoordFormat.full()) + "]";
	}
}
