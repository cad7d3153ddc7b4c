package standin.mapserver;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.BiFunction;

import org.json.JSONArray;
import org.json.JSONObject;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;

/**
 * A STAND-IN's network trace on the map server stand-in's own data, for the server extension's trace
 * (Soe: ssc Nettrace_Run_Analysis) and the GEONIS trace service (Geonis). The network is the Roads
 * (layer {@link #ROADS}, its edges), as the map service answers them now (edits included): roads are
 * connected where their ends meet; a place (layer {@link #PLACES}) on a road is a junction of it. A
 * trace goes from its flags (a road, or the roads through a place) along the roads, never over a
 * barrier (a road, or a place: a road through it or the roads meeting at it): find connected gives
 * the roads reached, find disconnected the others, downstream and upstream follow the roads' digitized
 * direction (from the end a road starts at to the one it ends at, and back). The answer is the roads
 * reached and the places on them, by layer.
 */
final class Nettrace {

	static final int PLACES = 0;
	static final int ROADS = 1;
	/** Ends within this distance (m) meet; a place within it lies on a road. */
	private static final double TOLERANCE = 0.5;

	/** The kinds of trace (the server extension's names; the GEONIS trace finds connected roads). */
	static final String CONNECTED = "find-connected";
	static final String DISCONNECTED = "find-disconnected";
	static final String DOWNSTREAM = "trace-downstream";
	static final String UPSTREAM = "trace-upstream";

	/** The roads and places by object id. */
	private final Map<Integer, Geometry> roads = new TreeMap<>();
	private final Map<Integer, Geometry> places = new TreeMap<>();
	/** The ends of the roads' paths: first its from end, then its to end. */
	private final Map<Integer, List<String[]>> ends = new LinkedHashMap<>();

	private final Set<Integer> startRoads = new LinkedHashSet<>();
	private final Set<Integer> blockedRoads = new LinkedHashSet<>();
	private final Set<String> blockedEnds = new LinkedHashSet<>();

	/**
	 * The network of the stand-in's map service as it is now.
	 *
	 * @param rest the stand-in's ArcGIS REST API: the JSON answer for a path below arcgis/rest/
	 */
	Nettrace(BiFunction<String, Map<String, String>, JSONObject> rest) {
		read(rest, ROADS, roads);
		read(rest, PLACES, places);
		roads.forEach((id, road) -> {
			final List<String[]> list = new ArrayList<>();
			for (int i = 0; i < road.getNumGeometries(); i++) {
				final Coordinate[] c = ((LineString) road.getGeometryN(i)).getCoordinates();
				list.add(new String[] { key(c[0]), key(c[c.length - 1]) });
			}
			ends.put(id, list);
		});
	}

	/** The features of a layer of the map service, by object id. */
	private static void read(BiFunction<String, Map<String, String>, JSONObject> rest, int layer, Map<Integer, Geometry> into) {
		final Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		q.put("where", "1=1");
		q.put("outFields", "OBJECTID");
		q.put("returnGeometry", "true");
		q.put("returnM", "false");
		q.put("f", "json");
		final JSONObject result = rest.apply("services/Demo/MapServer/" + layer + "/query", q);
		for (Object o : result.getJSONArray("features")) {
			final JSONObject f = (JSONObject) o;
			into.put(f.getJSONObject("attributes").getInt("OBJECTID"), Geo.fromJson(f.getJSONObject("geometry")));
		}
	}

	private static String key(Coordinate c) {
		return Math.round(c.x / TOLERANCE) + "," + Math.round(c.y / TOLERANCE);
	}

	/** A flag: the road, or the roads through the place. */
	Nettrace flag(int layer, int objectId) {
		startRoads.addAll(layer == ROADS ? List.of(objectId) : roadsThrough(objectId));
		return this;
	}

	/** A barrier: the road, or the place (the roads through it, the ends at it). */
	Nettrace barrier(int layer, int objectId) {
		if (layer == ROADS) {
			blockedRoads.add(objectId);
		} else if (places.containsKey(objectId)) {
			final String at = key(places.get(objectId).getCoordinate());
			for (int road : roadsThrough(objectId)) {
				if (ends.get(road).stream().noneMatch(e -> e[0].equals(at) || e[1].equals(at))) {
					blockedRoads.add(road);
				}
			}
			blockedEnds.add(at);
		}
		return this;
	}

	private List<Integer> roadsThrough(int place) {
		final List<Integer> list = new ArrayList<>();
		final Geometry point = places.get(place);
		if (point != null) {
			roads.forEach((id, road) -> {
				if (road.distance(point) <= TOLERANCE) {
					list.add(id);
				}
			});
		}
		return list;
	}

	/**
	 * The trace of the kind from the flags: the roads reached (in the order reached) and the places on them, at most
	 * max features (none for 0 or less), by layer.
	 */
	Map<Integer, List<Integer>> trace(String kind, int max) {
		final Set<Integer> reached = reach(kind);
		final Set<Integer> found = new LinkedHashSet<>();
		if (DISCONNECTED.equals(kind)) {
			roads.keySet().stream().filter(id -> !reached.contains(id)).forEach(found::add);
		} else {
			found.addAll(reached);
		}
		final Map<Integer, List<Integer>> result = new LinkedHashMap<>();
		int count = 0;
		for (int road : found) {
			if (max > 0 && count++ >= max) {
				return result;
			}
			result.computeIfAbsent(ROADS, k -> new ArrayList<>()).add(road);
		}
		for (Map.Entry<Integer, Geometry> place : places.entrySet()) {
			final String at = key(place.getValue().getCoordinate());
			if (!blockedEnds.contains(at) && found.stream().anyMatch(road -> roads.get(road).distance(place.getValue()) <= TOLERANCE)) {
				if (max > 0 && count++ >= max) {
					return result;
				}
				result.computeIfAbsent(PLACES, k -> new ArrayList<>()).add(place.getKey());
			}
		}
		return result;
	}

	/** The roads reached from the flags' roads over their ends (downstream and upstream: only in the roads' direction). */
	private Set<Integer> reach(String kind) {
		final Set<Integer> reached = new LinkedHashSet<>();
		final Deque<Integer> next = new ArrayDeque<>(startRoads);
		while (!next.isEmpty()) {
			final int road = next.poll();
			if (blockedRoads.contains(road) || !roads.containsKey(road) || !reached.add(road)) {
				continue;
			}
			for (String[] path : ends.get(road)) {
				if (!UPSTREAM.equals(kind)) {
					follow(path[1], DOWNSTREAM.equals(kind) ? 0 : -1, next);
				}
				if (!DOWNSTREAM.equals(kind)) {
					follow(path[0], UPSTREAM.equals(kind) ? 1 : -1, next);
				}
			}
		}
		return reached;
	}

	/** Queues the roads whose end (0: the one they start at, 1: the one they end at, -1: either) is at the given one, unless a barrier is there. */
	private void follow(String at, int which, Deque<Integer> next) {
		if (!blockedEnds.contains(at)) {
			ends.forEach((road, list) -> {
				if (list.stream().anyMatch(e -> which < 0 ? e[0].equals(at) || e[1].equals(at) : e[which].equals(at))) {
					next.add(road);
				}
			});
		}
	}

	/** The result as the server extension's features: {"nettrace_results": [{"layerId", "objectIds"}]}. */
	static JSONObject results(Map<Integer, List<Integer>> found) {
		final JSONArray list = new JSONArray();
		found.forEach((layer, ids) -> list.put(new JSONObject().put("layerId", layer).put("objectIds", new JSONArray(ids))));
		return new JSONObject().put("nettrace_results", list);
	}

	/**
	 * The server extension's subrequest Nettrace_Run_Analysis: its type_analysis, junction and edge flags and
	 * barriers (each [[{"layer_info_remote": {"layerId"}, "objectId"}]]) and max_features_returned.
	 */
	static JSONObject runAnalysis(JSONObject q, BiFunction<String, Map<String, String>, JSONObject> rest) {
		final Nettrace trace = new Nettrace(rest);
		for (String name : new String[] { "junction_flags", "edge_flags" }) {
			flags(q.opt(name), f -> trace.flag(f.getJSONObject("layer_info_remote").getInt("layerId"), f.getInt("objectId")));
		}
		for (String name : new String[] { "junction_barriers", "edge_barriers" }) {
			flags(q.opt(name), f -> trace.barrier(f.getJSONObject("layer_info_remote").getInt("layerId"), f.getInt("objectId")));
		}
		final String kind = q.optString("type_analysis", CONNECTED);
		if (!List.of(CONNECTED, DISCONNECTED, DOWNSTREAM, UPSTREAM).contains(kind)) {
			throw new IllegalArgumentException("Unsupported type_analysis: " + kind);
		}
		return new JSONObject().put("features", results(trace.trace(kind, q.optInt("max_features_returned", 0))));
	}

	/** Each flag of a list of flags (arrays of flags, or {"nettrace_flags": [...]}, nested as sent). */
	private static void flags(Object value, java.util.function.Consumer<JSONObject> each) {
		if (value instanceof JSONArray) {
			((JSONArray) value).forEach(o -> flags(o, each));
		} else if (value instanceof JSONObject && ((JSONObject) value).has("nettrace_flags")) {
			flags(((JSONObject) value).get("nettrace_flags"), each);
		} else if (value instanceof JSONObject) {
			each.accept((JSONObject) value);
		}
	}
}
