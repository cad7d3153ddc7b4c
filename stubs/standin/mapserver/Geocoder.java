package standin.mapserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;

import org.json.JSONArray;
import org.json.JSONObject;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.linearref.LengthIndexedLine;
import org.locationtech.jts.operation.distance.DistanceOp;

/**
 * A STAND-IN for an outside geocoding server: ArcGIS Server's geocode service ({@link #SERVICE},
 * GeocodeServer) on the map server stand-in, answering from the stand-in's own data (the Places and
 * Roads of the Demo map service, read through the stand-in's query): a place is found by its name,
 * its address being the road nearest to it (match level POI, its category as its type); a road by
 * its name, located at its middle (match level StreetName). find takes the search text (text, or
 * SingleLine; "*" finds all, an empty text none) and gives the candidates whose name and address
 * hold every word of it, scored 100 when the name is the text, else 80, best first, at most
 * maxLocations, within bbox if given, in outSR (default WGS 84). reverseGeocode gives the address
 * of the place nearest to a location within distance meters (default 100), else of the nearest
 * road within it.
 */
final class Geocoder {

	/** The service, below rest/. */
	static final String SERVICE = "services/Demo/GeocodeServer";
	private static final String PLACES = "services/Demo/MapServer/0/query";
	private static final String ROADS = "services/Demo/MapServer/1/query";

	private Geocoder() {
	}

	/** A place or road that can be found: its name, address, match level, type, shape and location (EPSG:3857). */
	private record Candidate(String name, String street, String level, String type, Geometry shape, Point location) {
	}

	/**
	 * The answer for a path below the service ("" for the service, "/find", "/reverseGeocode").
	 *
	 * @param rest the stand-in's ArcGIS REST API: the JSON answer for a path below arcgis/rest/
	 */
	static JSONObject answer(String path, Map<String, String> p, BiFunction<String, Map<String, String>, JSONObject> rest) {
		final String operation = path.replaceFirst("^/", "");
		switch (operation) {
		case "":
			return new JSONObject().put("currentVersion", 10.91).put("serviceDescription", "Places and roads of the map server stand-in")
					.put("addressFields", new JSONArray().put(new JSONObject().put("name", "Address").put("type", "esriFieldTypeString").put("length", 100)))
					.put("singleLineAddressField", new JSONObject().put("name", "SingleLine").put("type", "esriFieldTypeString").put("length", 100))
					.put("candidateFields", new JSONArray().put(new JSONObject().put("name", "Score").put("type", "esriFieldTypeDouble"))
							.put(new JSONObject().put("name", "Addr_type").put("type", "esriFieldTypeString")))
					.put("spatialReference", Geo.srJson(4326)).put("capabilities", "Geocode,ReverseGeocode");
		case "find":
			return find(p, candidates(rest));
		case "reverseGeocode":
			return reverse(p, candidates(rest));
		default:
			throw new IllegalArgumentException("Unsupported operation: " + operation);
		}
	}

	private static List<Candidate> candidates(BiFunction<String, Map<String, String>, JSONObject> rest) {
		final Map<String, String> all = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		all.putAll(Map.of("where", "1=1", "outFields", "*", "outSR", "3857", "returnM", "false", "f", "json"));
		final List<Candidate> roads = new ArrayList<>();
		for (Object o : rest.apply(ROADS, all).getJSONArray("features")) {
			final Geometry line = Geo.fromJson(((JSONObject) o).getJSONObject("geometry"));
			final String name = ((JSONObject) o).getJSONObject("attributes").optString("NAME", "");
			final Point middle = Geo.GF.createPoint(new LengthIndexedLine(line).extractPoint(line.getLength() / 2));
			roads.add(new Candidate(name, name, "StreetName", "Street", line, middle));
		}
		final List<Candidate> result = new ArrayList<>();
		for (Object o : rest.apply(PLACES, all).getJSONArray("features")) {
			final Point point = (Point) Geo.fromJson(((JSONObject) o).getJSONObject("geometry"));
			final JSONObject attributes = ((JSONObject) o).getJSONObject("attributes");
			final String street = roads.stream().min(Comparator.comparingDouble(r -> r.shape.distance(point))).map(Candidate::name).orElse("");
			result.add(new Candidate(attributes.optString("NAME", ""), street, "POI", attributes.optString("CATEGORY", ""), point, point));
		}
		result.addAll(roads);
		return result;
	}

	private static JSONObject find(Map<String, String> p, List<Candidate> candidates) {
		final String text = p.containsKey("text") ? p.get("text") : p.getOrDefault("SingleLine", "");
		final int max = Integer.parseInt(p.getOrDefault("maxLocations", "20").trim());
		final int outSR = Geo.sr(p.get("outSR"), 4326);
		Envelope bbox = null;
		if (p.get("bbox") != null && !p.get("bbox").isBlank()) {
			final JSONObject b = new JSONObject(p.get("bbox"));
			bbox = Geo.project(new Envelope(b.getDouble("xmin"), b.getDouble("xmax"), b.getDouble("ymin"), b.getDouble("ymax")),
					Geo.sr(b.opt("spatialReference"), 4326), 3857);
		}
		final String[] words = text.trim().toLowerCase(Locale.ROOT).split("[\\s,]+");
		final List<JSONObject> found = new ArrayList<>();
		for (Candidate c : candidates) {
			final String label = (c.name + " " + c.street).toLowerCase(Locale.ROOT);
			boolean match = !text.isBlank();
			for (String word : words) {
				match &= text.trim().equals("*") || label.contains(word);
			}
			if (match && (bbox == null || bbox.contains(c.location.getCoordinate()))) {
				final int score = c.name.equalsIgnoreCase(text.trim()) ? 100 : 80;
				final Coordinate at = Geo.project(c.location, 3857, outSR).getCoordinate();
				// the extent: the road's, 250 m around a place
				final Envelope shape = c.shape.getEnvelopeInternal();
				shape.expandBy(c.shape == c.location ? 250 : 0);
				final Envelope e = Geo.project(shape, 3857, outSR);
				found.add(new JSONObject().put("name", c.name)
						.put("extent", new JSONObject().put("xmin", e.getMinX()).put("ymin", e.getMinY()).put("xmax", e.getMaxX()).put("ymax", e.getMaxY()))
						.put("feature", new JSONObject().put("geometry", new JSONObject().put("x", at.x).put("y", at.y))
								.put("attributes", new JSONObject().put("Score", score).put("Addr_type", c.level).put("Type", c.type)
										.put("StName", c.street).put("Match_addr", c.name))));
			}
		}
		found.sort(Comparator.comparingInt(o -> -o.getJSONObject("feature").getJSONObject("attributes").getInt("Score")));
		return new JSONObject().put("spatialReference", Geo.srJson(outSR)).put("locations", new JSONArray(found.subList(0, Math.min(max, found.size()))));
	}

	private static JSONObject reverse(Map<String, String> p, List<Candidate> candidates) {
		final String location = p.get("location");
		if (location == null || location.isBlank()) {
			throw new IllegalArgumentException("'location' parameter not specified");
		}
		final Point point;
		if (location.trim().startsWith("{")) {
			final JSONObject l = new JSONObject(location);
			point = (Point) Geo.project(Geo.fromJson(l), Geo.sr(l.opt("spatialReference"), 4326), 3857);
		} else {
			final String[] xy = location.split(",");
			point = (Point) Geo.project(Geo.GF.createPoint(new Coordinate(Double.parseDouble(xy[0].trim()), Double.parseDouble(xy[1].trim()))), 4326, 3857);
		}
		final double distance = p.get("distance") == null || p.get("distance").isBlank() ? 100 : Double.parseDouble(p.get("distance").trim());
		final int outSR = Geo.sr(p.get("outSR"), 4326);
		Candidate nearest = null;
		double nearestDistance = Double.POSITIVE_INFINITY;
		for (String level : new String[] { "POI", "StreetName" }) {
			for (Candidate c : candidates) {
				final Coordinate[] ends = DistanceOp.nearestPoints(c.shape, point);
				final double ground = Geo.distance(Geo.project(Geo.GF.createPoint(ends[0]), 3857, 4326).getCoordinate(),
						Geo.project(point, 3857, 4326).getCoordinate());
				if (c.level.equals(level) && ground <= distance && ground < nearestDistance) {
					nearest = c;
					nearestDistance = ground;
				}
			}
			if (nearest != null) {
				break;
			}
		}
		if (nearest == null) {
			return new JSONObject().put("error", new JSONObject().put("code", 400).put("message", "Cannot perform query. Invalid query parameters.")
					.put("details", new JSONArray().put("Unable to find address for the specified location.")));
		}
		final Coordinate at = Geo.project(nearest.location, 3857, outSR).getCoordinate();
		final String address = nearest.level.equals("POI") ? nearest.name + ", " + nearest.street : nearest.name;
		return new JSONObject().put("address", new JSONObject().put("address", address).put("loc_name", "Demo"))
				.put("location", new JSONObject().put("x", at.x).put("y", at.y).put("spatialReference", Geo.srJson(outSR)));
	}
}
