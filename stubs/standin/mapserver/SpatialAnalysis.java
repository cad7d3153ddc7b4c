package standin.mapserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;

import org.json.JSONArray;
import org.json.JSONObject;
import org.locationtech.jts.geom.Geometry;

/**
 * A STAND-IN for an outside analysis server: ArcGIS Server's spatial analysis GP service
 * (System/SpatialAnalysisTools/GPServer) on the map server stand-in. Its one task, AggregatePoints,
 * runs asynchronously as that service's do (submitJob, then the job's status and its results): it
 * reads the point layer and the polygon layer the job names (layers of this stand-in's map and
 * feature services, by their URL, with the filter and the analysis extent of the job's context) and
 * counts the points in each polygon, with the summary fields' statistics ("FIELD Sum", Mean, Min,
 * Max, Stddev) over them; the result, aggregatedLayer, is a feature collection of the polygons with
 * Point_Count and the statistics' fields (SUM_FIELD, ...).
 */
final class SpatialAnalysis {

	/** The GP service, below rest/ (ArcGIS takes service paths case ignored). */
	static final String SERVICE = "services/System/SpatialAnalysisTools/GPServer";
	static final String AGGREGATE = "AggregatePoints";
	private static final String RESULT = "aggregatedLayer";

	/** The jobs run, by id: their messages and results. */
	private final Map<String, JSONObject> jobs = new LinkedHashMap<>();

	/**
	 * The answer for a path below the GP service ("" for the service, then "/task", "/task/submitJob",
	 * "/task/jobs/ID" and "/task/jobs/ID/results/NAME").
	 *
	 * @param rest the stand-in's ArcGIS REST API: the JSON answer for a path below arcgis/rest/
	 */
	JSONObject answer(String path, Map<String, String> p, BiFunction<String, Map<String, String>, JSONObject> rest) {
		final String[] s = path.replaceFirst("^/", "").split("/");
		if (s[0].isEmpty()) {
			return new JSONObject().put("currentVersion", 10.91).put("serviceDescription", "Spatial analysis tools of the map server stand-in")
					.put("tasks", new JSONArray().put(AGGREGATE)).put("executionType", "esriExecutionTypeAsynchronous")
					.put("resultMapServerName", "").put("maximumRecords", 1000);
		}
		if (!s[0].equalsIgnoreCase(AGGREGATE)) {
			throw new IllegalArgumentException("Task not found: " + s[0]);
		}
		if (s.length == 1) {
			return taskInfo();
		}
		if (s.length == 2 && s[1].equalsIgnoreCase("submitJob")) {
			final String id = "j" + Integer.toHexString(0x5a000 + jobs.size());
			final JSONArray messages = new JSONArray().put(message("esriJobMessageTypeInformative", "Executing (AggregatePoints)"));
			JSONObject results = new JSONObject();
			String status = "esriJobSucceeded";
			try {
				results.put(RESULT, new JSONObject().put("paramName", RESULT).put("dataType", "GPString").put("value", aggregate(p, rest)));
				messages.put(message("esriJobMessageTypeInformative", "Succeeded"));
			} catch (RuntimeException e) {
				results = new JSONObject();
				status = "esriJobFailed";
				messages.put(message("esriJobMessageTypeError", e.getMessage())).put(message("esriJobMessageTypeError", "Failed to execute (AggregatePoints)."));
			}
			jobs.put(id, new JSONObject().put("jobId", id).put("jobStatus", status).put("messages", messages).put("results", results));
			return new JSONObject().put("jobId", id).put("jobStatus", "esriJobSubmitted");
		}
		final JSONObject job = s.length >= 3 && s[1].equals("jobs") ? jobs.get(s[2]) : null;
		if (job == null) {
			throw new IllegalArgumentException("Unsupported operation: " + path);
		}
		if (s.length == 3) {
			final JSONObject urls = new JSONObject();
			job.getJSONObject("results").keySet().forEach(name -> urls.put(name, new JSONObject().put("paramUrl", "results/" + name)));
			return new JSONObject().put("jobId", job.get("jobId")).put("jobStatus", job.get("jobStatus")).put("results", urls)
					.put("inputs", new JSONObject()).put("messages", job.get("messages"));
		}
		if (s.length == 5 && s[3].equals("results") && job.getJSONObject("results").has(s[4])) {
			return job.getJSONObject("results").getJSONObject(s[4]);
		}
		throw new IllegalArgumentException("Unsupported operation: " + path);
	}

	private static JSONObject taskInfo() {
		final JSONArray parameters = new JSONArray().put(parameter("pointLayer", "GPString", true, null))
				.put(parameter("polygonLayer", "GPString", true, null))
				.put(parameter("keepBoundariesWithNoPoints", "GPBoolean", false, true))
				.put(parameter("summaryFields", "GPMultiValue:GPString", false, null))
				.put(parameter("groupByField", "GPString", false, null))
				.put(parameter("minorityMajority", "GPBoolean", false, false))
				.put(parameter("percentPoints", "GPBoolean", false, false))
				.put(parameter("outputName", "GPString", false, null))
				.put(parameter("context", "GPString", false, null))
				.put(parameter(RESULT, "GPString", false, null).put("direction", "esriGPParameterDirectionOutput"));
		return new JSONObject().put("name", AGGREGATE).put("displayName", "Aggregate Points").put("category", "").put("helpUrl", "")
				.put("executionType", "esriExecutionTypeAsynchronous").put("parameters", parameters);
	}

	private static JSONObject parameter(String name, String type, boolean required, Object dflt) {
		final JSONObject o = new JSONObject().put("name", name).put("dataType", type).put("displayName", name)
				.put("direction", "esriGPParameterDirectionInput").put("category", "")
				.put("parameterType", required ? "esriGPParameterTypeRequired" : "esriGPParameterTypeOptional");
		return dflt == null ? o : o.put("defaultValue", dflt);
	}

	private static JSONObject message(String type, String description) {
		return new JSONObject().put("type", type).put("description", description);
	}

	/** The polygons with the count of the points in each and the summary fields' statistics over them. */
	private static JSONObject aggregate(Map<String, String> p, BiFunction<String, Map<String, String>, JSONObject> rest) {
		if (p.get("groupByField") != null && !p.get("groupByField").isBlank()) {
			throw new IllegalArgumentException("groupByField is not supported by this stand-in");
		}
		final JSONObject extent = p.get("context") == null || p.get("context").isBlank() ? null
				: new JSONObject(p.get("context")).optJSONObject("extent");
		final JSONObject points = features(MapServerStandIn.required(p, "pointLayer"), extent, rest);
		final JSONObject polygons = features(MapServerStandIn.required(p, "polygonLayer"), extent, rest);
		if (!"esriGeometryPoint".equals(points.getString("geometryType")) || !"esriGeometryPolygon".equals(polygons.getString("geometryType"))) {
			throw new IllegalArgumentException("Invalid value for parameter pointLayer or polygonLayer: a point and a polygon layer are required");
		}
		final JSONArray fields = new JSONArray(polygons.getJSONArray("fields").toList());
		fields.put(new JSONObject().put("name", "Point_Count").put("type", "esriFieldTypeInteger").put("alias", "Count of Points"));
		final List<String[]> summaries = new ArrayList<>();
		final JSONArray summaryFields = p.get("summaryFields") == null || p.get("summaryFields").isBlank() ? new JSONArray()
				: new JSONArray(p.get("summaryFields"));
		for (Object summary : summaryFields) {
			final String[] fs = summary.toString().trim().split("\\s+");
			final JSONObject field = field(points, fs[0]);
			if (fs.length != 2 || !List.of("Sum", "Mean", "Min", "Max", "Stddev").contains(fs[1]) || field == null
					|| !List.of("esriFieldTypeInteger", "esriFieldTypeSmallInteger", "esriFieldTypeDouble", "esriFieldTypeSingle").contains(field.getString("type"))) {
				throw new IllegalArgumentException("Invalid value for parameter summaryFields: " + summary);
			}
			summaries.add(new String[] { field.getString("name"), fs[1] });
			fields.put(new JSONObject().put("name", fs[1].toUpperCase() + "_" + field.getString("name")).put("type", "esriFieldTypeDouble")
					.put("alias", fs[1] + " " + field.getString("name")));
		}
		final List<Geometry> at = new ArrayList<>();
		points.getJSONArray("features").forEach(f -> at.add(Geo.fromJson(((JSONObject) f).getJSONObject("geometry"))));
		final JSONArray features = new JSONArray();
		for (Object o : polygons.getJSONArray("features")) {
			final JSONObject polygon = (JSONObject) o;
			final Geometry area = Geo.fromJson(polygon.getJSONObject("geometry"));
			final List<JSONObject> in = new ArrayList<>();
			for (int i = 0; i < at.size(); i++) {
				if (area.intersects(at.get(i))) {
					in.add(points.getJSONArray("features").getJSONObject(i).getJSONObject("attributes"));
				}
			}
			if (in.isEmpty() && "false".equalsIgnoreCase(p.get("keepBoundariesWithNoPoints"))) {
				continue;
			}
			final JSONObject attributes = new JSONObject(polygon.getJSONObject("attributes").toMap()).put("Point_Count", in.size());
			for (String[] summary : summaries) {
				attributes.put(summary[1].toUpperCase() + "_" + summary[0], statistic(in, summary[0], summary[1]));
			}
			features.put(new JSONObject().put("attributes", attributes).put("geometry", polygon.getJSONObject("geometry")));
		}
		final JSONObject layer = new JSONObject().put("name", "Aggregate Points").put("type", "Feature Layer")
				.put("geometryType", "esriGeometryPolygon").put("objectIdField", "OBJECTID")
				.put("displayField", polygons.optString("displayFieldName")).put("fields", fields);
		return new JSONObject().put("layerDefinition", layer).put("featureSet", new JSONObject().put("geometryType", "esriGeometryPolygon")
				.put("spatialReference", polygons.get("spatialReference")).put("features", features));
	}

	/** The statistic of the field over the points' attributes (points without a value are left out; none: 0 for Sum, else null). */
	private static Object statistic(List<JSONObject> points, String field, String statistic) {
		final List<Double> values = new ArrayList<>();
		points.stream().filter(a -> !a.isNull(field)).forEach(a -> values.add(a.getDouble(field)));
		if (values.isEmpty()) {
			return statistic.equals("Sum") ? 0 : JSONObject.NULL;
		}
		final double sum = values.stream().mapToDouble(Double::doubleValue).sum();
		final double mean = sum / values.size();
		switch (statistic) {
		case "Sum": return sum;
		case "Mean": return mean;
		case "Min": return values.stream().mapToDouble(Double::doubleValue).min().getAsDouble();
		case "Max": return values.stream().mapToDouble(Double::doubleValue).max().getAsDouble();
		default: return Math.sqrt(values.stream().mapToDouble(v -> (v - mean) * (v - mean)).sum() / values.size());
		}
	}

	private static JSONObject field(JSONObject layer, String name) {
		for (Object f : layer.getJSONArray("fields")) {
			if (((JSONObject) f).getString("name").equalsIgnoreCase(name)) {
				return (JSONObject) f;
			}
		}
		return null;
	}

	/**
	 * The features of a layer parameter ({"url": a layer of this stand-in's services, "filter": a where
	 * clause}) in the analysis extent, all their fields, in EPSG:3857.
	 */
	private static JSONObject features(String layer, JSONObject extent, BiFunction<String, Map<String, String>, JSONObject> rest) {
		final JSONObject o = new JSONObject(layer);
		final String url = o.getString("url");
		final int at = url.indexOf("/arcgis/rest/");
		if (at < 0) {
			throw new IllegalArgumentException("Invalid layer URL: " + url);
		}
		final Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		q.put("where", o.optString("filter", "").isBlank() ? "1=1" : o.getString("filter"));
		q.put("outFields", "*");
		q.put("returnGeometry", "true");
		q.put("outSR", "3857");
		q.put("f", "json");
		if (extent != null) {
			q.put("geometry", extent.toString());
			q.put("geometryType", "esriGeometryEnvelope");
			q.put("spatialRel", "esriSpatialRelIntersects");
		}
		final JSONObject result = rest.apply(url.substring(at + "/arcgis/rest/".length()) + "/query", q);
		if (result.has("error")) {
			throw new IllegalArgumentException("Unable to read the layer " + url + ": " + result.getJSONObject("error").optJSONArray("details"));
		}
		return result;
	}
}
