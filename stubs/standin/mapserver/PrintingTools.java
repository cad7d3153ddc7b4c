package standin.mapserver;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;
import java.util.function.ObjDoubleConsumer;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;

/**
 * A STAND-IN for ArcGIS Server's printing tools GP service (Utilities/PrintingTools/GPServer) on
 * the print site of the map server stand-in ({@link Soe#SITE}): its Export Web Map Task draws a web
 * map (Web_Map_as_JSON) as an image of the requested format (the MAP_ONLY layout), or as the page
 * of one of its layout templates (a PDF for the format PDF, else an image): the map frame showing
 * the web map's center at its scale, and the title (a page each for the pages of its
 * Additional_Settings_as_JSON, at their centers and scales); its map service layers are drawn by the
 * stand-in's own export. Its layout templates are MAP_ONLY and the print layouts of
 * {@link Soe#LAYOUTS} (sizes in millimetres), which its Get Layout Templates Info Task lists. Its Get
 * Index Info Task (Request_JSON) answers the pages of an index print: the layout's map frames at a
 * scale that a line crosses, or the frames at given centers; a frame in another output spatial
 * reference is the rectangle there, answered in the request's spatial reference. Synchronous
 * execution only.
 */
final class PrintingTools {

	/** The GP service, below rest/ (ArcGIS takes service paths case ignored). */
	static final String SERVICE = "services/Utilities/PrintingTools/GPServer";
	static final String EXPORT = "Export Web Map Task";
	static final String TEMPLATES = "Get Layout Templates Info Task";
	static final String INDEX = "Get Index Info Task";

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
					.put("tasks", new JSONArray().put(EXPORT).put(TEMPLATES).put(INDEX)).put("executionType", "esriExecutionTypeSynchronous")
					.put("resultMapServerName", "").put("maximumRecords", 1000);
		}
		final String task = task(s[0]);
		if (s.length == 1) {
			return taskInfo(task);
		}
		if (s.length == 2 && s[1].equalsIgnoreCase("execute")) {
			if (task.equals(TEMPLATES)) {
				return result("Output_JSON", "GPString", templates());
			}
			if (task.equals(INDEX)) {
				return result("Output_JSON", "GPString", index(new JSONObject(MapServerStandIn.required(p, "Request_JSON"))));
			}
			final String format = p.getOrDefault("Format", "PNG32");
			final String template = p.getOrDefault("Layout_Template", "MAP_ONLY");
			final JSONObject webMap = new JSONObject(MapServerStandIn.required(p, "Web_Map_as_JSON"));
			final JSONArray pages = new JSONObject(p.getOrDefault("Additional_Settings_as_JSON", "{}")).optJSONArray("pages");
			final byte[] file = template.equals("MAP_ONLY") ? export(webMap, format, rest) : page(layout(template), webMap, pages, format, rest);
			return result("Output_File", "GPDataFile", new JSONObject().put("url", write.apply(file, format)));
		}
		throw new IllegalArgumentException("Unsupported operation: " + path);
	}

	private static String task(String name) {
		for (String task : new String[] { EXPORT, TEMPLATES, INDEX }) {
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
					.put(parameter("Format", "GPString", "esriGPParameterDirectionInput", "PNG32").put("choiceList",
							new JSONArray().put("PDF").put("PNG32").put("PNG8").put("JPG")))
					.put(parameter("Layout_Template", "GPString", "esriGPParameterDirectionInput", "MAP_ONLY").put("choiceList", names()))
					.put(parameter("Output_File", "GPDataFile", "esriGPParameterDirectionOutput", null));
		} else if (task.equals(INDEX)) {
			parameters.put(parameter("Request_JSON", "GPString", "esriGPParameterDirectionInput", ""))
					.put(parameter("Output_JSON", "GPString", "esriGPParameterDirectionOutput", null));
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
	 * The web map's map in its extent and output size, as an image of the format.
	 */
	private static byte[] export(JSONObject webMap, String format, BiFunction<String, Map<String, String>, byte[]> rest) {
		final JSONObject options = webMap.optJSONObject("exportOptions");
		final JSONArray size = options != null && options.has("outputSize") ? options.getJSONArray("outputSize") : new JSONArray().put(800).put(600);
		return Soe.encode(draw(webMap, webMap.getJSONObject("mapOptions").getJSONObject("extent"), size.getInt(0), size.getInt(1), rest), format);
	}

	/**
	 * The web map's map: its map service layers (operational layers of this stand-in's map services)
	 * drawn bottom up in the extent and size, on white.
	 */
	private static BufferedImage draw(JSONObject webMap, JSONObject extent, int width, int height, BiFunction<String, Map<String, String>, byte[]> rest) {
		final JSONArray size = new JSONArray().put(width).put(height);
		final BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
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
		return image;
	}

	/** The print layouts of {@link Soe#LAYOUTS}. */
	private static JSONArray layouts() {
		try {
			return new JSONObject(Files.readString(Paths.get(Soe.LAYOUTS))).getJSONArray("layouts");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static JSONObject layout(String template) {
		for (Object l : layouts()) {
			if (((JSONObject) l).getString("printpage").equals(template)) {
				return (JSONObject) l;
			}
		}
		throw new IllegalArgumentException("Layout template not found: " + template);
	}

	/** The layout templates' infos: MAP_ONLY, then each layout's map frame size in millimetres and its title element. */
	private static JSONArray templates() {
		final JSONArray list = new JSONArray().put(new JSONObject().put("layoutTemplate", "MAP_ONLY").put("layoutOptions", options(false)));
		for (Object o : layouts()) {
			final JSONObject l = (JSONObject) o;
			final JSONArray frame = new JSONArray().put(l.getJSONArray("map").getDouble(2)).put(l.getJSONArray("map").getDouble(3));
			boolean title = false;
			for (Object e : l.getJSONArray("elements")) {
				title |= ((JSONObject) e).getString("id").equals("title");
			}
			list.put(new JSONObject().put("layoutTemplate", l.getString("printpage")).put("pageUnits", "MILLIMETER").put("webMapFrameSizes", frame)
					.put("activeDataFrameSizes", frame).put("webMapFrameElements", new JSONArray().put(new JSONObject().put("name", "WEBMAP_MAP_FRAME")
							.put("elementSizes", frame)))
					.put("layoutOptions", options(title)));
		}
		return list;
	}

	/** The layout templates' names. */
	private static JSONArray names() {
		final JSONArray names = new JSONArray();
		for (Object t : templates()) {
			names.put(((JSONObject) t).getString("layoutTemplate"));
		}
		return names;
	}

	private static JSONObject options(boolean title) {
		return new JSONObject().put("hasAuthorText", false).put("hasCopyrightText", false).put("hasTitleText", title)
				.put("customTextElements", new JSONArray()).put("hasLegend", false);
	}

	/**
	 * The layout's page as a PDF (format PDF) or an image (at 150 dpi): its map frame shows the web
	 * map at its center and scale (else the scale at which its extent's width fills the frame), its
	 * title the web map's layout title (else the element's default), its other text elements their
	 * defaults; with pages (the additional settings' pages: centerX, centerY, scale) one page each,
	 * its map frame at the page's center and scale.
	 */
	private static byte[] page(JSONObject layout, JSONObject webMap, JSONArray pages, String format, BiFunction<String, Map<String, String>, byte[]> rest) {
		final JSONArray frame = layout.getJSONArray("map");
		final JSONObject mapOptions = webMap.getJSONObject("mapOptions");
		final JSONObject e = mapOptions.getJSONObject("extent");
		final JSONObject layoutOptions = webMap.optJSONObject("layoutOptions");
		final String title = layoutOptions == null ? null : layoutOptions.optString("titleText", null);
		final double dpi = 150;
		final List<ObjDoubleConsumer<Graphics2D>> painters = new ArrayList<>();
		for (int i = 0; i < (pages == null || pages.isEmpty() ? 1 : pages.length()); i++) {
			final JSONObject page = pages == null || pages.isEmpty() ? null : pages.getJSONObject(i);
			final double x = page != null ? page.getDouble("centerX") : (e.getDouble("xmin") + e.getDouble("xmax")) / 2;
			final double y = page != null ? page.getDouble("centerY") : (e.getDouble("ymin") + e.getDouble("ymax")) / 2;
			final double scale = page != null ? page.getDouble("scale") : mapOptions.has("scale") ? mapOptions.getDouble("scale")
					: (e.getDouble("xmax") - e.getDouble("xmin")) / (frame.getDouble(2) / 1000);
			final double w = frame.getDouble(2) / 1000 * scale / 2;
			final double h = frame.getDouble(3) / 1000 * scale / 2;
			final JSONObject extent = new JSONObject(e.toString()).put("xmin", x - w).put("xmax", x + w).put("ymin", y - h).put("ymax", y + h);
			final BufferedImage map = draw(webMap, extent, (int) Math.round(frame.getDouble(2) / 25.4 * dpi),
					(int) Math.round(frame.getDouble(3) / 25.4 * dpi), rest);
			painters.add((g, unitsPerMm) -> paint(g, unitsPerMm, layout, map, title));
		}
		return Soe.page(layout, format.equalsIgnoreCase("PDF") ? "PDF" : format, dpi, painters);
	}

	/** Draws the page in units of the given size per millimetre. */
	private static void paint(Graphics2D g, double unitsPerMm, JSONObject layout, BufferedImage map, String title) {
		final JSONArray frame = layout.getJSONArray("map");
		final Rectangle2D.Double box = new Rectangle2D.Double(frame.getDouble(0) * unitsPerMm, frame.getDouble(1) * unitsPerMm,
				frame.getDouble(2) * unitsPerMm, frame.getDouble(3) * unitsPerMm);
		g.drawImage(map, new AffineTransform(box.width / map.getWidth(), 0, 0, box.height / map.getHeight(), box.x, box.y), null);
		g.setColor(Color.BLACK);
		g.setStroke(new BasicStroke((float) (0.3 * unitsPerMm)));
		g.draw(box);
		for (Object o : layout.getJSONArray("elements")) {
			final JSONObject e = (JSONObject) o;
			final JSONArray at = e.getJSONArray("at");
			g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, (int) Math.round(e.optInt("size", 10) * unitsPerMm * 25.4 / 72)));
			g.drawString(e.getString("id").equals("title") && title != null ? title : e.optString("default"), (float) (at.getDouble(0) * unitsPerMm),
					(float) (at.getDouble(1) * unitsPerMm));
		}
	}

	/**
	 * The pages of an index request: along its line (geometry, points [x, y]) the map frames at its
	 * scale that the line crosses (a grid over the line's envelope), else the frames at its centers
	 * (centerPointScales); each with its center, scale, rotation and the frame's outline.
	 */
	private static JSONObject index(JSONObject request) {
		final JSONArray sizes = request.getJSONArray("mapFrameSizes");
		final double unit = metres(request.optString("pageUnits", "MILLIMETER"));
		final double width = sizes.getDouble(0) * unit;
		final double height = sizes.getDouble(1) * unit;
		final int in = Geo.sr(request.optJSONObject("spatialReference"), 3857);
		final int out = request.has("spatialReferenceOut") ? Geo.sr(request.getJSONObject("spatialReferenceOut"), in) : in;
		final JSONArray pages = new JSONArray();
		final JSONArray line = request.optJSONArray("geometry");
		if (line != null && !line.isEmpty()) {
			final double scale = request.getDouble("scale");
			final List<Coordinate> points = new ArrayList<>();
			for (Object p : line) {
				points.add(new Coordinate(((JSONArray) p).getDouble(0), ((JSONArray) p).getDouble(1)));
			}
			final Geometry path = points.size() == 1 ? Geo.GF.createPoint(points.get(0)) : Geo.GF.createLineString(points.toArray(new Coordinate[0]));
			final Envelope e = path.getEnvelopeInternal();
			final double w = width * scale;
			final double h = height * scale;
			for (double y = e.getMaxY(); y > e.getMinY() - h || pages.isEmpty() && y == e.getMaxY(); y -= h) {
				for (double x = e.getMinX(); x < e.getMaxX() + (e.getWidth() == 0 ? w : 0); x += w) {
					final Envelope cell = new Envelope(x, x + w, y - h, y);
					if (path.intersects(Geo.GF.toGeometry(cell))) {
						pages.put(frame(cell.centre().x, cell.centre().y, scale, 0, width, height, in, out));
					}
				}
			}
		}
		final JSONArray centers = request.optJSONArray("centerPointScales");
		for (int i = 0; centers != null && i < centers.length(); i++) {
			final JSONObject c = centers.getJSONObject(i);
			pages.put(frame(c.getDouble("centerX"), c.getDouble("centerY"), c.getDouble("scale"), c.optDouble("rotation", 0), width, height, in, out));
		}
		final int max = request.optInt("maxPages", 0);
		return new JSONObject().put("maxPages", String.valueOf(max > 0 ? max : pages.length())).put("pages", pages).put("mapFrameSizes", sizes);
	}

	/**
	 * A page: the map frame (width and height on paper, metres) at the scale around the center,
	 * turned counterclockwise by the rotation (degrees), a rectangle in the output spatial reference
	 * (degrees of WGS 84 taken at the center's latitude), its outline in the input spatial reference.
	 */
	private static JSONObject frame(double x, double y, double scale, double rotation, double width, double height, int in, int out) {
		final Coordinate c = Geo.project(Geo.GF.createPoint(new Coordinate(x, y)), in, out).getCoordinate();
		final double ux = out == 4326 ? 1 / (111320 * Math.cos(Math.toRadians(c.y))) : 1;
		final double uy = out == 4326 ? 1 / 110574d : 1;
		final double cos = Math.cos(Math.toRadians(rotation));
		final double sin = Math.sin(Math.toRadians(rotation));
		final double[][] corners = { { -1, -1 }, { -1, 1 }, { 1, 1 }, { 1, -1 } };
		final List<Coordinate> ring = new ArrayList<>();
		for (int k = 0; k < 4; k++) {
			final double[] a = corners[k];
			final double[] b = corners[(k + 1) % 4];
			for (int step = 0; step < 8; step++) {
				final double dx = (a[0] + (b[0] - a[0]) * step / 8) * width * scale / 2;
				final double dy = (a[1] + (b[1] - a[1]) * step / 8) * height * scale / 2;
				ring.add(new Coordinate(c.x + (dx * cos - dy * sin) * ux, c.y + (dx * sin + dy * cos) * uy));
			}
		}
		ring.add(ring.get(0));
		final Geometry outline = Geo.project(Geo.GF.createPolygon(ring.toArray(new Coordinate[0])), out, in);
		final JSONArray points = new JSONArray();
		for (Coordinate p : outline.getCoordinates()) {
			points.put(new JSONArray().put(p.x).put(p.y));
		}
		return new JSONObject().put("centerX", x).put("centerY", y).put("scale", scale).put("rotation", rotation).put("geometry", points);
	}

	/** Metres per page unit. */
	private static double metres(String pageUnits) {
		switch (pageUnits.toUpperCase().replaceFirst("S$", "")) {
		case "MILLIMETER":
			return 0.001;
		case "CENTIMETER":
			return 0.01;
		case "DECIMETER":
			return 0.1;
		case "METER":
			return 1;
		case "INCH":
			return 0.0254;
		case "POINT":
			return 0.0254 / 72;
		default:
			throw new IllegalArgumentException("Unsupported page units: " + pageUnits);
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
}
