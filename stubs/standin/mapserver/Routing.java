package standin.mapserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;

import org.json.JSONArray;
import org.json.JSONObject;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.linearref.LengthIndexedLine;
import org.locationtech.jts.operation.union.UnaryUnionOp;

/**
 * A STAND-IN for an outside network analysis server: ArcGIS Server's network analysis service
 * ({@link #SERVICE}, NAServer) with one route layer, {@link #LAYER}, on the map server stand-in. It
 * computes routes on the stand-in's own Roads (layer 1 of the Demo map service, read through the
 * stand-in's query, so edits count): the roads, noded where they cross (JTS), are the network's
 * edges; a road's speed is 50 km/h with four lanes or more, else 30 km/h. A stop is located on the
 * nearest road within {@link #TOLERANCE} map units, else it is skipped as unlocated; the route
 * between two stops is the cheapest way along the roads (Dijkstra) by the impedance the solve names,
 * TravelTime (minutes) or Kilometers, a stop that can't be reached from the one before it is skipped
 * as unreached (both with the messages such a server gives). findBestSequence orders the stops between
 * the preserved ends by the cheapest total. The answer holds the route (its path, Total_Kilometers,
 * Total_TravelTime), the directions (depart, one maneuver per road followed, turning left or right
 * where the road changes, arrive at each stop; lengths in the directions' unit, times in minutes,
 * each with its compressed geometry) and the messages.
 */
final class Routing {

	/** The service, below rest/. */
	static final String SERVICE = "services/Route/NAServer";
	static final String LAYER = "Route";
	private static final String ROADS = "services/Demo/MapServer/1";
	/** The farthest a stop may lie from a road to be located on it, in map units (EPSG:3857). */
	static final double TOLERANCE = 5000;
	private static final String TIME = "TravelTime";
	private static final String LENGTH = "Kilometers";
	private static final Map<String, Double> LENGTH_UNITS = Map.of("esriNAUKilometers", 1d, "esriNAUMeters", 1000d,
			"esriNAUMiles", 1 / 1.609344, "esriNAUFeet", 1000 / 0.3048);

	private Routing() {
	}

	/**
	 * The answer for a path below the service ("" for the service, "/Route" for the route layer,
	 * "/Route/solve").
	 *
	 * @param rest the stand-in's ArcGIS REST API: the JSON answer for a path below arcgis/rest/
	 */
	static JSONObject answer(String path, Map<String, String> p, BiFunction<String, Map<String, String>, JSONObject> rest) {
		final String[] s = path.replaceFirst("^/", "").split("/");
		if (s[0].isEmpty()) {
			return new JSONObject().put("currentVersion", 10.91).put("serviceDescription", "Routes on the roads of the map server stand-in")
					.put("routeLayers", new JSONArray().put(LAYER)).put("serviceAreaLayers", new JSONArray())
					.put("closestFacilityLayers", new JSONArray());
		}
		if (!s[0].equalsIgnoreCase(LAYER)) {
			throw new IllegalArgumentException("Network layer not found: " + s[0]);
		}
		if (s.length == 1) {
			return layerInfo();
		}
		if (s.length == 2 && s[1].equalsIgnoreCase("solve")) {
			final Map<String, String> all = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
			all.putAll(Map.of("where", "1=1", "outFields", "*", "outSR", "3857", "returnM", "false", "f", "json"));
			return solve(p, new Network(rest.apply(ROADS + "/query", all)));
		}
		throw new IllegalArgumentException("Unsupported operation: " + path);
	}

	private static JSONObject layerInfo() {
		final JSONArray stopFields = new JSONArray().put(field("Name")).put(field("Attr_" + TIME, TIME)).put(field("Attr_" + LENGTH, LENGTH));
		return new JSONObject().put("currentVersion", 10.91).put("layerName", LAYER).put("layerType", "esriNAServerRouteLayer")
				.put("impedance", TIME).put("accumulateAttributeNames", new JSONArray().put(LENGTH).put(TIME))
				.put("restrictUTurns", "esriNFSBAllowBacktrack").put("useHierarchy", false).put("findBestSequence", false)
				.put("preserveFirstStop", true).put("preserveLastStop", true).put("directionsLanguage", "en")
				.put("directionsLengthUnits", "esriNAUKilometers").put("directionsTimeAttribute", TIME)
				.put("outputSpatialReference", Geo.srJson(3857)).put("attributeParameterValues", new JSONArray())
				.put("networkClasses", new JSONArray().put(new JSONObject().put("className", "Stops").put("fields", stopFields))
						.put(new JSONObject().put("className", "Barriers").put("fields", new JSONArray().put(field("Name")))))
				.put("networkDataset", new JSONObject().put("name", "Roads").put("networkAttributes", new JSONArray()
						.put(new JSONObject().put("name", TIME).put("units", "esriNAUMinutes").put("usageType", "esriNAUTCost"))
						.put(new JSONObject().put("name", LENGTH).put("units", "esriNAUKilometers").put("usageType", "esriNAUTCost"))));
	}

	private static JSONObject field(String name, String... candidates) {
		return new JSONObject().put("fieldName", name).put("candidateFields", new JSONArray(Arrays.asList(candidates)));
	}

	// --- the network

	/** A road between two nodes: its line (EPSG:3857), name, speed and ground length. */
	private record Edge(LineString line, String name, double speed, int from, int to, double km) {
	}

	/** A stop located on an edge, at an index of its line. */
	private record Location(String name, Point point, Edge edge, double index) {
	}

	/** A part of a way: a piece of an edge's line, followed in its direction. */
	private record Piece(LineString line, String name, double km, double minutes) {
	}

	/** The way between two stops: its pieces and cost. */
	private record Way(List<Piece> pieces, double cost) {
	}

	/** The roads noded where they cross: the edges and, by node, the edges at it. */
	private static final class Network {
		final List<Edge> edges = new ArrayList<>();
		final List<List<Edge>> at = new ArrayList<>();
		private final Map<Coordinate, Integer> nodes = new LinkedHashMap<>();

		Network(JSONObject roads) {
			final List<Geometry> lines = new ArrayList<>();
			final List<JSONObject> attributes = new ArrayList<>();
			for (Object o : roads.getJSONArray("features")) {
				lines.add(Geo.fromJson(((JSONObject) o).getJSONObject("geometry")));
				attributes.add(((JSONObject) o).getJSONObject("attributes"));
			}
			if (lines.isEmpty()) {
				return;
			}
			final Geometry noded = UnaryUnionOp.union(lines);
			for (int i = 0; i < noded.getNumGeometries(); i++) {
				final LineString line = (LineString) noded.getGeometryN(i);
				// the road the piece lies on
				final Point middle = Geo.GF.createPoint(new LengthIndexedLine(line).extractPoint(line.getLength() / 2));
				int road = 0;
				for (int r = 1; r < lines.size(); r++) {
					if (lines.get(r).distance(middle) < lines.get(road).distance(middle)) {
						road = r;
					}
				}
				final Edge edge = new Edge(line, attributes.get(road).optString("NAME", "road"),
						attributes.get(road).optInt("LANES", 2) >= 4 ? 50 : 30, node(line.getCoordinateN(0)),
						node(line.getCoordinateN(line.getNumPoints() - 1)), km(line));
				edges.add(edge);
				at.get(edge.from).add(edge);
				at.get(edge.to).add(edge);
			}
		}

		private int node(Coordinate c) {
			return nodes.computeIfAbsent(new Coordinate(c.x, c.y), k -> {
				at.add(new ArrayList<>());
				return nodes.size();
			});
		}

		/** The stop on its nearest edge; null when none is within the tolerance. */
		Location locate(String name, Point point) {
			Edge nearest = null;
			for (Edge e : edges) {
				if (e.line.distance(point) <= TOLERANCE && (nearest == null || e.line.distance(point) < nearest.line.distance(point))) {
					nearest = e;
				}
			}
			return nearest == null ? null : new Location(name, point, nearest, new LengthIndexedLine(nearest.line).project(point.getCoordinate()));
		}

		/** The cheapest way from a to b; null when b can't be reached. */
		Way way(Location a, Location b, boolean time) {
			Way best = null;
			if (a.edge == b.edge) {
				best = way(List.of(piece(a.edge, a.index, b.index)), time);
			}
			for (int startEnd = 0; startEnd < 2; startEnd++) {
				final int start = startEnd == 0 ? a.edge.from : a.edge.to;
				final Piece first = piece(a.edge, a.index, startEnd == 0 ? 0 : a.edge.line.getLength());
				final double[] cost = new double[at.size()];
				final Edge[] via = new Edge[at.size()];
				dijkstra(start, cost, via, time);
				for (int endEnd = 0; endEnd < 2; endEnd++) {
					final int end = endEnd == 0 ? b.edge.from : b.edge.to;
					if (Double.isInfinite(cost[end])) {
						continue;
					}
					final List<Piece> pieces = new ArrayList<>(List.of(first));
					final List<Piece> between = new ArrayList<>();
					for (int n = end; n != start; n = via[n].from == n ? via[n].to : via[n].from) {
						final Edge e = via[n];
						between.add(0, e.to == n ? piece(e, 0, e.line.getLength()) : piece(e, e.line.getLength(), 0));
					}
					pieces.addAll(between);
					pieces.add(piece(b.edge, endEnd == 0 ? 0 : b.edge.line.getLength(), b.index));
					final Way w = way(pieces, time);
					if (best == null || w.cost < best.cost) {
						best = w;
					}
				}
			}
			return best;
		}

		private void dijkstra(int start, double[] cost, Edge[] via, boolean time) {
			Arrays.fill(cost, Double.POSITIVE_INFINITY);
			cost[start] = 0;
			final boolean[] done = new boolean[cost.length];
			while (true) {
				int n = -1;
				for (int i = 0; i < cost.length; i++) {
					if (!done[i] && !Double.isInfinite(cost[i]) && (n < 0 || cost[i] < cost[n])) {
						n = i;
					}
				}
				if (n < 0) {
					return;
				}
				done[n] = true;
				for (Edge e : at.get(n)) {
					final int other = e.from == n ? e.to : e.from;
					final double c = cost[n] + (time ? minutes(e.km, e.speed) : e.km);
					if (c < cost[other]) {
						cost[other] = c;
						via[other] = e;
					}
				}
			}
		}

		private static Piece piece(Edge e, double from, double to) {
			final LineString line = (LineString) new LengthIndexedLine(e.line).extractLine(from, to);
			final double km = km(line);
			return new Piece(line, e.name, km, minutes(km, e.speed));
		}

		private static Way way(List<Piece> pieces, boolean time) {
			return new Way(pieces, pieces.stream().mapToDouble(p -> time ? p.minutes : p.km).sum());
		}
	}

	private static double km(LineString line) {
		return Geo.geodesicLength(Geo.project(line, 3857, 4326)) / 1000;
	}

	private static double minutes(double km, double speed) {
		return km / speed * 60;
	}

	// --- solve

	private static JSONObject solve(Map<String, String> p, Network network) {
		final String impedance = MapServerStandIn.opt(p, "impedanceAttributeName", TIME);
		if (!impedance.equalsIgnoreCase(TIME) && !impedance.equalsIgnoreCase(LENGTH)) {
			return error("Invalid value for impedanceAttributeName: " + impedance);
		}
		final boolean time = impedance.equalsIgnoreCase(TIME);
		final String unit = MapServerStandIn.opt(p, "directionsLengthUnits", "esriNAUKilometers");
		if (!LENGTH_UNITS.containsKey(unit)) {
			return error("Invalid value for directionsLengthUnits: " + unit);
		}
		final int outSR = Geo.sr(p.get("outSR"), 3857);
		final JSONArray messages = new JSONArray();
		final List<String> errors = new ArrayList<>();
		// the stops: a feature set (or its features) of points, or "x,y;x,y"
		final List<Location> stops = new ArrayList<>();
		final String stopsParam = p.get("stops");
		if (stopsParam == null || stopsParam.isBlank()) {
			return error("'stops' parameter not specified");
		}
		final List<JSONObject> features = new ArrayList<>();
		final String trimmed = stopsParam.trim();
		if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
			final JSONArray array = trimmed.startsWith("[") ? new JSONArray(trimmed) : new JSONObject(trimmed).getJSONArray("features");
			array.forEach(f -> features.add((JSONObject) f));
		} else {
			for (String xy : trimmed.split(";")) {
				final String[] c = xy.split(",");
				features.add(new JSONObject().put("geometry", new JSONObject().put("x", Double.parseDouble(c[0].trim())).put("y", Double.parseDouble(c[1].trim()))));
			}
		}
		for (int i = 0; i < features.size(); i++) {
			final JSONObject f = features.get(i);
			final JSONObject attributes = f.optJSONObject("attributes");
			final String name = attributes != null && attributes.has("Name") ? attributes.get("Name").toString() : "Location " + (i + 1);
			final JSONObject g = f.getJSONObject("geometry");
			final Point point = (Point) Geo.project(Geo.fromJson(g), Geo.sr(g.opt("spatialReference"), 3857), 3857);
			final Location location = network.locate(name, point);
			if (location == null) {
				final String message = "Location \"" + name + "\" in \"Stops\" is unlocated.";
				errors.add(message);
				messages.put(message(50, message));
			} else {
				stops.add(location);
			}
		}
		if (stops.size() < 2) {
			errors.add("Need at least 2 valid stops.");
			return error(errors);
		}
		if ("true".equalsIgnoreCase(p.get("findBestSequence"))) {
			order(stops, network, time, !"false".equalsIgnoreCase(p.get("preserveFirstStop")), !"false".equalsIgnoreCase(p.get("preserveLastStop")));
		}
		// the ways between the stops, an unreached stop skipped
		final List<Location> visited = new ArrayList<>(List.of(stops.get(0)));
		final List<Way> ways = new ArrayList<>();
		for (int i = 1; i < stops.size(); i++) {
			final Way w = network.way(visited.get(visited.size() - 1), stops.get(i), time);
			if (w == null) {
				final String message = "Location \"" + stops.get(i).name + "\" was unreached.";
				errors.add(message);
				messages.put(message(50, message));
			} else {
				ways.add(w);
				visited.add(stops.get(i));
			}
		}
		if (ways.isEmpty()) {
			errors.add("No solution found.");
			return error(errors);
		}
		// the route
		final List<Coordinate> path = new ArrayList<>();
		double km = 0;
		double minutes = 0;
		for (Way w : ways) {
			for (Piece piece : w.pieces) {
				for (Coordinate c : piece.line.getCoordinates()) {
					if (path.isEmpty() || !path.get(path.size() - 1).equals2D(c)) {
						path.add(c);
					}
				}
				km += piece.km;
				minutes += piece.minutes;
			}
		}
		final LineString line = Geo.GF.createLineString(path.size() > 1 ? path.toArray(new Coordinate[0])
				: new Coordinate[] { path.get(0), path.get(0) });
		final String routeName = visited.get(0).name + " - " + visited.get(visited.size() - 1).name;
		final JSONObject route = new JSONObject().put("attributes", new JSONObject().put("ObjectID", 1).put("Name", routeName)
				.put("FirstStopID", 1).put("LastStopID", visited.size()).put("StopCount", visited.size())
				.put("Total_" + TIME, minutes).put("Total_" + LENGTH, km).put("Shape_Length", line.getLength()))
				.put("geometry", Geo.toJson(Geo.project(line, 3857, outSR), outSR));
		final JSONObject answer = new JSONObject().put("messages", messages)
				.put("routes", new JSONObject().put("fieldAliases", new JSONObject()).put("geometryType", "esriGeometryPolyline")
						.put("spatialReference", Geo.srJson(outSR)).put("features", new JSONArray().put(route)));
		if (!"false".equalsIgnoreCase(p.get("returnDirections"))) {
			answer.put("directions", new JSONArray().put(directions(visited, ways, routeName, line, km, minutes, LENGTH_UNITS.get(unit), outSR)));
		}
		return answer;
	}

	/** Orders the stops between the preserved ends by the cheapest total (all orders: the stops are few). */
	private static void order(List<Location> stops, Network network, boolean time, boolean first, boolean last) {
		final int from = first ? 1 : 0;
		final int to = last ? stops.size() - 1 : stops.size();
		final List<List<Location>> best = new ArrayList<>(List.of(new ArrayList<>(stops)));
		final double[] bestCost = { cost(stops, network, time) };
		permute(new ArrayList<>(stops), from, to, network, time, best, bestCost);
		stops.clear();
		stops.addAll(best.get(0));
	}

	private static void permute(List<Location> stops, int k, int to, Network network, boolean time, List<List<Location>> best, double[] bestCost) {
		if (k >= to - 1) {
			final double c = cost(stops, network, time);
			if (c < bestCost[0]) {
				bestCost[0] = c;
				best.set(0, new ArrayList<>(stops));
			}
			return;
		}
		for (int i = k; i < to; i++) {
			Collections.swap(stops, k, i);
			permute(stops, k + 1, to, network, time, best, bestCost);
			Collections.swap(stops, k, i);
		}
	}

	private static double cost(List<Location> stops, Network network, boolean time) {
		double c = 0;
		for (int i = 1; i < stops.size(); i++) {
			final Way w = network.way(stops.get(i - 1), stops.get(i), time);
			c += w == null ? 1e12 : w.cost;
		}
		return c;
	}

	/** The directions: depart, a maneuver per road followed, arrive at each stop. */
	private static JSONObject directions(List<Location> stops, List<Way> ways, String routeName, LineString line, double km, double minutes,
			double unit, int outSR) {
		final JSONArray features = new JSONArray();
		features.put(maneuver("Start at " + stops.get(0).name, 0, 0, "esriDMTDepart", List.of(stops.get(0).point.getCoordinate()), outSR));
		for (int w = 0; w < ways.size(); w++) {
			String name = null;
			List<Coordinate> coordinates = new ArrayList<>();
			double length = 0;
			double time = 0;
			String type = "esriDMTStraight";
			String text = null;
			for (Piece piece : ways.get(w).pieces) {
				if (piece.km == 0) {
					continue;
				}
				if (!piece.name.equals(name)) {
					if (name != null) {
						features.put(maneuver(text, length * unit, time, type, coordinates, outSR));
						type = turn(coordinates, piece.line);
						coordinates = new ArrayList<>();
						length = 0;
						time = 0;
					}
					name = piece.name;
					text = ("esriDMTStraight".equals(type) ? "Go " + heading(piece.line) + " on " : type.equals("esriDMTTurnLeft") ? "Turn left on " : "Turn right on ")
							+ name;
				}
				for (Coordinate c : piece.line.getCoordinates()) {
					if (coordinates.isEmpty() || !coordinates.get(coordinates.size() - 1).equals2D(c)) {
						coordinates.add(c);
					}
				}
				length += piece.km;
				time += piece.minutes;
			}
			if (name != null) {
				features.put(maneuver(text, length * unit, time, type, coordinates, outSR));
			}
			features.put(maneuver("Arrive at " + stops.get(w + 1).name, 0, 0, "esriDMTStop", List.of(stops.get(w + 1).point.getCoordinate()), outSR));
		}
		final Envelope e = Geo.project(line.getEnvelopeInternal(), 3857, outSR);
		return new JSONObject().put("routeId", 1).put("routeName", routeName)
				.put("summary", new JSONObject().put("totalLength", km * unit).put("totalTime", minutes).put("totalDriveTime", minutes)
						.put("envelope", new JSONObject().put("xmin", e.getMinX()).put("ymin", e.getMinY()).put("xmax", e.getMaxX())
								.put("ymax", e.getMaxY()).put("spatialReference", Geo.srJson(outSR))))
				.put("features", features);
	}

	private static JSONObject maneuver(String text, double length, double minutes, String type, List<Coordinate> coordinates, int outSR) {
		return new JSONObject().put("attributes", new JSONObject().put("length", length).put("time", minutes).put("text", text)
				.put("maneuverType", type)).put("compressedGeometry", compress(coordinates, outSR));
	}

	/** Left or right from the last direction of the way so far into the next line. */
	private static String turn(List<Coordinate> before, LineString next) {
		final Coordinate a = before.get(before.size() - 2);
		final Coordinate b = before.get(before.size() - 1);
		final Coordinate c = next.getCoordinateN(1);
		final double cross = (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x);
		return cross > 0 ? "esriDMTTurnLeft" : "esriDMTTurnRight";
	}

	private static String heading(LineString line) {
		final Coordinate a = line.getCoordinateN(0);
		final Coordinate b = line.getCoordinateN(1);
		final double angle = Math.toDegrees(Math.atan2(b.x - a.x, b.y - a.y));
		final String[] names = { "north", "northeast", "east", "southeast", "south", "southwest", "west", "northwest" };
		return names[Math.floorMod(Math.round(angle / 45), 8)];
	}

	/**
	 * A line (EPSG:3857) in the spatial reference out as a compressed geometry string (as the
	 * program's PolylineDecoder reads it): the xy scale (whole meters, millionths of a degree), then
	 * each point's x and y as differences from the point before, each number signed and in base 32.
	 */
	private static String compress(List<Coordinate> coordinates, int out) {
		final int scale = out == 3857 ? 1 : 1000000;
		final StringBuilder s = new StringBuilder(number(scale));
		long x = 0;
		long y = 0;
		for (Coordinate c : Geo.project(Geo.GF.createMultiPointFromCoords(coordinates.toArray(new Coordinate[0])), 3857, out).getCoordinates()) {
			s.append(number(Math.round(c.x * scale) - x)).append(number(Math.round(c.y * scale) - y));
			x = Math.round(c.x * scale);
			y = Math.round(c.y * scale);
		}
		return s.toString();
	}

	private static String number(long n) {
		return (n < 0 ? "-" : "+") + Long.toString(Math.abs(n), 32);
	}

	private static JSONObject message(int type, String description) {
		return new JSONObject().put("type", type).put("description", description);
	}

	private static JSONObject error(String detail) {
		return error(List.of(detail));
	}

	private static JSONObject error(List<String> details) {
		return new JSONObject().put("error", new JSONObject().put("code", 400).put("message", "Unable to complete operation.")
				.put("details", new JSONArray(details)));
	}
}
