package standin.mapserver;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A STAND-IN for ArcGIS Server's printing tools GP service (Utilities/PrintingTools/GPServer) on
 * the print site of the map server stand-in ({@link Soe#SITE}): its Export Web Map Task draws a web
 * map (Web_Map_as_JSON, the MAP_ONLY layout) as an image of the requested format, its map service
 * layers drawn by the stand-in's own export; its Get Layout Templates Info Task lists MAP_ONLY.
 * Synchronous execution only.
 */
final class PrintingTools {

	/** The GP service, below rest/ (ArcGIS takes service paths case ignored). */
	static final String SERVICE = "services/Utilities/PrintingTools/GPServer";
	static final String EXPORT = "Export Web Map Task";
	static final String TEMPLATES = "Get Layout Templates Info Task";

	private PrintingTools() {
	}

	/**
	 * The answer for a path below the GP service ("" for the service, then "/task" and
	 * "/task/execute").
	 *
	 * @param rest the stand-in's ArcGIS REST API
	 * @param write keeps an output file of the format (PNG32, JPG, ...), answers its URL
	 */
	static JSONObject answer(String path, Map<String, String> p, BiFunction<String, Map<String, String>, byte[]> rest,
			BiFunction<byte[], String, String> write) {
		final String[] s = path.replaceFirst("^/", "").split("/");
		if (s[0].isEmpty()) {
			return new JSONObject().put("currentVersion", 10.91).put("serviceDescription", "Printing tools of the map server stand-in")
					.put("tasks", new JSONArray().put(EXPORT).put(TEMPLATES)).put("executionType", "esriExecutionTypeSynchronous")
					.put("resultMapServerName", "").put("maximumRecords", 1000);
		}
		final String task = task(s[0]);
		if (s.length == 1) {
			return taskInfo(task);
		}
		if (s.length == 2 && s[1].equalsIgnoreCase("execute")) {
			if (task.equals(TEMPLATES)) {
				return result("Output_JSON", "GPString", new JSONArray().put(new JSONObject().put("layoutTemplate", "MAP_ONLY")
						.put("pageSize", new JSONArray().put(0).put(0)).put("layoutOptions", new JSONObject())));
			}
			final String format = p.getOrDefault("Format", "PNG32");
			final byte[] image = export(new JSONObject(required(p, "Web_Map_as_JSON")), format, rest);
			return result("Output_File", "GPDataFile", new JSONObject().put("url", write.apply(image, format)));
		}
		throw new IllegalArgumentException("Unsupported operation: " + path);
	}

	private static String task(String name) {
		for (String task : new String[] { EXPORT, TEMPLATES }) {
			if (task.equalsIgnoreCase(name)) {
				return task;
			}
		}
		throw new IllegalArgumentException("Task not found: " + name);
	}

	private static JSONObject taskInfo(String task) {
		final JSONArray parameters = new JSONArray();
		if (task.equals(EXPORT)) {
			parameters.put(parameter("Web_Map_as_JSON", "GPString", "esriGPParameterDirectionInput", ""))
					.put(parameter("Format", "GPString", "esriGPParameterDirectionInput", "PNG32"))
					.put(parameter("Layout_Template", "GPString", "esriGPParameterDirectionInput", "MAP_ONLY"))
					.put(parameter("Output_File", "GPDataFile", "esriGPParameterDirectionOutput", null));
		} else {
			parameters.put(parameter("Output_JSON", "GPString", "esriGPParameterDirectionOutput", null));
		}
		return new JSONObject().put("name", task).put("displayName", task).put("category", "").put("helpUrl", "")
				.put("executionType", "esriExecutionTypeSynchronous").put("parameters", parameters);
	}

	private static JSONObject parameter(String name, String type, String direction, String dflt) {
		final JSONObject o = new JSONObject().put("name", name).put("dataType", type).put("displayName", name).put("direction", direction)
				.put("parameterType", "esriGPParameterTypeRequired").put("category", "");
		return dflt == null ? o : o.put("defaultValue", dflt);
	}

	private static JSONObject result(String name, String type, Object value) {
		return new JSONObject().put("results", new JSONArray().put(new JSONObject().put("paramName", name).put("dataType", type).put("value", value)))
				.put("messages", new JSONArray());
	}

	/**
	 * The web map's map: its map service layers (operational layers of this stand-in's map services)
	 * drawn bottom up in its extent and output size.
	 */
	private static byte[] export(JSONObject webMap, String format, BiFunction<String, Map<String, String>, byte[]> rest) {
		final JSONObject extent = webMap.getJSONObject("mapOptions").getJSONObject("extent");
		final JSONObject options = webMap.optJSONObject("exportOptions");
		final JSONArray size = options != null && options.has("outputSize") ? options.getJSONArray("outputSize") : new JSONArray().put(800).put(600);
		final BufferedImage image = new BufferedImage(size.getInt(0), size.getInt(1), BufferedImage.TYPE_INT_RGB);
		final Graphics2D g = image.createGraphics();
		g.setColor(java.awt.Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		final JSONArray layers = webMap.optJSONArray("operationalLayers");
		for (int i = 0; layers != null && i < layers.length(); i++) {
			final JSONObject layer = layers.getJSONObject(i);
			final String url = layer.optString("url");
			final int at = url.indexOf("/rest/services/");
			if (at < 0 || !url.endsWith("/MapServer")) {
				continue;
			}
			final Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
			q.put("bbox", extent.toString());
			q.put("size", size.getInt(0) + "," + size.getInt(1));
			q.put("format", "png");
			q.put("transparent", "true");
			q.put("f", "image");
			if (layer.has("visibleLayers")) {
				q.put("layers", "show:" + String.join(",", layer.getJSONArray("visibleLayers").toList().stream().map(String::valueOf).toList()));
			}
			g.drawImage(read(rest.apply(url.substring(at + "/rest/".length()) + "/export", q)), 0, 0, null);
		}
		g.dispose();
		try {
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, format.toUpperCase().startsWith("PNG") ? "png" : "jpg", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static BufferedImage read(byte[] bytes) {
		try {
			final BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
			if (image == null) {
				throw new IllegalStateException("No image: " + new String(bytes, java.nio.charset.StandardCharsets.UTF_8));
			}
			return image;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String required(Map<String, String> p, String name) {
		final String value = p.get(name);
		if (value == null || value.isBlank()) {
			throw new IllegalArgumentException("'" + name + "' parameter not specified");
		}
		return value;
	}
}
