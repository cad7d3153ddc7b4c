package com.tormerel.geom;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import com.tormerel.geom.coordinate.CoordinateBuilder;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.pointcoll.ECoordStringParams;
import com.tormerel.geom.pointcoll.EmptyPointColl;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.PointColl;
import com.tormerel.geom.pointcoll.PointCollCircle;
import com.tormerel.geom.pointcoll.PointCollPoint;
import com.tormerel.geom.pointcoll.PointCollPolygon;
import com.tormerel.geom.pointcoll.PointCollPolyline;
import com.tormerel.handler.IContext;

/**
 * Parses the coordinate strings of the client protocol ({@link ECoordStringParams#DEFAULT}):
 * coordinates "x y" separated (and closed) by ';', parts separated by '|', e.g.
 * "10 20;30 40;|50 60;70 80;". A circle is written "C" center radius, e.g. "C10 20 5". A value
 * "NaN" stands for a missing value.
 */
public final class GeometryStringParser {

	private static final ECoordStringParams PARAMS = ECoordStringParams.DEFAULT;
	private static final Pattern VALUE_SEPARATOR = Pattern.compile("[\\s,]+");

	private GeometryStringParser() {
	}

	/**
	 * Parses the string; the values after x and y are read as z, m and id in this order as far as
	 * the coordinates hold them.
	 */
	public static PointColl parse(String text, EPointCollType type, ISpatialReference spatialReference, IContext context) {
		return parse(text, type, null, null, null, spatialReference, context);
	}

	/**
	 * Parses the string; after x and y a coordinate holds a z value if hasZ, then an m value if
	 * hasM, then an id if hasId; without hasZ, a coordinate with one value more keeps the z place
	 * written before an m value (NaN for none), which is skipped. The type tells the kind of
	 * geometry (null: one coordinate is a point, more a polygon, as the untyped search boxes of the
	 * map widget are written).
	 *
	 * @throws IllegalArgumentException for a string that is no coordinate string
	 */
	public static PointColl parse(String text, EPointCollType type, boolean hasZ, boolean hasM, boolean hasId,
			ISpatialReference spatialReference, IContext context) {
		return parse(text, type, Boolean.valueOf(hasZ), Boolean.valueOf(hasM), Boolean.valueOf(hasId), spatialReference,
				context);
	}

	private static PointColl parse(String text, EPointCollType type, Boolean hasZ, Boolean hasM, Boolean hasId,
			ISpatialReference spatialReference, IContext context) {
		if (text == null || text.trim().isEmpty()) {
			return EmptyPointColl.getInstance();
		}
		final String trimmed = text.trim();
		if (trimmed.charAt(0) == 'C' || trimmed.charAt(0) == 'c') {
			return parseCircle(trimmed.substring(1), spatialReference);
		}
		final List<List<ICoordinate<Double>>> parts = new ArrayList<>();
		for (String partText : trimmed.split(Pattern.quote(PARAMS.getPartSeparator()))) {
			final List<ICoordinate<Double>> part = new ArrayList<>();
			for (String coordText : partText.split(Pattern.quote(PARAMS.getCoordinateSeparator()))) {
				if (!coordText.trim().isEmpty()) {
					part.add(parseCoordinate(coordText.trim(), hasZ, hasM, hasId));
				}
			}
			if (!part.isEmpty()) {
				parts.add(part);
			}
		}
		if (parts.isEmpty()) {
			return EmptyPointColl.getInstance();
		}
		final EPointCollType kind = type != null ? type
				: (parts.size() == 1 && parts.get(0).size() == 1 ? EPointCollType.POINT : EPointCollType.POLYGON);
		switch (kind) {
		case POINT:
		case MULTIPOINT:
			final List<ICoordinate<Double>> points = new ArrayList<>();
			parts.forEach(points::addAll);
			if (points.size() == 1 && kind == EPointCollType.POINT) {
				return PointCollPoint.singlepart(points.get(0), spatialReference);
			}
			return (PointColl) PointCollPoint.multipart(points, spatialReference);
		case POLYLINE:
			return (PointColl) PointCollPolyline.multipart(singleparts(parts, false, spatialReference), spatialReference);
		case RECTANGLE:
			final List<ICoordinate<Double>> corners = new ArrayList<>();
			parts.forEach(corners::addAll);
			if (corners.size() == 2) {
				return PointCollPolygon.fromEnvelope(new EnvelopeSyn(corners.get(0), corners.get(1), spatialReference));
			}
			return (PointColl) PointCollPolygon.multipart(singleparts(parts, true, spatialReference), spatialReference);
		default:
			return (PointColl) PointCollPolygon.multipart(singleparts(parts, true, spatialReference), spatialReference);
		}
	}

	private static List<IPointColl> singleparts(List<List<ICoordinate<Double>>> parts, boolean polygon,
			ISpatialReference spatialReference) {
		final List<IPointColl> result = new ArrayList<>();
		for (List<ICoordinate<Double>> part : parts) {
			result.add(polygon ? PointCollPolygon.singlepart(part, spatialReference)
					: PointCollPolyline.singlepart(part, spatialReference));
		}
		return result;
	}

	private static PointColl parseCircle(String text, ISpatialReference spatialReference) {
		final String[] values = VALUE_SEPARATOR.split(text.replace(PARAMS.getCoordinateSeparator(), " ").trim());
		if (values.length < 3) {
			throw new IllegalArgumentException("A circle needs a center and a radius: C" + text);
		}
		final double x = Double.parseDouble(values[0]);
		final double y = Double.parseDouble(values[1]);
		final double radius = Double.parseDouble(values[values.length - 1]);
		return new PointCollCircle(CoordinateBuilder.xy(x, y).build(), radius, spatialReference);
	}

	private static ICoordinate<Double> parseCoordinate(String text, Boolean hasZ, Boolean hasM, Boolean hasId) {
		final String[] values = VALUE_SEPARATOR.split(text);
		if (values.length < 2) {
			throw new IllegalArgumentException("A coordinate needs an x and a y value: " + text);
		}
		final CoordinateBuilder builder = CoordinateBuilder.xy(value(values[0]), value(values[1]));
		int index = 2;
		final boolean auto = hasZ == null;
		if (auto ? index < values.length : hasZ) {
			builder.z(index < values.length ? value(values[index]) : null);
			index++;
		} else if (!auto && hasM && values.length > (hasId ? 4 : 3)) {
			// the z place written before an m value (see Coordinate.toCoordString)
			index++;
		}
		if (auto ? index < values.length : hasM) {
			builder.m(index < values.length ? value(values[index]) : null);
			index++;
		}
		if ((auto ? index < values.length : hasId) && index < values.length) {
			final Double id = value(values[index]);
			builder.id(id == null ? null : id.intValue());
		}
		return builder.build();
	}

	private static Double value(String text) {
		if (text.isEmpty() || "NaN".equalsIgnoreCase(text) || "null".equalsIgnoreCase(text)) {
			return null;
		}
		return Double.valueOf(text);
	}
}
