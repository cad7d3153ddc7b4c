package standin.mapserver;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A STAND-IN for a geoprocessing service of ArcGIS Server: {@link #SERVICE} on the map server stand-in, synchronous,
 * with one task, {@link #TASK}: it reads the text file given as its input file (an item uploaded to the service,
 * uploads/upload: each line "x y name", in EPSG:3857) and answers its points as a feature set (with their names) and
 * as a table (their names and coordinates); its optional date "since" (GPDate, epoch milliseconds) is named in its
 * message as yyyy-MM-dd. The items uploaded stay until the stand-in stops.
 */
final class Geoprocessing {

	/** The GP service, below rest/ (ArcGIS takes service paths case ignored). */
	static final String SERVICE = "services/Tools/GPServer";
	static final String TASK = "PointsFromFile";

	/** The uploaded items' contents, by item id. */
	private final Map<String, byte[]> items = new LinkedHashMap<>();

	/**
	 * The answer for a path below the GP service ("" the service, "/uploads/upload" an item's upload with its file
	 * part "file", "/TASK" the task, "/TASK/execute" its run).
	 */
	JSONObject answer(String path, Map<String, String> p) {
		final String[] s = path.replaceFirst("^/", "").split("/");
		if (s[0].isEmpty()) {
			return new JSONObject().put("currentVersion", 10.91).put("serviceDescription", "Geoprocessing tools of the map server stand-in")
					.put("tasks", new JSONArray().put(TASK)).put("executionType", "esriExecutionTypeSynchronous").put("resultMapServerName", "")
					.put("maximumRecords", 1000);
		}
		if (s.length == 2 && s[0].equals("uploads") && s[1].equals("upload")) {
			final String id = "i" + Integer.toHexString(0x7c000 + items.size());
			items.put(id, Uploads.part(p, "file"));
			return new JSONObject().put("success", true).put("item", new JSONObject().put("itemID", id).put("itemName", p.getOrDefault("file.filename", id)));
		}
		if (!s[0].equalsIgnoreCase(TASK)) {
			throw new IllegalArgumentException("Task not found: " + s[0]);
		}
		if (s.length == 1) {
			final JSONArray parameters = new JSONArray().put(parameter("pointsFile", "GPDataFile", "esriGPParameterDirectionInput"))
					.put(parameter("since", "GPDate", "esriGPParameterDirectionInput").put("parameterType", "esriGPParameterTypeOptional"))
					.put(parameter("points", "GPFeatureRecordSetLayer", "esriGPParameterDirectionOutput"))
					.put(parameter("table", "GPRecordSet", "esriGPParameterDirectionOutput"));
			return new JSONObject().put("name", TASK).put("displayName", "Points from file").put("category", "").put("helpUrl", "")
					.put("executionType", "esriExecutionTypeSynchronous").put("parameters", parameters);
		}
		if (s.length == 2 && s[1].equalsIgnoreCase("execute")) {
			return execute(p);
		}
		throw new IllegalArgumentException("Unsupported operation: " + path);
	}

	/** The points of the input file (an uploaded item), as features and as a table. */
	private JSONObject execute(Map<String, String> p) {
		final String itemId = new JSONObject(p.getOrDefault("pointsFile", "{}")).optString("itemID");
		final byte[] file = items.get(itemId);
		if (file == null) {
			throw new IllegalArgumentException("Invalid value for parameter pointsFile: no item " + itemId);
		}
		final JSONArray features = new JSONArray();
		for (String line : new String(file, StandardCharsets.UTF_8).split("\\R")) {
			final String[] v = line.trim().split("\\s+", 3);
			if (v.length >= 2) {
				features.put(new JSONObject().put("geometry", new JSONObject().put("x", Double.parseDouble(v[0])).put("y", Double.parseDouble(v[1])))
						.put("attributes", new JSONObject().put("OBJECTID", features.length() + 1).put("NAME", v.length > 2 ? v[2] : "")));
			}
		}
		final JSONObject points = new JSONObject().put("geometryType", "esriGeometryPoint").put("spatialReference", Geo.srJson(3857))
				.put("fields", new JSONArray().put(new JSONObject().put("name", "OBJECTID").put("type", "esriFieldTypeOID").put("alias", "OBJECTID"))
						.put(new JSONObject().put("name", "NAME").put("type", "esriFieldTypeString").put("alias", "NAME").put("length", 50)))
				.put("features", features);
		final JSONArray rows = new JSONArray();
		for (Object o : features) {
			final JSONObject f = (JSONObject) o;
			rows.put(new JSONObject().put("attributes", new JSONObject(f.getJSONObject("attributes").toMap()).put("X", f.getJSONObject("geometry").get("x"))
					.put("Y", f.getJSONObject("geometry").get("y"))));
		}
		final JSONObject table = new JSONObject().put("fields", new JSONArray(points.getJSONArray("fields").toList())
				.put(new JSONObject().put("name", "X").put("type", "esriFieldTypeDouble").put("alias", "X"))
				.put(new JSONObject().put("name", "Y").put("type", "esriFieldTypeDouble").put("alias", "Y"))).put("features", rows);
		return new JSONObject()
				.put("results", new JSONArray().put(new JSONObject().put("paramName", "points").put("dataType", "GPFeatureRecordSetLayer").put("value", points))
						.put(new JSONObject().put("paramName", "table").put("dataType", "GPRecordSet").put("value", table)))
				.put("messages", new JSONArray().put(new JSONObject().put("type", "esriJobMessageTypeInformative")
						.put("description", "Read " + features.length() + " points" + (p.containsKey("since")
								? " since " + new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(p.get("since")))) : ""))));
	}

	private static JSONObject parameter(String name, String type, String direction) {
		return new JSONObject().put("name", name).put("dataType", type).put("displayName", name).put("direction", direction).put("category", "")
				.put("parameterType", direction.endsWith("Input") ? "esriGPParameterTypeRequired" : "esriGPParameterTypeDerived");
	}
}
