package standin.mapserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;

/**
 * A STAND-IN for the data extract of the program's server object extension (exts/SynSOEGateway of the print site,
 * {@link Soe}): the subrequests the program's extract tool sends (ssc Woext_Extract_Version, Woext_Extract_Profiles,
 * Woext_Extract_Export) and the output service's cleanup setup (ssc Setup_Cleanup), answered from the stand-in's own
 * data (the Demo map service's layers).
 * <p>
 * Its extract profiles: {@link #ALL}, every layer of the map service, and one profile by each layer's name, that layer
 * alone; each offers the file type {@link #FORMATS} (GEOJSON) and the area {@link #MAX_AREA} at most. An extract is a
 * ZIP archive with a GeoJSON file ({@code <layer>.geojson}) of each layer of its profile: the layer's features inside
 * the extract's area (its BOUNDARY polygon, else its EXTENT, in input_crs_epsg) that the layer's definition query
 * (LAYERS) selects, in output_crs_epsg. The archive is kept with the site's other output files until the stand-in
 * stops; the cleanup setup answers the status of the cleanup jobs it is given (canceled, or their start and interval)
 * and runs none.
 */
final class Extract {

	static final String ALL = "all";
	/** The file types the profiles offer. */
	static final String[] FORMATS = { "GEOJSON" };
	/** The largest area of an extract, in square metres of Web Mercator (EPSG:3857, the map's units). */
	static final long MAX_AREA = 100_000_000L;

	/** The number of extracts written. */
	private static int written;

	private Extract() {
	}

	/**
	 * The subresponse of an extract subrequest of the operation (ssc).
	 *
	 * @param rest the stand-in's ArcGIS REST API (the body for a path below arcgis/rest/)
	 * @param outputs the site's output files by name, where an extract's archive is kept
	 */
	static JSONObject subresponse(String operation, String type, JSONObject q, String site, BiFunction<String, Map<String, String>, byte[]> rest,
			Map<String, Soe.Output> outputs) {
		switch (operation + "/" + type) {
		case "ssc/Woext_Extract_Version":
			return new JSONObject().put("VERSION", new JSONObject().put("version", Soe.VERSION));
		case "ssc/Woext_Extract_Profiles": {
			final JSONArray profiles = new JSONArray().put(profile(ALL));
			layers(rest).keySet().forEach(name -> profiles.put(profile(name)));
			return new JSONObject().put("EXTRACT_PROFILES", new JSONObject().put("EXTRACT_PROFILES", profiles).put("maxarea", MAX_AREA));
		}
		case "ssc/Woext_Extract_Export":
			return export(q.getJSONObject("GET_EXTRACT"), site, rest, outputs);
		case "ssc/Setup_Cleanup":
			return cleanup(q);
		default:
			throw new IllegalArgumentException("Unsupported subrequest: " + operation + " " + type);
		}
	}

	private static JSONObject profile(String name) {
		final JSONArray formats = new JSONArray();
		for (String format : FORMATS) {
			formats.put(new JSONObject().put("fileformat", format));
		}
		return new JSONObject().put("extract_profile", name).put("AVAILABLE_FORMATS", formats);
	}

	/** The map service's layers: id by name. */
	private static Map<String, Integer> layers(BiFunction<String, Map<String, String>, byte[]> rest) {
		final JSONObject info = json(rest.apply("services/Demo/MapServer", params("f", "json")));
		final Map<String, Integer> layers = new LinkedHashMap<>();
		for (Object o : info.getJSONArray("layers")) {
			layers.put(((JSONObject) o).getString("name"), ((JSONObject) o).getInt("id"));
		}
		return layers;
	}

	/** An extract: its profile's layers inside its area, as the file type asked; an error_woext for what it can't. */
	private static synchronized JSONObject export(JSONObject extract, String site, BiFunction<String, Map<String, String>, byte[]> rest, Map<String, Soe.Output> outputs) {
		final String format = extract.optString("fileformat");
		final String profile = extract.optString("extract_profile");
		final Map<String, Integer> layers = layers(rest);
		if (!Arrays.asList(FORMATS).contains(format)) {
			return woextError("EX1101", "file format not offered: " + format);
		}
		if (!profile.equals(ALL) && !layers.containsKey(profile)) {
			return woextError("EX1302", "no such extract profile: " + profile);
		}
		final int in = Geo.sr(epsg(extract.optString("input_crs_epsg")), 3857);
		final int out = Geo.sr(epsg(extract.optString("output_crs_epsg")), in);
		final Geometry area = area(extract);
		final double size = Geo.project(area, in, 3857).getArea();
		if (size > MAX_AREA) {
			return woextError("EX1201", "extract area too large: exportarea = " + size + ", maximumsize = " + MAX_AREA);
		}
		final Map<String, String> where = new TreeMap<>();
		for (Object o : extract.optJSONArray("LAYERS") == null ? new JSONArray() : extract.getJSONArray("LAYERS")) {
			final JSONObject layer = (JSONObject) o;
			where.put(layer.getString("layerName").toLowerCase(), layer.optString("definitionQuery", "1=1"));
		}
		final ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream files = new ZipOutputStream(zip)) {
			for (Map.Entry<String, Integer> layer : layers.entrySet()) {
				if (profile.equals(ALL) || profile.equals(layer.getKey())) {
					final JSONObject features = json(rest.apply("services/Demo/MapServer/" + layer.getValue() + "/query",
							params("where", where.getOrDefault(layer.getKey().toLowerCase(), "1=1"), "geometry", Geo.toJson(area, in).toString(),
									"geometryType", Geo.type(area), "inSR", String.valueOf(in), "spatialRel", "esriSpatialRelIntersects",
									"outFields", "*", "returnGeometry", "true", "outSR", String.valueOf(out), "f", "json")));
					files.putNextEntry(new ZipEntry(layer.getKey() + ".geojson"));
					files.write(geoJson(features, out).toString(2).getBytes(StandardCharsets.UTF_8));
					files.closeEntry();
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		final String name = "_extract" + (++written) + ".zip";
		outputs.put(name, new Soe.Output(200, "application/zip", zip.toByteArray()));
		return new JSONObject().put("out_reference", new JSONObject().put("href", site + "/rest/directories/arcgisoutput/" + name));
	}

	/** "31256" or "EPSG:31256" as the stand-in's spatial reference parameter; null if none. */
	private static String epsg(String code) {
		return code.isBlank() ? null : code;
	}

	/** The extract's area: its BOUNDARY polygon, else its EXTENT. */
	private static Geometry area(JSONObject extract) {
		final JSONObject boundary = extract.optJSONObject("BOUNDARY");
		final JSONArray coords = boundary == null ? null : boundary.optJSONArray("COORDS");
		if (coords != null && coords.length() >= 3) {
			final List<Coordinate> ring = new ArrayList<>();
			for (int i = 0; i < coords.length(); i++) {
				ring.add(new Coordinate(coords.getJSONObject(i).getDouble("x"), coords.getJSONObject(i).getDouble("y")));
			}
			if (!ring.get(0).equals2D(ring.get(ring.size() - 1))) {
				ring.add(ring.get(0));
			}
			return Geo.GF.createPolygon(ring.toArray(new Coordinate[0]));
		}
		final JSONObject e = extract.getJSONObject("EXTENT");
		return Geo.GF.toGeometry(new Envelope(e.getDouble("xmin"), e.getDouble("xmax"), e.getDouble("ymin"), e.getDouble("ymax")));
	}

	/** A query's features as a GeoJSON feature collection (its coordinates in the given spatial reference, which it names). */
	private static JSONObject geoJson(JSONObject query, int sr) {
		final JSONArray features = new JSONArray();
		for (Object o : query.getJSONArray("features")) {
			final JSONObject f = (JSONObject) o;
			features.put(new JSONObject().put("type", "Feature").put("properties", f.getJSONObject("attributes"))
					.put("geometry", geometry(Geo.fromJson(f.getJSONObject("geometry")))));
		}
		return new JSONObject().put("type", "FeatureCollection")
				.put("crs", new JSONObject().put("type", "name").put("properties", new JSONObject().put("name", "EPSG:" + sr)))
				.put("features", features);
	}

	private static JSONObject geometry(Geometry g) {
		if (g instanceof Point) {
			return new JSONObject().put("type", "Point").put("coordinates", position(g.getCoordinate()));
		}
		if (g instanceof LineString) {
			return new JSONObject().put("type", "LineString").put("coordinates", positions(g.getCoordinates()));
		}
		if (g instanceof Polygon) {
			return new JSONObject().put("type", "Polygon").put("coordinates", rings((Polygon) g));
		}
		final String type = g.getGeometryType();
		final JSONArray parts = new JSONArray();
		for (int i = 0; i < g.getNumGeometries(); i++) {
			final Geometry part = g.getGeometryN(i);
			parts.put(part instanceof Polygon ? rings((Polygon) part) : part instanceof Point ? position(part.getCoordinate()) : positions(part.getCoordinates()));
		}
		return new JSONObject().put("type", type).put("coordinates", parts);
	}

	private static JSONArray rings(Polygon p) {
		final JSONArray rings = new JSONArray().put(positions(p.getExteriorRing().getCoordinates()));
		for (int i = 0; i < p.getNumInteriorRing(); i++) {
			rings.put(positions(p.getInteriorRingN(i).getCoordinates()));
		}
		return rings;
	}

	private static JSONArray positions(Coordinate[] c) {
		final JSONArray list = new JSONArray();
		for (Coordinate p : c) {
			list.put(position(p));
		}
		return list;
	}

	private static JSONArray position(Coordinate p) {
		return new JSONArray().put(p.x).put(p.y);
	}

	/** The status of the cleanup jobs as given (share and service: canceled, or start and interval); none has run. */
	private static JSONObject cleanup(JSONObject q) {
		final JSONObject answer = new JSONObject();
		for (String job : new String[] { "share", "service" }) {
			final JSONObject given = q.optJSONObject(job) == null ? new JSONObject().put("cancel", true) : q.getJSONObject(job);
			final String report = given.optBoolean("cancel") ? "canceled"
					: "scheduled every " + given.optInt("interval_hours") + " h from " + given.optLong("start_millis")
							+ (given.has("share_path") ? " in " + given.getString("share_path") : "");
			answer.put("status_" + job, new JSONObject().put("failed", false).put("report", report));
		}
		return answer;
	}

	private static JSONObject woextError(String id, String message) {
		return new JSONObject().put("error_woext", new JSONObject().put("level", "error").put("error_id", id).put("errormsg", message));
	}

	private static Map<String, String> params(String... pairs) {
		final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		for (int i = 0; i < pairs.length; i += 2) {
			p.put(pairs[i], pairs[i + 1]);
		}
		return p;
	}

	private static JSONObject json(byte[] body) {
		return new JSONObject(new String(body, StandardCharsets.UTF_8));
	}
}
