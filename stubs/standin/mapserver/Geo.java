package standin.mapserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.CoordinateFilter;
import org.locationtech.jts.geom.CoordinateSequence;
import org.locationtech.jts.geom.CoordinateXYM;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.geom.util.GeometryTransformer;
import org.locationtech.jts.linearref.LinearLocation;
import org.locationtech.jts.linearref.LocationIndexedLine;
import org.locationtech.jts.algorithm.Orientation;

/**
 * Part of the stand-in map server (see {@link MapServerStandIn}): ESRI JSON geometries to and from
 * JTS, the two spatial references it knows (EPSG:4326 and web mercator, EPSG:3857 = wkid 102100),
 * projection between them, linear and area units, and lengths and areas on the sphere.
 */
final class Geo {

	static final GeometryFactory GF = new GeometryFactory();
	private static final double R = 6378137;
	/** The mean earth radius, for lengths and areas on the sphere. */
	private static final double R_MEAN = 6371008.8;

	/** Meters of the linear units (esriSRUnitType codes) the program sends. */
	private static final Map<Integer, Double> UNITS = Map.ofEntries(Map.entry(9001, 1d), Map.entry(9036, 1000d),
			Map.entry(109005, 0.1), Map.entry(1033, 0.01), Map.entry(1025, 0.001), Map.entry(9002, 0.3048),
			Map.entry(9003, 1200d / 3937), Map.entry(9096, 0.9144), Map.entry(9093, 1609.344),
			Map.entry(9035, 1200d / 3937 * 5280), Map.entry(9030, 1852d), Map.entry(109008, 0.0254));
	/** Square meters of the area units. */
	private static final Map<String, Double> AREA_UNITS = Map.of("esriSquareMeters", 1d, "esriSquareKilometers", 1e6,
			"esriHectares", 1e4, "esriAres", 100d, "esriAcres", 4046.8564224, "esriSquareFeet", 0.09290304,
			"esriSquareYards", 0.83612736, "esriSquareMiles", 2589988.110336);

	private Geo() {
	}

	/** The EPSG code for a wkid: 3857 for web mercator's names, 4326; others are refused. */
	static int code(int wkid) {
		switch (wkid) {
		case 3857: case 102100: case 102113: case 900913:
			return 3857;
		case 4326:
			return 4326;
		default:
			throw new IllegalArgumentException("Invalid spatial reference: " + wkid);
		}
	}

	/** A spatial reference parameter (a wkid, EPSG:n, or a JSON object with latestWkid or wkid); the default if empty. */
	static int sr(Object value, int dflt) {
		if (value instanceof JSONObject) {
			final JSONObject o = (JSONObject) value;
			final Object wkid = o.has("latestWkid") ? o.get("latestWkid") : o.opt("wkid");
			return wkid == null ? dflt : code(Integer.parseInt(wkid.toString().trim()));
		}
		if (value == null || value == JSONObject.NULL || value.toString().isBlank()) {
			return dflt;
		}
		String s = value.toString().trim();
		if (s.startsWith("{")) {
			return sr(new JSONObject(s), dflt);
		}
		if (s.toUpperCase().startsWith("EPSG:")) {
			s = s.substring(5);
		}
		return code(Integer.parseInt(s));
	}

	static JSONObject srJson(int code) {
		return new JSONObject().put("wkid", code == 3857 ? 102100 : 4326).put("latestWkid", code);
	}

	/** The geometry in the other spatial reference (a copy), or itself. */
	static Geometry project(Geometry g, int from, int to) {
		if (from == to || g == null) {
			return g;
		}
		final Geometry c = g.copy();
		c.apply((CoordinateFilter) p -> {
			if (to == 3857) {
				final double lat = Math.max(-85.0511287798, Math.min(85.0511287798, p.y));
				p.x = Math.toRadians(p.x) * R;
				p.y = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)) * R;
			} else {
				p.x = Math.toDegrees(p.x / R);
				p.y = Math.toDegrees(2 * Math.atan(Math.exp(p.y / R)) - Math.PI / 2);
			}
		});
		c.geometryChanged();
		return c;
	}

	static Envelope project(Envelope e, int from, int to) {
		return project(GF.toGeometry(e), from, to).getEnvelopeInternal();
	}

	/** An ESRI JSON geometry (point, multipoint, polyline, polygon or envelope) as JTS; with hasM, its vertices keep their M. */
	static Geometry fromJson(JSONObject g) {
		final boolean hasZ = g.optBoolean("hasZ");
		final boolean hasM = g.optBoolean("hasM");
		if (g.has("x")) {
			return g.isNull("x") || "NaN".equals(g.get("x").toString()) ? GF.createPoint()
					: GF.createPoint(new Coordinate(g.getDouble("x"), g.getDouble("y")));
		}
		if (g.has("xmin")) {
			return GF.toGeometry(new Envelope(g.getDouble("xmin"), g.getDouble("xmax"), g.getDouble("ymin"), g.getDouble("ymax")));
		}
		if (g.has("points")) {
			return GF.createMultiPointFromCoords(coords(g.getJSONArray("points"), hasZ, hasM));
		}
		if (g.has("paths")) {
			final JSONArray paths = g.getJSONArray("paths");
			final LineString[] lines = new LineString[paths.length()];
			for (int i = 0; i < lines.length; i++) {
				lines[i] = GF.createLineString(coords(paths.getJSONArray(i), hasZ, hasM));
			}
			return lines.length == 1 ? lines[0] : GF.createMultiLineString(lines);
		}
		if (g.has("rings")) {
			// a ring inside an earlier outer ring is its hole, any other ring is an outer ring
			final JSONArray rings = g.getJSONArray("rings");
			final List<LinearRing> shells = new ArrayList<>();
			final List<List<LinearRing>> holes = new ArrayList<>();
			for (int i = 0; i < rings.length(); i++) {
				Coordinate[] c = coords(rings.getJSONArray(i), hasZ, hasM);
				if (!c[0].equals2D(c[c.length - 1])) {
					c = java.util.Arrays.copyOf(c, c.length + 1);
					c[c.length - 1] = c[0];
				}
				final LinearRing ring = GF.createLinearRing(c);
				int shell = -1;
				for (int s = 0; s < shells.size() && shell < 0; s++) {
					if (GF.createPolygon(shells.get(s)).contains(GF.createPolygon(ring).getInteriorPoint())) {
						shell = s;
					}
				}
				if (shell < 0) {
					shells.add(ring);
					holes.add(new ArrayList<>());
				} else {
					holes.get(shell).add(ring);
				}
			}
			final Polygon[] polygons = new Polygon[shells.size()];
			for (int i = 0; i < polygons.length; i++) {
				polygons[i] = GF.createPolygon(shells.get(i), holes.get(i).toArray(new LinearRing[0]));
			}
			return polygons.length == 1 ? polygons[0] : GF.createMultiPolygon(polygons);
		}
		throw new IllegalArgumentException("Invalid geometry: " + g);
	}

	/** The vertices [x, y], with hasM [x, y, m] or [x, y, z, m] (an M of null is NaN). */
	private static Coordinate[] coords(JSONArray points, boolean hasZ, boolean hasM) {
		final Coordinate[] c = new Coordinate[points.length()];
		for (int i = 0; i < c.length; i++) {
			final JSONArray p = points.getJSONArray(i);
			c[i] = hasM ? new CoordinateXYM(p.getDouble(0), p.getDouble(1), p.optDouble(hasZ ? 3 : 2))
					: new Coordinate(p.getDouble(0), p.getDouble(1));
		}
		return c;
	}

	/** The geometry as ESRI JSON, with its spatial reference unless sr is 0; a geometry with M as hasM, its vertices [x, y, m]. */
	static JSONObject toJson(Geometry g, int sr) {
		final JSONObject o = new JSONObject();
		final boolean m = hasM(g);
		if (m) {
			o.put("hasM", true);
		}
		if (g instanceof Point) {
			o.put("x", g.isEmpty() ? JSONObject.NULL : ((Point) g).getX()).put("y", g.isEmpty() ? JSONObject.NULL : ((Point) g).getY());
		} else if (g instanceof MultiPoint) {
			o.put("points", coords(g.getCoordinates(), m));
		} else if (g.getDimension() == 1) {
			final JSONArray paths = new JSONArray();
			for (int i = 0; i < g.getNumGeometries(); i++) {
				paths.put(coords(g.getGeometryN(i).getCoordinates(), m));
			}
			o.put("paths", paths);
		} else {
			// outer rings clockwise, holes counter-clockwise
			final JSONArray rings = new JSONArray();
			for (int i = 0; i < g.getNumGeometries(); i++) {
				final Polygon p = (Polygon) g.getGeometryN(i);
				rings.put(ring(p.getExteriorRing(), false, m));
				for (int h = 0; h < p.getNumInteriorRing(); h++) {
					rings.put(ring(p.getInteriorRingN(h), true, m));
				}
			}
			o.put("rings", rings);
		}
		if (sr != 0) {
			o.put("spatialReference", srJson(sr));
		}
		return o;
	}

	private static JSONArray ring(LineString ring, boolean ccw, boolean m) {
		final Coordinate[] c = ring.getCoordinates();
		return coords(Orientation.isCCW(c) == ccw ? c : ring.reverse().getCoordinates(), m);
	}

	private static JSONArray coords(Coordinate[] c, boolean m) {
		final JSONArray a = new JSONArray();
		for (Coordinate p : c) {
			final JSONArray xy = new JSONArray().put(p.x).put(p.y);
			a.put(m ? xy.put(Double.isNaN(p.getM()) ? JSONObject.NULL : (Object) p.getM()) : xy);
		}
		return a;
	}

	/** Whether a vertex of the geometry has an M. */
	static boolean hasM(Geometry g) {
		for (Coordinate c : g.getCoordinates()) {
			if (!Double.isNaN(c.getM())) {
				return true;
			}
		}
		return false;
	}

	/** The geometry without its M (a copy), or itself when it has none. */
	static Geometry withoutM(Geometry g) {
		if (!hasM(g)) {
			return g;
		}
		return new GeometryTransformer() {
			@Override
			protected CoordinateSequence transformCoordinates(CoordinateSequence coords, Geometry parent) {
				final Coordinate[] c = new Coordinate[coords.size()];
				for (int i = 0; i < c.length; i++) {
					c[i] = new Coordinate(coords.getX(i), coords.getY(i));
				}
				return factory.getCoordinateSequenceFactory().create(c);
			}
		}.transform(g);
	}

	/**
	 * The part of a line with M (e.g. its intersection) with an M on each vertex: a vertex without one takes the M
	 * interpolated along the line; the part itself when the line is none or has no M.
	 */
	static Geometry withM(Geometry part, Geometry line) {
		if (line.getDimension() != 1 || !hasM(line)) {
			return part;
		}
		final LocationIndexedLine index = new LocationIndexedLine(line);
		return new GeometryTransformer() {
			@Override
			protected CoordinateSequence transformCoordinates(CoordinateSequence coords, Geometry parent) {
				final Coordinate[] c = new Coordinate[coords.size()];
				for (int i = 0; i < c.length; i++) {
					final Coordinate p = coords.getCoordinate(i);
					c[i] = new CoordinateXYM(p.x, p.y, Double.isNaN(p.getM()) ? mAt(line, index.project(p)) : p.getM());
				}
				return factory.getCoordinateSequenceFactory().create(c);
			}
		}.transform(part);
	}

	/** The M at a location on a line, interpolated between its segment's ends. */
	private static double mAt(Geometry line, LinearLocation at) {
		final Coordinate[] c = line.getGeometryN(at.getComponentIndex()).getCoordinates();
		final int i = at.getSegmentIndex();
		return i >= c.length - 1 ? c[c.length - 1].getM() : c[i].getM() + at.getSegmentFraction() * (c[i + 1].getM() - c[i].getM());
	}

	/** The ESRI geometry type of the geometry. */
	static String type(Geometry g) {
		if (g instanceof Point) {
			return "esriGeometryPoint";
		}
		if (g instanceof MultiPoint) {
			return "esriGeometryMultipoint";
		}
		return g.getDimension() == 1 ? "esriGeometryPolyline" : "esriGeometryPolygon";
	}

	/** The parts of the geometry of the given dimension (e.g. the polygons of an intersection), as one geometry. */
	static Geometry ofDimension(Geometry g, int dimension) {
		final List<Geometry> parts = new ArrayList<>();
		for (int i = 0; i < g.getNumGeometries(); i++) {
			if (g.getGeometryN(i).getDimension() == dimension && !g.getGeometryN(i).isEmpty()) {
				parts.add(g.getGeometryN(i));
			}
		}
		final Geometry r = GF.buildGeometry(parts);
		return r.isEmpty() ? (dimension == 0 ? GF.createPoint() : dimension == 1 ? GF.createLineString() : GF.createPolygon()) : r;
	}

	/** Meters of a linear unit (an esriSRUnitType code); 0 for none. */
	static double unit(String code) {
		if (code == null || code.isBlank()) {
			return 0;
		}
		final Double m = UNITS.get(Integer.valueOf(code.trim()));
		if (m == null) {
			throw new IllegalArgumentException("Invalid unit: " + code);
		}
		return m;
	}

	/** Square meters of an area unit (its name, or a JSON object with areaUnit); 0 for none. */
	static double areaUnit(String unit) {
		if (unit == null || unit.isBlank()) {
			return 0;
		}
		final String name = unit.trim().startsWith("{") ? new JSONObject(unit).getString("areaUnit") : unit.trim();
		final Double m = AREA_UNITS.get(name);
		if (m == null) {
			throw new IllegalArgumentException("Invalid area unit: " + unit);
		}
		return m;
	}

	/** The web mercator scale at the geometry (in EPSG:3857): mercator units a ground meter takes there. */
	static double mercatorScale(Geometry g3857) {
		final Coordinate c = project(g3857.getCentroid(), 3857, 4326).getCoordinate();
		return 1 / Math.cos(Math.toRadians(c == null ? 0 : c.y));
	}

	/** The length in meters on the sphere of a geometry in EPSG:4326 (for polygons: of their rings). */
	static double geodesicLength(Geometry g4326) {
		final Geometry lines = g4326.getDimension() == 2 ? g4326.getBoundary() : g4326;
		double length = 0;
		for (int i = 0; i < lines.getNumGeometries(); i++) {
			final Coordinate[] c = lines.getGeometryN(i).getCoordinates();
			for (int k = 1; k < c.length; k++) {
				length += distance(c[k - 1], c[k]);
			}
		}
		return length;
	}

	/** The distance in meters on the sphere between two points in EPSG:4326. */
	static double distance(Coordinate a, Coordinate b) {
		final double dLat = Math.toRadians(b.y - a.y);
		final double dLon = Math.toRadians(b.x - a.x);
		final double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(a.y)) * Math.cos(Math.toRadians(b.y)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * R_MEAN * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	/** The area in square meters on the sphere of the polygons of a geometry in EPSG:4326. */
	static double geodesicArea(Geometry g4326) {
		double area = 0;
		for (int i = 0; i < g4326.getNumGeometries(); i++) {
			if (g4326.getGeometryN(i) instanceof Polygon) {
				final Polygon p = (Polygon) g4326.getGeometryN(i);
				area += ringArea(p.getExteriorRing().getCoordinates());
				for (int h = 0; h < p.getNumInteriorRing(); h++) {
					area -= ringArea(p.getInteriorRingN(h).getCoordinates());
				}
			}
		}
		return area;
	}

	private static double ringArea(Coordinate[] c) {
		double sum = 0;
		for (int k = 1; k < c.length; k++) {
			sum += Math.toRadians(c[k].x - c[k - 1].x) * (2 + Math.sin(Math.toRadians(c[k - 1].y)) + Math.sin(Math.toRadians(c[k].y)));
		}
		return Math.abs(sum * R_MEAN * R_MEAN / 2);
	}
}
