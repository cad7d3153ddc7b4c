package standin.mapserver;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A STAND-IN for an outside server: a GEONIS server's network trace service, at {@link #SITE}/rest on the map server
 * stand-in (its requests carry the project and datasource of the configured URL). It describes itself as a map
 * service does, lists one network definition, {@link #NETWORK} (the stand-in's roads), and answers its trace query
 * (where: "networkid=... and starttable=... [and barriertable=...] [and resulttable=...] and startids=a;b [and
 * barrierids=c]", tables named by the stand-in's layers, ids their object ids) with the features that
 * {@link Nettrace} finds connected to the start features, each with its attributes and "layerids" (its layer's id),
 * of the result table's layer only when the query names one, at most maxElements.
 */
final class Geonis {

	/** The server's path on the stand-in (its REST API below SITE/rest). */
	static final String SITE = "/geonis";
	/** The one network definition: the roads. */
	static final String NETWORK = "roads";
	private static final int MAX_ELEMENTS = 100;

	/**
	 * The answer for a path of the server.
	 *
	 * @param rest the stand-in's ArcGIS REST API: the answer's body for a path below arcgis/rest/
	 */
	static byte[] answer(String path, Map<String, String> p, BiFunction<String, Map<String, String>, byte[]> rest) {
		final BiFunction<String, Map<String, String>, JSONObject> json = (s, q) -> new JSONObject(new String(rest.apply(s, q), StandardCharsets.UTF_8));
		JSONObject answer;
		try {
			switch (path) {
			case "rest":
				answer = new JSONObject().put("currentVersion", 10.91).put("mapName", "GEONIS network trace").put("serviceItemId", "geonis-" + NETWORK)
						.put("serviceDescription", "Network trace of the map server stand-in's roads").put("layers", new JSONArray())
						.put("spatialReference", Geo.srJson(3857)).put("units", "esriMeters").put("supportedImageFormatTypes", "PNG32");
				break;
			case "rest/version":
				answer = new JSONObject().put("version", "1.0");
				break;
			case "rest/nettrace/networkdefinitions":
				answer = new JSONObject().put("configs", new JSONObject().put("networkDefinitions", new JSONArray().put(new JSONObject()
						.put("language", "en").put("networkid", NETWORK).put("title", "Roads").put("maxelements", MAX_ELEMENTS))));
				break;
			case "rest/nettrace/query":
				answer = query(p, json);
				break;
			default:
				answer = Soe.error("Invalid URL: " + path);
			}
		} catch (RuntimeException e) {
			answer = Soe.error(String.valueOf(e.getMessage()));
		}
		return answer.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** The trace query: the features connected to the start features, with their attributes and layer ids. */
	private static JSONObject query(Map<String, String> p, BiFunction<String, Map<String, String>, JSONObject> rest) {
		final Map<String, String> where = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		for (String part : p.getOrDefault("where", "").split(" and ")) {
			final int eq = part.indexOf('=');
			if (eq > 0) {
				where.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
			}
		}
		if (!NETWORK.equals(where.get("networkid"))) {
			throw new IllegalArgumentException("Unknown network definition: " + where.get("networkid"));
		}
		final Map<String, Integer> tables = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		final Map<String, String> describe = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		describe.put("f", "json");
		rest.apply("services/Demo/MapServer", describe).getJSONArray("layers")
				.forEach(l -> tables.put(((JSONObject) l).getString("name"), ((JSONObject) l).getInt("id")));
		final Nettrace trace = new Nettrace(rest);
		for (String id : where.getOrDefault("startids", "").split(";")) {
			if (!id.isBlank()) {
				trace.flag(table(tables, where.get("starttable")), Integer.parseInt(id.trim()));
			}
		}
		for (String id : where.getOrDefault("barrierids", "").split(";")) {
			if (!id.isBlank()) {
				trace.barrier(table(tables, where.get("barriertable")), Integer.parseInt(id.trim()));
			}
		}
		final Integer result = where.containsKey("resulttable") ? table(tables, where.get("resulttable")) : null;
		final int max = p.containsKey("maxElements") ? Integer.parseInt(p.get("maxElements")) : MAX_ELEMENTS;
		final Map<Integer, List<Integer>> found = new LinkedHashMap<>(trace.trace(Nettrace.CONNECTED, 0));
		found.keySet().removeIf(layer -> result != null && !result.equals(layer));
		final JSONArray features = new JSONArray();
		found.forEach((layer, ids) -> {
			final Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
			q.put("objectIds", ids.stream().map(String::valueOf).reduce((a, b) -> a + "," + b).orElse(""));
			q.put("outFields", "*");
			q.put("returnGeometry", p.getOrDefault("returnGeometry", "false"));
			q.put("f", "json");
			for (Object f : rest.apply("services/Demo/MapServer/" + layer + "/query", q).getJSONArray("features")) {
				if (features.length() < max) {
					features.put(((JSONObject) f).put("layerids", new JSONArray().put(layer)));
				}
			}
		});
		return new JSONObject().put("features", new JSONObject().put("features", features));
	}

	private static int table(Map<String, Integer> tables, String name) {
		final Integer id = name == null ? null : tables.get(name);
		if (id == null) {
			throw new IllegalArgumentException("Unknown table: " + name);
		}
		return id;
	}
}
