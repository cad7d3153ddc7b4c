package standin.mapserver;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.jts.operation.distance.DistanceOp;
import org.locationtech.jts.operation.polygonize.Polygonizer;
import org.locationtech.jts.operation.union.UnaryUnionOp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import standin.Http;

/**
 * A STAND-IN for the outside map servers the program talks to: an ArcGIS Server REST API
 * (MapServer, FeatureServer, GeometryServer; base http://localhost:PORT/arcgis/rest/; the map service
 * also as a tiled one, DemoTiles, whose tiles it draws on request) and an OGC
 * WMS 1.3.0 (http://localhost:PORT/wms). It is neither: it holds its own small data (the layers of
 * data.json beside it, in EPSG:3857, kept in memory, so edits last until it stops) and selects,
 * edits, draws and computes on it (JTS, java.awt), answering in the JSON and XML forms of those
 * servers. Start: {@code java standin.mapserver.MapServerStandIn [port [data file]]} (8090,
 * stubs/standin/mapserver/data.json relative to the working directory).
 */
public class MapServerStandIn {

	private static final String VERSION = "10.91";
	private static final String DEFAULT_DATA = "stubs/standin/mapserver/data.json";
	private static final String SERVICE = "services/Demo/";
	private static final String TILED_SERVICE = "services/DemoTiles/";
	/** The tiling scheme of DemoTiles: web mercator (origin -ORIGIN, ORIGIN), 256 x 256 pixel tiles, levels 0 to 19 halving RESOLUTION_0. */
	private static final double ORIGIN = 20037508.342787;
	private static final double RESOLUTION_0 = 156543.03392800014;
	private static final int LEVELS = 20;
	private static final String GEOMETRY_SERVER = "services/Utilities/Geometry/GeometryServer";

	private final HttpServer server;
	private final List<Layer> layers = new ArrayList<>();
	/** The images of the last exports, by name (the href of an export answer). */
	private final Map<String, byte[]> images = new LinkedHashMap<>(16, 0.75f, true) {
		private static final long serialVersionUID = 1L;

		@Override
		protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
			return size() > 50;
		}
	};
	private int exports;
	/** The print site with the server object extension (Soe.SITE). */
	private final Soe soe = new Soe();
	/** The spatial analysis GP service (SpatialAnalysis.SERVICE). */
	private final SpatialAnalysis analysis = new SpatialAnalysis();
	/** The geoprocessing service (Geoprocessing.SERVICE). */
	private final Geoprocessing geoprocessing = new Geoprocessing();
	/** The attachments of the layers' features (Attachments). */
	private final Attachments attachments;
	/** The K5 person search service (K5.PATH). */
	private final K5 k5;
	/** The tables and the relationships of the data (Related). */
	private final Related related;

	/** A layer of the data: its description and its features in EPSG:3857. */
	private static final class Layer {
		final int id;
		final String name;
		final String geometryType;
		final String displayField;
		/** Whether its geometries have M (its polylines' vertices [x, y, m]). */
		final boolean hasM;
		final JSONArray fields;
		final Color color;
		final boolean statistics;
		/** Its time info (a time-aware layer's), or null. */
		final JSONObject timeInfo;
		List<Feature> features = new ArrayList<>();
		int nextId = 1;

		Layer(JSONObject o) {
			id = o.getInt("id");
			name = o.getString("name");
			geometryType = o.getString("geometryType");
			displayField = o.getString("displayField");
			hasM = o.optBoolean("hasM");
			fields = o.getJSONArray("fields");
			final JSONArray c = o.getJSONArray("color");
			color = new Color(c.getInt(0), c.getInt(1), c.getInt(2));
			statistics = o.optBoolean("supportsStatistics");
			timeInfo = o.optJSONObject("timeInfo");
		}

		List<String> fieldNames() {
			final List<String> names = new ArrayList<>();
			fields.forEach(f -> names.add(((JSONObject) f).getString("name")));
			return names;
		}

		JSONObject field(String name) {
			for (Object f : fields) {
				if (((JSONObject) f).getString("name").equalsIgnoreCase(name.trim())) {
					return (JSONObject) f;
				}
			}
			throw new IllegalArgumentException("Invalid field: " + name);
		}

	}

	/** A feature: its attributes by field name and its geometry. */
	private static final class Feature {
		final Map<String, Object> attributes;
		Geometry geometry;

		Feature(Map<String, Object> attributes, Geometry geometry) {
			this.attributes = attributes;
			this.geometry = geometry;
		}

		int oid() {
			return ((Number) attributes.get("OBJECTID")).intValue();
		}
	}

	/** An answer: status, content type, body. */
	private record Answer(int status, String type, byte[] body) {
	}

	public static void main(String[] args) throws IOException {
		final MapServerStandIn standIn = new MapServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8090,
				Paths.get(args.length > 1 ? args[1] : DEFAULT_DATA));
		System.out.println("Map server stand-in: http://localhost:" + standIn.getPort() + "/arcgis/rest/services/Demo/MapServer, "
				+ "/FeatureServer, /arcgis/rest/" + GEOMETRY_SERVER + ", WMS http://localhost:" + standIn.getPort() + "/wms");
	}

	/** A started stand-in with the default data on the port (0: a free one). */
	public static MapServerStandIn start(int port) {
		try {
			return new MapServerStandIn(port, Paths.get(DEFAULT_DATA));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private MapServerStandIn(int port, Path data) throws IOException {
		final JSONObject json = new JSONObject(Files.readString(data));
		related = new Related(json);
		for (Object o : json.getJSONArray("layers")) {
			final Layer layer = new Layer((JSONObject) o);
			for (Object f : ((JSONObject) o).getJSONArray("features")) {
				final Feature feature = new Feature(attributes(layer, ((JSONObject) f).getJSONObject("attributes"), new LinkedHashMap<>()),
						Geo.fromJson(((JSONObject) f).getJSONObject("geometry")));
				layer.features.add(feature);
				layer.nextId = Math.max(layer.nextId, feature.oid() + 1);
			}
			layers.add(layer);
		}
		attachments = new Attachments(data);
		k5 = new K5(data.resolveSibling("k5.json"));
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		((ExecutorService) server.getExecutor()).shutdown();
	}

	// --- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try (ex) {
			final byte[] body = ex.getRequestBody().readAllBytes();
			final Map<String, String> p = Http.parameters(ex, body);
			final String contentType = ex.getRequestHeaders().getFirst("Content-Type");
			if (body.length > 0 && contentType != null && contentType.startsWith("multipart/form-data")) {
				Uploads.form(contentType, body, p);
			}
			final String host = ex.getRequestHeaders().getFirst("Host");
			final String base = "http://" + (host != null ? host : "localhost:" + getPort());
			final String path = ex.getRequestURI().getPath().replaceAll("/+$", "");
			Answer answer;
			synchronized (this) {
				if (path.equals("/wms")) {
					answer = Wms.answer(this, p, base);
				} else if (path.startsWith("/arcgis/rest/")) {
					answer = rest(path.substring("/arcgis/rest/".length()), p, base);
				} else if (path.startsWith(Soe.SITE + "/")) {
					final Soe.Output o = soe.answer(path.substring(Soe.SITE.length() + 1), p, base, (s, q) -> rest(s, q, base).body());
					answer = new Answer(o.status(), o.type(), o.body());
				} else if (path.startsWith(Terrain.SITE + "/")) {
					final Soe.Output o = Terrain.answer(path.substring(Terrain.SITE.length() + 1), p, base);
					answer = new Answer(o.status(), o.type(), o.body());
				} else if (path.equals(K5.PATH)) {
					final K5.Reply r = k5.answer(ex.getRequestMethod(), body, base);
					answer = new Answer(r.status(), r.type(), r.body());
				} else if (path.startsWith(Geonis.SITE + "/")) {
					answer = new Answer(200, "application/json; charset=UTF-8", Geonis.answer(path.substring(Geonis.SITE.length() + 1), p, (s, q) -> rest(s, q, base).body()));
				} else if (path.equals(Catalog.PATH)) {
					final Catalog.Reply r = Catalog.answer(body, base, layers.stream().map(l -> l.name).toList());
					answer = new Answer(r.status(), Catalog.TYPE, r.body());
				} else if (path.equals(Wfs.PATH) || path.equals(Wfs.GML_SCHEMA)) {
					final Wfs.Output o = Wfs.answer(path, p, body, base, (s, q) -> restJson(base).apply(SERVICE + "FeatureServer" + s, q));
					answer = new Answer(o.status(), o.type(), o.body());
				} else if (path.equals(Wmts.PATH) || path.startsWith(Wmts.OSM + "/") || path.startsWith(Wmts.BING + "/")) {
					final Wmts.Output o = Wmts.answer(path, p, base, layers.stream().map(l -> l.name).toList(), q -> Wms.answer(this, q, base).body());
					answer = new Answer(o.status(), o.type(), o.body());
				} else {
					answer = new Answer(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
				}
			}
			Http.send(ex, answer.status(), answer.type(), answer.body());
		}
	}

	private static Answer json(Object json, Map<String, String> p) {
		final String text = json instanceof JSONObject && "pjson".equals(p.get("f")) ? ((JSONObject) json).toString(2) : json.toString();
		return new Answer(200, "application/json; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
	}

	/** The ArcGIS error answer. */
	private static JSONObject error(int code, String message, String detail) {
		return new JSONObject().put("error", new JSONObject().put("code", code).put("message", message)
				.put("details", detail == null ? new JSONArray() : new JSONArray().put(detail)));
	}

	private static boolean isTrue(Map<String, String> p, String name) {
		return "true".equalsIgnoreCase(p.get(name));
	}

	static String opt(Map<String, String> p, String name, String dflt) {
		final String value = p.get(name);
		return value == null || value.isBlank() ? dflt : value.trim();
	}

	private static double number(Map<String, String> p, String name, double dflt) {
		final String value = p.get(name);
		return value == null || value.isBlank() ? dflt : Double.parseDouble(value.trim());
	}

	static String required(Map<String, String> p, String name) {
		final String value = p.get(name);
		if (value == null || value.isBlank()) {
			throw new IllegalArgumentException("'" + name + "' parameter not specified");
		}
		return value;
	}

	private static double[] numbers(String csv) {
		return Arrays.stream(csv.split(",")).map(String::trim).filter(s -> !s.isEmpty()).mapToDouble(Double::parseDouble).toArray();
	}

	// --- ArcGIS REST

	private Answer rest(String path, Map<String, String> p, String base) {
		try {
			if (path.startsWith("directories/arcgisoutput/")) {
				final byte[] image = images.get(path.substring(path.lastIndexOf('/') + 1));
				return image == null ? new Answer(404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8))
						: new Answer(200, path.endsWith(".jpg") ? "image/jpeg" : "image/png", image);
			}
			final Object result;
			if (path.equals("info")) {
				result = new JSONObject().put("currentVersion", Double.valueOf(VERSION)).put("fullVersion", "10.9.1")
						.put("authInfo", new JSONObject().put("isTokenBasedSecurity", false));
			} else if (path.equals("services")) {
				result = new JSONObject().put("currentVersion", Double.valueOf(VERSION)).put("folders", new JSONArray().put("Utilities"))
						.put("services", new JSONArray().put(new JSONObject().put("name", "Demo").put("type", "MapServer"))
								.put(new JSONObject().put("name", "DemoTiles").put("type", "MapServer"))
								.put(new JSONObject().put("name", "Demo").put("type", "FeatureServer")));
			} else if (path.equals("services/Utilities")) {
				result = new JSONObject().put("currentVersion", Double.valueOf(VERSION)).put("folders", new JSONArray())
						.put("services", new JSONArray().put(new JSONObject().put("name", "Utilities/Geometry").put("type", "GeometryServer")));
			} else if (path.equals(SERVICE + "MapServer") || path.startsWith(SERVICE + "MapServer/")) {
				result = mapServer(path.substring(SERVICE.length() + "MapServer".length()), p, base, false);
			} else if (path.equals(TILED_SERVICE + "MapServer") || path.startsWith(TILED_SERVICE + "MapServer/")) {
				result = mapServer(path.substring(TILED_SERVICE.length() + "MapServer".length()), p, base, true);
			} else if (path.equals(SERVICE + "FeatureServer") || path.startsWith(SERVICE + "FeatureServer/")) {
				result = featureServer(path.substring(SERVICE.length() + "FeatureServer".length()), p);
			} else if (path.equals(GEOMETRY_SERVER) || path.startsWith(GEOMETRY_SERVER + "/")) {
				result = geometryServer(path.substring(GEOMETRY_SERVER.length()).replaceFirst("^/", ""), p);
			} else if (path.toLowerCase().startsWith(SpatialAnalysis.SERVICE.toLowerCase())) {
				result = analysis.answer(path.substring(SpatialAnalysis.SERVICE.length()), p, restJson(base));
			} else if (path.toLowerCase().startsWith(Geoprocessing.SERVICE.toLowerCase())) {
				result = geoprocessing.answer(path.substring(Geoprocessing.SERVICE.length()), p);
			} else if (path.startsWith(Routing.SERVICE)) {
				result = Routing.answer(path.substring(Routing.SERVICE.length()), p, restJson(base));
			} else if (path.startsWith(Geocoder.SERVICE)) {
				result = Geocoder.answer(path.substring(Geocoder.SERVICE.length()), p, restJson(base));
			} else if (path.startsWith("services/")) {
				result = error(500, "Service " + path.substring("services/".length()) + " not found or not running", null);
			} else {
				result = error(400, "Invalid URL", path);
			}
			return result instanceof Answer ? (Answer) result : json(result, p);
		} catch (RuntimeException e) {
			return json(error(400, "Unable to complete operation.", e.getMessage()), p);
		}
	}

	/** The REST API's answers as JSON, as the stand-in's services ask them of each other. */
	private BiFunction<String, Map<String, String>, JSONObject> restJson(String base) {
		return (s, q) -> new JSONObject(new String(rest(s, q, base).body(), StandardCharsets.UTF_8));
	}

	private Object mapServer(String rest, Map<String, String> p, String base, boolean tiled) {
		final String[] s = rest.replaceFirst("^/", "").split("/");
		switch (s[0]) {
		case "":
			return tiled ? serviceInfo(false).put("singleFusedMapCache", true).put("tileInfo", tileInfo()) : serviceInfo(false);
		case "tile":
			if (tiled && s.length == 4) {
				return tile(Integer.parseInt(s[1]), Integer.parseInt(s[2]), Integer.parseInt(s[3]));
			}
			return unsupported(rest);
		case "layers":
			return new JSONObject().put("layers", new JSONArray(layers.stream().map(l -> layerInfo(l, false)).toList()))
					.put("tables", related.infos(Double.valueOf(VERSION)));
		case "legend":
			return legend();
		case "export":
			return export(p, base);
		case "identify":
			return identify(p);
		default:
			if (s.length == 2 && s[1].equals("queryRelatedRecords")) {
				return related.queryRelatedRecords(Integer.parseInt(s[0]), p,
						id -> related.isTable(String.valueOf(id)) ? related.rows(id) : layer(String.valueOf(id)).features.stream().map(f -> f.attributes).toList());
			}
			if (related.isTable(s[0])) {
				return s.length == 1 ? related.info(s[0], Double.valueOf(VERSION)) : unsupported(rest);
			}
			final Layer layer = layer(s[0]);
			if (s.length == 1) {
				return layerInfo(layer, false);
			}
			if (s.length == 2 && s[1].equals("query")) {
				return query(layer, p);
			}
			if (s.length == 2 && s[1].equals("generateRenderer")) {
				return uniqueValues(layer, p);
			}
			if (s.length >= 3 && s[2].equals("attachments")) {
				return attachment(attachments.answer(layer.id, Arrays.copyOfRange(s, 1, s.length)));
			}
			return unsupported(rest);
		}
	}

	/** An attachment's content as the answer, a list of attachments as it is. */
	private static Object attachment(Object o) {
		return o instanceof Soe.Output out ? new Answer(out.status(), out.type(), out.body()) : o;
	}

	/** generateRenderer with a uniqueValueDef: a unique value renderer of the values the where clause selects. */
	private JSONObject uniqueValues(Layer l, Map<String, String> p) {
		final JSONObject def = new JSONObject(required(p, "classificationDef"));
		if (!"uniqueValueDef".equals(def.optString("type"))) {
			throw new IllegalArgumentException("Unsupported classificationDef type: " + def.optString("type"));
		}
		final List<String> fields = def.getJSONArray("uniqueValueFields").toList().stream().map(f -> l.field(f.toString()).getString("name")).toList();
		final String delimiter = def.optString("fieldDelimiter", ",");
		final Map<String, Integer> counts = new TreeMap<>();
		for (Feature f : select(l, p)) {
			counts.merge(fields.stream().map(n -> String.valueOf(f.attributes.get(n))).collect(Collectors.joining(delimiter)), 1, Integer::sum);
		}
		final JSONArray infos = new JSONArray();
		counts.forEach((value, count) -> infos.put(new JSONObject().put("value", value).put("count", count).put("label", value)
				.put("description", "").put("symbol", symbol(l))));
		final JSONObject o = new JSONObject().put("type", "uniqueValue").put("fieldDelimiter", delimiter).put("uniqueValueInfos", infos);
		for (int i = 0; i < fields.size(); i++) {
			o.put("field" + (i + 1), fields.get(i));
		}
		return o;
	}

	private Object featureServer(String rest, Map<String, String> p) {
		final String[] s = rest.replaceFirst("^/", "").split("/");
		switch (s[0]) {
		case "":
			return serviceInfo(true);
		case "query":
			return serviceQuery(p);
		case "applyEdits":
			final JSONArray results = new JSONArray();
			for (Object o : new JSONArray(required(p, "edits"))) {
				final JSONObject edit = (JSONObject) o;
				final JSONObject r = applyEdits(layer(String.valueOf(edit.get("id"))), edit.optJSONArray("adds"), edit.optJSONArray("updates"),
						ids(edit.opt("deletes")), !"false".equalsIgnoreCase(p.get("rollbackOnFailure")));
				if (r.has("error")) {
					return r;
				}
				results.put(r.put("id", edit.get("id")));
			}
			return results;
		default:
			final Layer layer = layer(s[0]);
			if (s.length == 1) {
				return layerInfo(layer, true);
			}
			if (s.length == 2 && s[1].equals("query")) {
				return query(layer, p);
			}
			if (s.length == 2 && s[1].equals("generateRenderer")) {
				return uniqueValues(layer, p);
			}
			if (s.length >= 3 && s[2].equals("attachments")) {
				return attachment(attachments.answer(layer.id, Arrays.copyOfRange(s, 1, s.length)));
			}
			if (s.length == 2 && s[1].equals("applyEdits")) {
				return applyEdits(layer, p.containsKey("adds") ? new JSONArray(p.get("adds")) : null,
						p.containsKey("updates") ? new JSONArray(p.get("updates")) : null, ids(p.get("deletes")),
						!"false".equalsIgnoreCase(p.get("rollbackOnFailure")));
			}
			return unsupported(rest);
		}
	}

	private static JSONObject unsupported(String rest) {
		return error(400, "Unable to complete operation.", "Operation not supported: " + rest);
	}

	private Layer layer(String id) {
		return layers.stream().filter(l -> String.valueOf(l.id).equals(id.trim())).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("Invalid layer id: " + id));
	}

	private Envelope extent(List<Layer> of) {
		final Envelope e = new Envelope();
		of.forEach(l -> l.features.forEach(f -> e.expandToInclude(f.geometry.getEnvelopeInternal())));
		return e;
	}

	private static JSONObject envelope(Envelope e, int sr) {
		return new JSONObject().put("xmin", e.getMinX()).put("ymin", e.getMinY()).put("xmax", e.getMaxX()).put("ymax", e.getMaxY())
				.put("spatialReference", Geo.srJson(sr));
	}

	/** The description of the map service, or of the feature service. */
	private JSONObject serviceInfo(boolean feature) {
		final JSONArray list = new JSONArray();
		for (Layer l : layers) {
			list.put(new JSONObject().put("id", l.id).put("name", l.name).put("parentLayerId", -1).put("defaultVisibility", true)
					.put("subLayerIds", JSONObject.NULL).put("minScale", 0).put("maxScale", 0).put("type", "Feature Layer")
					.put("geometryType", l.geometryType));
		}
		final Envelope full = extent(layers);
		final JSONObject o = new JSONObject().put("currentVersion", Double.valueOf(VERSION)).put("serviceDescription", "Demo data of the map server stand-in")
				.put("description", "").put("copyrightText", "").put("layers", list).put("tables", feature ? new JSONArray() : related.list())
				.put("spatialReference", Geo.srJson(3857)).put("initialExtent", envelope(full, 3857)).put("fullExtent", envelope(full, 3857))
				.put("units", "esriMeters").put("maxRecordCount", 1000).put("supportedQueryFormats", "JSON");
		if (feature) {
			return o.put("capabilities", "Create,Delete,Query,Update,Editing").put("hasVersionedData", false).put("supportsDisconnectedEditing", false);
		}
		return o.put("mapName", "Demo").put("supportsDynamicLayers", false).put("singleFusedMapCache", false).put("minScale", 0).put("maxScale", 0)
				.put("supportedImageFormatTypes", "PNG32,JPG").put("capabilities", "Map,Query,Data").put("maxImageHeight", 4096)
				.put("maxImageWidth", 4096).put("supportedExtensions", "");
	}

	/** The description of a layer of the map service, or of the feature service. */
	private JSONObject layerInfo(Layer l, boolean feature) {
		final JSONObject o = new JSONObject().put("currentVersion", Double.valueOf(VERSION)).put("id", l.id).put("name", l.name)
				.put("type", "Feature Layer").put("description", "").put("geometryType", l.geometryType).put("copyrightText", "")
				.put("parentLayer", JSONObject.NULL).put("subLayers", new JSONArray()).put("minScale", 0).put("maxScale", 0)
				.put("defaultVisibility", true).put("extent", envelope(extent(List.of(l)), 3857)).put("hasAttachments", attachments.has(l.id))
				.put("htmlPopupType", "esriServerHTMLPopupTypeNone").put("displayField", l.displayField).put("typeIdField", JSONObject.NULL)
				.put("fields", l.fields).put("relationships", feature ? new JSONArray() : related.relationships(l.id)).put("canModifyLayer", false).put("canScaleSymbols", false)
				.put("hasLabels", false).put("timeInfo", l.timeInfo).put("maxRecordCount", 1000).put("supportsStatistics", l.statistics).put("supportsAdvancedQueries", true)
				.put("supportedQueryFormats", "JSON").put("hasZ", false).put("hasM", l.hasM).put("objectIdField", "OBJECTID")
				.put("advancedQueryCapabilities", new JSONObject().put("supportsPagination", true).put("supportsStatistics", l.statistics)
						.put("supportsOrderBy", true).put("supportsDistinct", true))
				.put("drawingInfo", new JSONObject().put("renderer", new JSONObject().put("type", "simple").put("symbol", symbol(l))
						.put("label", "").put("description", "")).put("transparency", 0));
		if (feature) {
			return o.put("capabilities", "Create,Delete,Query,Update,Editing").put("allowGeometryUpdates", true).put("globalIdField", "")
					.put("supportsRollbackOnFailureParameter", true).put("templates", new JSONArray()).put("hasStaticData", false);
		}
		return o.put("capabilities", "Map,Query,Data");
	}

	private static JSONObject symbol(Layer l) {
		final JSONArray color = new JSONArray().put(l.color.getRed()).put(l.color.getGreen()).put(l.color.getBlue()).put(255);
		switch (l.geometryType) {
		case "esriGeometryPoint":
			return new JSONObject().put("type", "esriSMS").put("style", "esriSMSCircle").put("color", color).put("size", 8)
					.put("outline", new JSONObject().put("color", new JSONArray().put(0).put(0).put(0).put(255)).put("width", 1));
		case "esriGeometryPolyline":
			return new JSONObject().put("type", "esriSLS").put("style", "esriSLSSolid").put("color", color).put("width", 2);
		default:
			return new JSONObject().put("type", "esriSFS").put("style", "esriSFSSolid").put("color", new JSONArray(color.toList()).put(3, 100))
					.put("outline", new JSONObject().put("type", "esriSLS").put("style", "esriSLSSolid").put("color", color).put("width", 1));
		}
	}

	/**
	 * The tiling scheme of the tiled map service: a level's scale at 96 dpi and 39.37 inches a metre, so that its
	 * levels are those of the WMTS, OSM and Bing services (the display merges their levels).
	 */
	private static JSONObject tileInfo() {
		final JSONArray lods = new JSONArray();
		for (int level = 0; level < LEVELS; level++) {
			final double resolution = RESOLUTION_0 / (1 << level);
			lods.put(new JSONObject().put("level", level).put("resolution", resolution).put("scale", resolution * 96 * 39.37));
		}
		return new JSONObject().put("rows", 256).put("cols", 256).put("dpi", 96).put("format", "PNG").put("compressionQuality", 0)
				.put("origin", new JSONObject().put("x", -ORIGIN).put("y", ORIGIN)).put("spatialReference", Geo.srJson(3857)).put("lods", lods);
	}

	/** The tile of the level at row and column: the layers drawn in its extent, a PNG; 404 outside the scheme. */
	private Answer tile(int level, int row, int column) {
		if (level < 0 || level >= LEVELS || row < 0 || column < 0 || row >= 1 << level || column >= 1 << level) {
			return new Answer(404, "text/plain", "Tile not found".getBytes(StandardCharsets.UTF_8));
		}
		final double size = 256 * RESOLUTION_0 / (1 << level);
		final Envelope extent = new Envelope(-ORIGIN + column * size, -ORIGIN + (column + 1) * size, ORIGIN - (row + 1) * size, ORIGIN - row * size);
		return new Answer(200, "image/png", draw(layers, Map.of(), extent, 3857, 256, 256, true, "png"));
	}

	private JSONObject legend() {
		final JSONArray list = new JSONArray();
		for (Layer l : layers) {
			list.put(new JSONObject().put("layerId", l.id).put("layerName", l.name).put("layerType", "Feature Layer").put("minScale", 0)
					.put("maxScale", 0).put("legend", new JSONArray().put(new JSONObject().put("label", "").put("url", "legend" + l.id)
							.put("imageData", Base64.getEncoder().encodeToString(swatch(l))).put("contentType", "image/png")
							.put("height", 20).put("width", 20))));
		}
		return new JSONObject().put("layers", list);
	}

	/** A 20 x 20 PNG of the layer's symbol. */
	private static byte[] swatch(Layer l) {
		final BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
		final Geometry sample = l.geometryType.equals("esriGeometryPoint") ? Geo.GF.createPoint(new Coordinate(10, 10))
				: l.geometryType.equals("esriGeometryPolyline") ? Geo.GF.createLineString(new Coordinate[] { new Coordinate(2, 10), new Coordinate(18, 10) })
						: Geo.GF.toGeometry(new Envelope(3, 17, 3, 17));
		final Graphics2D g = image.createGraphics();
		paint(g, sample, new AffineTransform(), l.color);
		g.dispose();
		return encode(image, "png");
	}

	// --- selection

	/** The layers a layers parameter names (show:, hide:, include:, exclude:; top:, visible:, all:), all by default. */
	private List<Layer> layers(String spec) {
		if (spec == null || spec.isBlank() || !spec.contains(":")) {
			return layers;
		}
		final String mode = spec.substring(0, spec.indexOf(':')).trim();
		final Set<String> ids = Arrays.stream(spec.substring(spec.indexOf(':') + 1).split(",")).map(String::trim)
				.filter(s -> !s.isEmpty()).collect(Collectors.toSet());
		if (ids.isEmpty()) {
			return mode.equals("show") ? List.of() : layers;
		}
		final boolean keep = !mode.equals("hide") && !mode.equals("exclude");
		return mode.equals("include") ? layers : layers.stream().filter(l -> ids.contains(String.valueOf(l.id)) == keep).toList();
	}

	/** The layer definitions ({"0": "where"} or 0:where;1:where) as tests by layer id. */
	private Map<Integer, Predicate<Map<String, Object>>> layerDefs(String defs) {
		final Map<Integer, Predicate<Map<String, Object>>> result = new HashMap<>();
		if (defs != null && !defs.isBlank()) {
			if (defs.trim().startsWith("{")) {
				final JSONObject o = new JSONObject(defs);
				o.keySet().forEach(k -> result.put(Integer.valueOf(k), Where.parse(o.getString(k), layer(k).fieldNames())));
			} else {
				for (String def : defs.split(";")) {
					final String id = def.substring(0, def.indexOf(':')).trim();
					result.put(Integer.valueOf(id), Where.parse(def.substring(def.indexOf(':') + 1), layer(id).fieldNames()));
				}
			}
		}
		return result;
	}

	/** A geometry parameter: ESRI JSON, or x,y or xmin,ymin,xmax,ymax; null if empty. */
	private static Geometry geometry(String value) {
		if (value == null || value.isBlank()) {
			return null;
		}
		if (value.trim().startsWith("{")) {
			return Geo.fromJson(new JSONObject(value));
		}
		final double[] n = numbers(value);
		return n.length == 2 ? Geo.GF.createPoint(new Coordinate(n[0], n[1])) : Geo.GF.toGeometry(new Envelope(n[0], n[2], n[1], n[3]));
	}

	/** The spatial reference of a geometry parameter: inSR (or sr) if given, else the geometry's own, else 3857. */
	private static int geometrySr(String geometry, String sr) {
		final int own = geometry != null && geometry.trim().startsWith("{") ? Geo.sr(new JSONObject(geometry).opt("spatialReference"), 3857) : 3857;
		return Geo.sr(sr, own);
	}

	private static List<Integer> ids(Object value) {
		if (value == null || value.toString().isBlank()) {
			return List.of();
		}
		final String s = value.toString().replaceAll("[\\[\\]\\s]", "");
		return s.isEmpty() ? List.of() : Arrays.stream(s.split(",")).map(Integer::valueOf).toList();
	}

	/** The features a query selects: by where clause, object ids and geometry with its spatial relation. */
	private List<Feature> select(Layer l, Map<String, String> p) {
		final Predicate<Map<String, Object>> where = Where.parse(p.get("where"), l.fieldNames());
		final List<Integer> ids = ids(p.get("objectIds"));
		final Geometry g = Geo.project(geometry(p.get("geometry")), geometrySr(p.get("geometry"), p.get("inSR")), 3857);
		final String rel = opt(p, "spatialRel", "esriSpatialRelIntersects");
		final List<Feature> result = new ArrayList<>();
		for (Feature f : l.features) {
			if (where.test(f.attributes) && (ids.isEmpty() || ids.contains(f.oid())) && (g == null || relates(g, f.geometry, rel))) {
				result.add(f);
			}
		}
		return result;
	}

	private static boolean relates(Geometry q, Geometry f, String rel) {
		switch (rel) {
		case "esriSpatialRelIntersects": return q.intersects(f);
		case "esriSpatialRelContains": return q.contains(f);
		case "esriSpatialRelWithin": return q.within(f);
		case "esriSpatialRelEnvelopeIntersects": case "esriSpatialRelIndexIntersects": return q.getEnvelopeInternal().intersects(f.getEnvelopeInternal());
		case "esriSpatialRelTouches": return q.touches(f);
		case "esriSpatialRelCrosses": return q.crosses(f);
		case "esriSpatialRelOverlaps": return q.overlaps(f);
		default: throw new IllegalArgumentException("Invalid spatialRel: " + rel);
		}
	}

	private JSONObject query(Layer l, Map<String, String> p) {
		List<Feature> hits = select(l, p);
		if (l.statistics && p.get("outStatistics") != null) {
			return Statistics.answer(hits.stream().map(f -> f.attributes).toList(), p.get("outStatistics"));
		}
		final int outSR = Geo.sr(p.get("outSR"), 3857);
		if (isTrue(p, "returnCountOnly") && !isTrue(p, "returnDistinctValues")) {
			return new JSONObject().put("count", hits.size());
		}
		if (isTrue(p, "returnIdsOnly")) {
			return new JSONObject().put("objectIdFieldName", "OBJECTID").put("objectIds", new JSONArray(hits.stream().map(Feature::oid).toList()));
		}
		if (isTrue(p, "returnExtentOnly")) {
			final Envelope e = new Envelope();
			hits.forEach(f -> e.expandToInclude(f.geometry.getEnvelopeInternal()));
			return new JSONObject().put("extent", envelope(Geo.project(e, 3857, outSR), outSR)).put("count", hits.size());
		}
		final String out = opt(p, "outFields", "");
		final List<String> outFields = out.isBlank() ? List.of("OBJECTID") : out.trim().equals("*") ? l.fieldNames()
				: Arrays.stream(out.split(",")).map(f -> l.field(f).getString("name")).toList();
		final String order = p.get("orderByFields");
		if (order != null && !order.isBlank()) {
			Comparator<Feature> c = null;
			for (String part : order.split(",")) {
				final String[] fo = part.trim().split("\\s+");
				final String field = l.field(fo[0]).getString("name");
				Comparator<Feature> next = Comparator.comparing(f -> f.attributes.get(field), (a, b) -> {
					final Integer r = Where.compare(a, b);
					return r != null ? r : a == null ? (b == null ? 0 : -1) : 1;
				});
				next = fo.length > 1 && fo[1].equalsIgnoreCase("DESC") ? next.reversed() : next;
				c = c == null ? next : c.thenComparing(next);
			}
			hits = new ArrayList<>(hits);
			hits.sort(c);
		}
		final boolean distinct = isTrue(p, "returnDistinctValues");
		final boolean withGeometry = !distinct && !"false".equalsIgnoreCase(p.get("returnGeometry"));
		final boolean withM = l.hasM && !"false".equalsIgnoreCase(p.get("returnM"));
		final List<JSONObject> features = new ArrayList<>();
		final Set<List<Object>> seen = new LinkedHashSet<>();
		for (Feature f : hits) {
			final JSONObject attributes = new JSONObject();
			outFields.forEach(n -> attributes.put(n, f.attributes.get(n) == null ? JSONObject.NULL : f.attributes.get(n)));
			if (distinct && !seen.add(outFields.stream().map(f.attributes::get).toList())) {
				continue;
			}
			final JSONObject feature = new JSONObject().put("attributes", attributes);
			if (withGeometry) {
				feature.put("geometry", Geo.toJson(Geo.project(withM ? f.geometry : Geo.withoutM(f.geometry), 3857, outSR), 0));
			}
			features.add(feature);
		}
		if (distinct && isTrue(p, "returnCountOnly")) {
			return new JSONObject().put("count", features.size());
		}
		final int offset = (int) number(p, "resultOffset", 0);
		final int count = (int) number(p, "resultRecordCount", 1000);
		final List<JSONObject> page = features.subList(Math.min(offset, features.size()), Math.min(offset + count, features.size()));
		final JSONArray fields = new JSONArray();
		final JSONObject aliases = new JSONObject();
		outFields.forEach(n -> {
			fields.put(l.field(n));
			aliases.put(n, l.field(n).optString("alias", n));
		});
		final JSONObject o = new JSONObject().put("objectIdFieldName", "OBJECTID").put("displayFieldName", l.displayField)
				.put("fieldAliases", aliases).put("fields", fields).put("features", new JSONArray(page))
				.put("exceededTransferLimit", offset + count < features.size());
		return withGeometry ? o.put("geometryType", l.geometryType).put("hasM", withM).put("spatialReference", Geo.srJson(outSR)) : o;
	}

	/** The query of several layers of the feature service (layerDefs: [{"layerId", "where", "outFields"}] or {"0": "where"}). */
	private JSONObject serviceQuery(Map<String, String> p) {
		final String defs = required(p, "layerDefs");
		final JSONArray list = new JSONArray();
		if (defs.trim().startsWith("{")) {
			final JSONObject o = new JSONObject(defs);
			o.keySet().forEach(k -> list.put(new JSONObject().put("layerId", k).put("where", o.get(k))));
		} else {
			new JSONArray(defs).forEach(list::put);
		}
		final JSONArray result = new JSONArray();
		for (Object o : list) {
			final JSONObject def = (JSONObject) o;
			final Map<String, String> lp = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
			lp.putAll(p);
			lp.put("where", def.optString("where", ""));
			lp.put("outFields", def.optString("outFields", "*"));
			result.put(query(layer(String.valueOf(def.get("layerId"))), lp).put("id", def.get("layerId")));
		}
		return new JSONObject().put("layers", result);
	}

	private JSONObject identify(Map<String, String> p) {
		final String geometry = required(p, "geometry");
		final int sr = geometrySr(geometry, p.get("sr"));
		Geometry area = geometry(geometry);
		final double tolerance = number(p, "tolerance", 0);
		final String extent = p.get("mapExtent");
		final String display = p.get("imageDisplay");
		if (tolerance > 0 && extent != null && display != null) {
			final double width = (extent.trim().startsWith("{") ? Geo.fromJson(new JSONObject(extent)) : geometry(extent)).getEnvelopeInternal().getWidth();
			area = area.buffer(tolerance * width / numbers(display)[0]);
		}
		area = Geo.project(area, sr, 3857);
		final String spec = opt(p, "layers", "top");
		final boolean top = spec.startsWith("top");
		final Map<Integer, Predicate<Map<String, Object>>> defs = layerDefs(p.get("layerDefs"));
		final JSONArray results = new JSONArray();
		for (Layer l : layers(spec.replaceFirst("^(top|visible|all)", "show"))) {
			for (Feature f : l.features) {
				if (defs.getOrDefault(l.id, a -> true).test(f.attributes) && area.intersects(f.geometry)) {
					final JSONObject r = new JSONObject().put("layerId", l.id).put("layerName", l.name).put("displayFieldName", l.displayField)
							.put("value", String.valueOf(f.attributes.get(l.displayField))).put("attributes", new JSONObject(f.attributes))
							.put("geometryType", l.geometryType);
					if (!"false".equalsIgnoreCase(p.get("returnGeometry"))) {
						r.put("geometry", Geo.toJson(Geo.project(l.hasM && isTrue(p, "returnM") ? f.geometry : Geo.withoutM(f.geometry), 3857, sr), sr));
					}
					results.put(r);
				}
			}
			if (top && !results.isEmpty()) {
				break;
			}
		}
		return new JSONObject().put("results", results);
	}

	// --- editing

	/** The attributes as the layer's fields hold them (in field order, numbers and texts by type); an unknown field is refused. */
	private static Map<String, Object> attributes(Layer l, JSONObject given, Map<String, Object> into) {
		if (given != null) {
			given.keySet().forEach(l::field);
			for (Object o : l.fields) {
				final String name = ((JSONObject) o).getString("name");
				final String type = ((JSONObject) o).getString("type");
				final String key = given.keySet().stream().filter(name::equalsIgnoreCase).findFirst().orElse(null);
				if (key != null) {
					final Object v = given.get(key);
					into.put(name, v == JSONObject.NULL ? null
							: type.matches("esriFieldType(OID|Integer|SmallInteger)") ? (Object) new java.math.BigDecimal(v.toString()).intValueExact()
							: type.matches("esriFieldType(Double|Single)") ? (Object) Double.valueOf(v.toString())
							: type.equals("esriFieldTypeDate") ? (Object) Long.valueOf(v.toString()) : v.toString());
				}
			}
		}
		return into;
	}

	private static Geometry editGeometry(Layer l, JSONObject g) {
		final Geometry geometry = Geo.project(Geo.fromJson(g), Geo.sr(g.opt("spatialReference"), 3857), 3857);
		if (!Geo.type(geometry).equals(l.geometryType)) {
			throw new IllegalArgumentException("Geometry type " + Geo.type(geometry) + " does not match the layer's " + l.geometryType);
		}
		return geometry;
	}

	private static JSONObject editResult(int oid, Exception failure) {
		final JSONObject r = new JSONObject().put("objectId", oid).put("globalId", JSONObject.NULL).put("success", failure == null);
		return failure == null ? r : r.put("error", new JSONObject().put("code", failure instanceof IllegalStateException ? 1019 : 1000)
				.put("description", failure.getMessage()));
	}

	/** Adds, updates and deletes features of the layer, one result each; with rollbackOnFailure, a failure keeps none of them. */
	private JSONObject applyEdits(Layer l, JSONArray adds, JSONArray updates, List<Integer> deletes, boolean rollback) {
		final List<Feature> features = new ArrayList<>();
		l.features.forEach(f -> features.add(new Feature(new LinkedHashMap<>(f.attributes), f.geometry)));
		final Map<Integer, Feature> byId = new HashMap<>();
		features.forEach(f -> byId.put(f.oid(), f));
		int next = l.nextId;
		boolean failed = false;
		final JSONArray added = new JSONArray();
		final JSONArray updated = new JSONArray();
		final JSONArray deleted = new JSONArray();
		for (Object o : adds == null ? new JSONArray() : adds) {
			try {
				final Map<String, Object> attributes = attributes(l, ((JSONObject) o).optJSONObject("attributes"), new LinkedHashMap<>());
				attributes.put("OBJECTID", next);
				features.add(new Feature(attributes, editGeometry(l, ((JSONObject) o).getJSONObject("geometry"))));
				added.put(editResult(next++, null));
			} catch (RuntimeException e) {
				added.put(editResult(-1, e));
				failed = true;
			}
		}
		for (Object o : updates == null ? new JSONArray() : updates) {
			final JSONObject given = ((JSONObject) o).optJSONObject("attributes");
			final int oid = given == null ? -1 : given.optInt("OBJECTID", -1);
			try {
				final Feature f = byId.get(oid);
				if (f == null) {
					throw new IllegalStateException("Object is missing.");
				}
				given.remove("OBJECTID");
				final Geometry geometry = ((JSONObject) o).optJSONObject("geometry") == null ? f.geometry
						: editGeometry(l, ((JSONObject) o).getJSONObject("geometry"));
				// a refused update changes nothing: the attributes are taken only once all is checked
				f.attributes.putAll(attributes(l, given, new LinkedHashMap<>(f.attributes)));
				f.geometry = geometry;
				updated.put(editResult(oid, null));
			} catch (RuntimeException e) {
				updated.put(editResult(oid, e));
				failed = true;
			}
		}
		for (int oid : deletes) {
			final boolean removed = features.remove(byId.remove(oid));
			deleted.put(editResult(oid, removed ? null : new IllegalStateException("Object is missing.")));
			failed |= !removed;
		}
		if (failed && rollback) {
			return error(400, "Unable to complete operation.", "Operation rolled back.");
		}
		l.features = features;
		l.nextId = next;
		return new JSONObject().put("addResults", added).put("updateResults", updated).put("deleteResults", deleted);
	}

	// --- drawing

	/** The map of the layers (drawn bottom up: the last layer first) in the extent, in the spatial reference. */
	private byte[] draw(List<Layer> shown, Map<Integer, Predicate<Map<String, Object>>> defs, Envelope extent, int sr, int width, int height,
			boolean transparent, String format) {
		return draw(shown, defs, Map.of(), extent, sr, width, height, transparent, format);
	}

	/** The map, each layer's features in the colours of its renderer (by layer id; else the layer's colour; null: not drawn). */
	private byte[] draw(List<Layer> shown, Map<Integer, Predicate<Map<String, Object>>> defs, Map<Integer, Function<Map<String, Object>, Color>> colors,
			Envelope extent, int sr, int width, int height, boolean transparent, String format) {
		final boolean jpg = format.startsWith("jp");
		final BufferedImage image = new BufferedImage(width, height, jpg ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
		final Graphics2D g = image.createGraphics();
		if (!transparent || jpg) {
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, width, height);
		}
		final double sx = width / extent.getWidth();
		final double sy = height / extent.getHeight();
		final AffineTransform t = new AffineTransform(sx, 0, 0, -sy, -extent.getMinX() * sx, extent.getMaxY() * sy);
		for (int i = shown.size() - 1; i >= 0; i--) {
			final Layer l = shown.get(i);
			for (Feature f : l.features) {
				final Geometry geometry = Geo.project(f.geometry, 3857, sr);
				final Color color = colors.getOrDefault(l.id, a -> l.color).apply(f.attributes);
				if (defs.getOrDefault(l.id, a -> true).test(f.attributes) && geometry.getEnvelopeInternal().intersects(extent) && color != null) {
					paint(g, geometry, t, color);
				}
			}
		}
		g.dispose();
		return encode(image, jpg ? "jpg" : "png");
	}

	static void paint(Graphics2D g, Geometry geometry, AffineTransform t, Color color) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		for (int i = 0; i < geometry.getNumGeometries(); i++) {
			final Geometry part = geometry.getGeometryN(i);
			if (part instanceof Point) {
				final Point2D p = t.transform(new Point2D.Double(((Point) part).getX(), ((Point) part).getY()), null);
				final Shape dot = new Ellipse2D.Double(p.getX() - 5, p.getY() - 5, 10, 10);
				g.setColor(color);
				g.fill(dot);
				g.setColor(Color.BLACK);
				g.setStroke(new BasicStroke(1));
				g.draw(dot);
			} else if (part instanceof LineString) {
				g.setColor(color);
				g.setStroke(new BasicStroke(3));
				g.draw(t.createTransformedShape(path(part.getCoordinates(), new Path2D.Double())));
			} else if (part instanceof Polygon) {
				final Path2D path = new Path2D.Double(Path2D.WIND_EVEN_ODD);
				path(((Polygon) part).getExteriorRing().getCoordinates(), path);
				for (int h = 0; h < ((Polygon) part).getNumInteriorRing(); h++) {
					path(((Polygon) part).getInteriorRingN(h).getCoordinates(), path);
				}
				final Shape shape = t.createTransformedShape(path);
				g.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 100));
				g.fill(shape);
				g.setColor(color);
				g.setStroke(new BasicStroke(2));
				g.draw(shape);
			}
		}
	}

	private static Path2D path(Coordinate[] c, Path2D path) {
		path.moveTo(c[0].x, c[0].y);
		for (int i = 1; i < c.length; i++) {
			path.lineTo(c[i].x, c[i].y);
		}
		return path;
	}

	private static byte[] encode(BufferedImage image, String format) {
		try {
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, format, out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Object export(Map<String, String> p, String base) {
		final String bbox = required(p, "bbox");
		final Envelope requested = geometry(bbox).getEnvelopeInternal();
		final int bboxSR = bbox.trim().startsWith("{") ? Geo.sr(new JSONObject(bbox).opt("spatialReference"), Geo.sr(p.get("bboxSR"), 3857))
				: Geo.sr(p.get("bboxSR"), 3857);
		final int imageSR = Geo.sr(p.get("imageSR"), bboxSR);
		final double[] size = numbers(opt(p, "size", "400,400"));
		final int width = (int) size[0];
		final int height = (int) size[1];
		// as the server does: the extent widened to the image's proportions
		final Envelope e = Geo.project(requested, bboxSR, imageSR);
		final double res = Math.max(e.getWidth() / width, e.getHeight() / height);
		final Envelope extent = new Envelope(e.centre().x - res * width / 2, e.centre().x + res * width / 2, e.centre().y - res * height / 2,
				e.centre().y + res * height / 2);
		final String format = opt(p, "format", "png").toLowerCase();
		// dynamic layers: their source layers (of those shown), definition expressions and renderers (Renderers)
		List<Layer> shown = layers(p.get("layers"));
		final Map<Integer, Predicate<Map<String, Object>>> defs = layerDefs(p.get("layerDefs"));
		final Map<Integer, Function<Map<String, Object>, Color>> colors = new HashMap<>();
		if (p.containsKey("dynamicLayers")) {
			final List<Layer> sources = new ArrayList<>();
			for (Object o : new JSONArray(p.get("dynamicLayers"))) {
				final JSONObject d = (JSONObject) o;
				if (!d.getJSONObject("source").has("mapLayerId")) {
					continue; // a data layer (an upload of the print site's workspace: Soe draws it)
				}
				final Layer l = layer(String.valueOf(d.getJSONObject("source").get("mapLayerId")));
				if (shown.contains(l)) {
					sources.add(l);
				}
				if (!d.optString("definitionExpression").isBlank()) {
					defs.put(l.id, Where.parse(d.getString("definitionExpression"), l.fieldNames()));
				}
				if (d.optJSONObject("drawingInfo") != null && d.getJSONObject("drawingInfo").optJSONObject("renderer") != null) {
					colors.put(l.id, Renderers.colors(d.getJSONObject("drawingInfo").getJSONObject("renderer")));
				}
			}
			shown = sources;
		}
		final byte[] image = draw(shown, defs, colors, extent, imageSR, width, height, isTrue(p, "transparent"), format);
		if ("image".equals(p.get("f"))) {
			return new Answer(200, format.startsWith("jp") ? "image/jpeg" : "image/png", image);
		}
		final String name = "_ags_map" + (++exports) + (format.startsWith("jp") ? ".jpg" : ".png");
		images.put(name, image);
		final double dpi = number(p, "dpi", 96);
		final double metersPerUnit = imageSR == 4326 ? Math.PI * 6378137 / 180 : 1;
		return new JSONObject().put("href", base + "/arcgis/rest/directories/arcgisoutput/Demo_MapServer/" + name).put("width", width)
				.put("height", height).put("extent", envelope(extent, imageSR)).put("scale", res * metersPerUnit * dpi / 0.0254);
	}

	// --- GeometryServer

	/** A geometries parameter: {"geometryType", "geometries": [...]}, a JSON array, or x1,y1,x2,y2,... points. */
	private static List<Geometry> geometries(String value) {
		final List<Geometry> result = new ArrayList<>();
		if (value == null || value.isBlank()) {
			throw new IllegalArgumentException("'geometries' parameter not specified");
		}
		final String v = value.trim();
		if (v.startsWith("{") || v.startsWith("[")) {
			final JSONArray list = v.startsWith("{") ? new JSONObject(v).getJSONArray("geometries") : new JSONArray(v);
			list.forEach(g -> result.add(Geo.fromJson((JSONObject) g)));
		} else {
			final double[] n = numbers(v);
			for (int i = 0; i + 1 < n.length; i += 2) {
				result.add(Geo.GF.createPoint(new Coordinate(n[i], n[i + 1])));
			}
		}
		return result;
	}

	/** The spatial reference of a geometries parameter's first geometry, else the default. */
	private static int firstSr(String value, int dflt) {
		if (value == null || !value.trim().startsWith("{") && !value.trim().startsWith("[")) {
			return dflt;
		}
		final JSONArray list = value.trim().startsWith("{") ? new JSONObject(value).getJSONArray("geometries") : new JSONArray(value);
		return list.isEmpty() ? dflt : Geo.sr(list.getJSONObject(0).opt("spatialReference"), dflt);
	}

	/** A {"geometryType", "geometry"} parameter (or a plain geometry). */
	private static Geometry operand(String value) {
		final JSONObject o = new JSONObject(value);
		return Geo.fromJson(o.has("geometry") ? o.getJSONObject("geometry") : o);
	}

	private static JSONArray toJson(List<Geometry> geometries) {
		return new JSONArray(geometries.stream().map(g -> Geo.toJson(g, 0)).toList());
	}

	/** Whether a stands in the relation (esriGeometryRelation...) to b. */
	private static boolean relates(Geometry a, Geometry b, String relation, String param) {
		final int boundaries = a.getBoundary().intersection(b.getBoundary()).getDimension();
		switch (relation.replaceFirst("^esriGeometryRelation", "")) {
		case "Cross": return a.crosses(b);
		case "Disjoint": return a.disjoint(b);
		case "In": case "Within": return a.within(b);
		case "InteriorIntersection": return a.intersects(b) && !a.touches(b);
		case "Intersection": return a.intersects(b);
		case "LineCoincidence": return boundaries == 1;
		case "LineTouch": return a.touches(b) && boundaries == 1;
		case "Overlap": return a.overlaps(b);
		case "PointTouch": return a.touches(b) && boundaries == 0;
		case "Touch": return a.touches(b);
		case "Relation": return a.relate(b, param.replaceAll("(?s).*'([^']{9})'.*", "$1"));
		default: throw new IllegalArgumentException("Invalid relation: " + relation);
		}
	}

	private static JSONObject geometryServer(String op, Map<String, String> p) {
		final int sr = Geo.sr(p.get("sr"), firstSr(p.get("geometries"), 3857));
		switch (op) {
		case "":
			return new JSONObject().put("currentVersion", Double.valueOf(VERSION)).put("serviceDescription", "Geometry service of the map server stand-in");
		case "project": {
			final int in = Geo.sr(required(p, "inSR"), 0);
			final int out = Geo.sr(required(p, "outSR"), 0);
			return new JSONObject().put("geometries", toJson(geometries(p.get("geometries")).stream().map(g -> Geo.project(g, in, out)).toList()));
		}
		case "buffer": {
			final int in = Geo.sr(p.get("inSR"), firstSr(p.get("geometries"), 3857));
			final int bufferSR = Geo.sr(p.get("bufferSR"), in);
			final int out = Geo.sr(p.get("outSR"), in);
			final double unit = Geo.unit(p.get("unit"));
			final boolean ground = unit > 0 && (isTrue(p, "geodesic") || bufferSR == 4326);
			final List<Geometry> result = new ArrayList<>();
			for (double d : numbers(required(p, "distances"))) {
				final List<Geometry> buffers = new ArrayList<>();
				for (Geometry g : geometries(p.get("geometries"))) {
					if (ground) {
						// ground meters: buffered in web mercator at its scale there
						final Geometry m = Geo.project(g, in, 3857);
						buffers.add(Geo.project(m.buffer(d * unit * Geo.mercatorScale(m)), 3857, out));
					} else {
						buffers.add(Geo.project(Geo.project(g, in, bufferSR).buffer(d * (unit > 0 ? unit : 1)), bufferSR, out));
					}
				}
				if (isTrue(p, "unionResults")) {
					result.add(UnaryUnionOp.union(buffers));
				} else {
					result.addAll(buffers);
				}
			}
			return new JSONObject().put("geometries", toJson(result));
		}
		case "union":
		case "convexHull": {
			final List<Geometry> gs = geometries(p.get("geometries"));
			final Geometry r = op.equals("union") ? UnaryUnionOp.union(gs) : Geo.GF.buildGeometry(gs).convexHull();
			return new JSONObject().put("geometryType", Geo.type(r)).put("geometry", Geo.toJson(r, 0));
		}
		case "relation": {
			// the pairs (geometries1 x geometries2) that stand in the relation
			final List<Geometry> gs1 = geometries(required(p, "geometries1"));
			final List<Geometry> gs2 = geometries(required(p, "geometries2"));
			final String relation = required(p, "relation");
			final JSONArray relations = new JSONArray();
			for (int i = 0; i < gs1.size(); i++) {
				for (int j = 0; j < gs2.size(); j++) {
					if (relates(gs1.get(i), gs2.get(j), relation, p.get("relationParam"))) {
						relations.put(new JSONObject().put("geometry1Index", i).put("geometry2Index", j));
					}
				}
			}
			return new JSONObject().put("relations", relations);
		}
		case "cut": {
			// each target cut by the polyline into its pieces (polygons: the cutter's faces inside the target; lines: the
			// parts between the crossings), one geometry a piece; a target the cutter does not cut gives none
			final Geometry cutter = operand(required(p, "cutter"));
			final List<Geometry> targets = geometries(p.get("target"));
			final List<Geometry> pieces = new ArrayList<>();
			final JSONArray cutIndexes = new JSONArray();
			for (int i = 0; i < targets.size(); i++) {
				final Geometry t = targets.get(i);
				final List<Geometry> parts = new ArrayList<>();
				if (t.getDimension() == 2) {
					final Polygonizer faces = new Polygonizer();
					faces.add(t.getBoundary().union(cutter));
					for (Object face : faces.getPolygons()) {
						if (t.contains(((Geometry) face).getInteriorPoint())) {
							parts.add((Geometry) face);
						}
					}
				} else {
					final Geometry split = t.difference(cutter).union(t.intersection(cutter));
					for (int k = 0; k < split.getNumGeometries(); k++) {
						parts.add(split.getGeometryN(k));
					}
				}
				if (parts.size() > 1) {
					pieces.addAll(parts);
					for (int k = 0; k < parts.size(); k++) {
						cutIndexes.put(i);
					}
				}
			}
			return new JSONObject().put("cutIndexes", cutIndexes).put("geometries", toJson(pieces));
		}
		case "intersect":
		case "difference": {
			final Geometry other = operand(required(p, "geometry"));
			final List<Geometry> gs = geometries(p.get("geometries"));
			final List<Geometry> result = new ArrayList<>();
			for (Geometry g : gs) {
				result.add(op.equals("intersect") ? Geo.withM(Geo.ofDimension(g.intersection(other), Math.min(g.getDimension(), other.getDimension())), g)
						: Geo.ofDimension(g.difference(other), g.getDimension()));
			}
			return new JSONObject().put("geometryType", gs.isEmpty() ? "esriGeometryPolygon" : Geo.type(gs.get(0))).put("geometries", toJson(result));
		}
		case "distance": {
			final Geometry a = operand(required(p, "geometry1"));
			final Geometry b = operand(required(p, "geometry2"));
			final double unit = Geo.unit(p.get("distanceUnit"));
			if (isTrue(p, "geodesic") || sr == 4326 && unit > 0) {
				final Coordinate[] c = DistanceOp.nearestPoints(Geo.project(a, sr, 3857), Geo.project(b, sr, 3857));
				final Geometry ends = Geo.project(Geo.GF.createMultiPointFromCoords(c), 3857, 4326);
				return new JSONObject().put("distance", Geo.distance(ends.getCoordinates()[0], ends.getCoordinates()[1]) / (unit > 0 ? unit : 1));
			}
			return new JSONObject().put("distance", a.distance(b) / (unit > 0 ? unit : 1));
		}
		case "lengths":
		case "areasAndLengths": {
			final boolean areas = op.equals("areasAndLengths");
			final List<Geometry> gs = geometries(required(p, areas ? "polygons" : "polylines"));
			final boolean planar = opt(p, "calculationType", "planar").equals("planar");
			final double unit = Geo.unit(p.get("lengthUnit"));
			final double areaUnit = Geo.areaUnit(p.get("areaUnit"));
			final JSONArray lengths = new JSONArray();
			final JSONArray areaList = new JSONArray();
			for (Geometry g : gs) {
				final Geometry g4326 = Geo.project(g, sr, 4326);
				lengths.put((planar ? g.getLength() : Geo.geodesicLength(g4326)) / (unit > 0 ? unit : 1));
				areaList.put((planar ? g.getArea() : Geo.geodesicArea(g4326)) / (areaUnit > 0 ? areaUnit : 1));
			}
			return areas ? new JSONObject().put("areas", areaList).put("lengths", lengths) : new JSONObject().put("lengths", lengths);
		}
		default:
			return unsupported(op);
		}
	}

	// --- WMS 1.3.0

	/** The WMS over the same layers. */
	private static final class Wms {

		private Wms() {
		}

		static Answer answer(MapServerStandIn s, Map<String, String> p, String base) {
			final String request = opt(p, "REQUEST", "");
			try {
				switch (request) {
				case "GetCapabilities":
					return xml(capabilities(s, base + "/wms"));
				case "GetMap": {
					final int sr = crs(p);
					final Envelope bbox = bbox(p, sr);
					// the first of the LAYERS is drawn at the bottom
					final List<Layer> shown = new ArrayList<>(named(s, required(p, "LAYERS")));
					java.util.Collections.reverse(shown);
					final String format = opt(p, "FORMAT", "image/png");
					if (!format.equals("image/png") && !format.equals("image/jpeg")) {
						return exception("InvalidFormat", "Unsupported format: " + format);
					}
					return new Answer(200, format, s.draw(shown, Map.of(), bbox, sr, Integer.parseInt(required(p, "WIDTH")),
							Integer.parseInt(required(p, "HEIGHT")), isTrue(p, "TRANSPARENT"), format.substring(6)));
				}
				case "GetFeatureInfo":
					return featureInfo(s, p);
				case "GetLegendGraphic":
					return new Answer(200, "image/png", swatch(named(s, required(p, "LAYER")).get(0)));
				default:
					return exception("OperationNotSupported", "Unknown request: " + request);
				}
			} catch (java.util.NoSuchElementException e) {
				return exception("LayerNotDefined", e.getMessage());
			} catch (RuntimeException e) {
				return exception(e.getMessage() != null && e.getMessage().startsWith("Invalid spatial reference") ? "InvalidCRS" : "MissingOrInvalidParameter",
						e.getMessage());
			}
		}

		private static List<Layer> named(MapServerStandIn s, String names) {
			final List<Layer> result = new ArrayList<>();
			for (String name : names.split(",")) {
				result.add(s.layers.stream().filter(l -> l.name.equalsIgnoreCase(name.trim())).findFirst()
						.orElseThrow(() -> new java.util.NoSuchElementException("Layer not defined: " + name)));
			}
			return result;
		}

		private static int crs(Map<String, String> p) {
			final String crs = p.containsKey("CRS") ? p.get("CRS") : required(p, "SRS");
			return crs.equalsIgnoreCase("CRS:84") ? 4326 : Geo.sr(crs, 0);
		}

		/** The BBOX in x/y order: EPSG:4326 in WMS 1.3.0 gives latitude first. */
		private static Envelope bbox(Map<String, String> p, int sr) {
			final double[] b = numbers(required(p, "BBOX"));
			final boolean latFirst = sr == 4326 && p.containsKey("CRS") && !p.get("CRS").equalsIgnoreCase("CRS:84");
			return latFirst ? new Envelope(b[1], b[3], b[0], b[2]) : new Envelope(b[0], b[2], b[1], b[3]);
		}

		private static Answer featureInfo(MapServerStandIn s, Map<String, String> p) {
			final int sr = crs(p);
			final Envelope bbox = bbox(p, sr);
			final double res = bbox.getWidth() / Integer.parseInt(required(p, "WIDTH"));
			final double i = Double.parseDouble(p.containsKey("I") ? p.get("I") : required(p, "X"));
			final double j = Double.parseDouble(p.containsKey("J") ? p.get("J") : required(p, "Y"));
			final Geometry area = Geo.project(Geo.GF.createPoint(new Coordinate(bbox.getMinX() + (i + 0.5) * res,
					bbox.getMaxY() - (j + 0.5) * bbox.getHeight() / Integer.parseInt(required(p, "HEIGHT")))).buffer(5 * res), sr, 3857);
			final int max = Integer.parseInt(opt(p, "FEATURE_COUNT", "1"));
			final List<Map<String, Object>> hits = new ArrayList<>();
			for (Layer l : named(s, required(p, "QUERY_LAYERS"))) {
				l.features.stream().filter(f -> area.intersects(f.geometry)).forEach(f -> hits.add(f.attributes));
			}
			final List<Map<String, Object>> found = hits.subList(0, Math.min(max, hits.size()));
			final String format = opt(p, "INFO_FORMAT", "text/xml");
			final StringBuilder b = new StringBuilder();
			if (format.equals("text/plain")) {
				found.forEach(a -> a.forEach((k, v) -> b.append(k).append(" = ").append(v).append('\n')));
				return new Answer(200, "text/plain; charset=UTF-8", b.toString().getBytes(StandardCharsets.UTF_8));
			}
			if (!format.equals("text/xml")) {
				return exception("InvalidFormat", "Unsupported info format: " + format);
			}
			// as ArcGIS Server's WMS answers text/xml: one FIELDS element a feature, its attributes the fields
			b.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<FeatureInfoResponse>");
			for (Map<String, Object> a : found) {
				b.append("<FIELDS");
				a.forEach((k, v) -> b.append(' ').append(k).append("=\"").append(escape(String.valueOf(v))).append('"'));
				b.append("/>");
			}
			return xml(b.append("</FeatureInfoResponse>").toString());
		}

		private static String capabilities(MapServerStandIn s, String url) {
			final String get = "<DCPType><HTTP><Get><OnlineResource xlink:type=\"simple\" xlink:href=\"" + url + "?\"/></Get></HTTP></DCPType>";
			final StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
					.append("<WMS_Capabilities version=\"1.3.0\" xmlns=\"http://www.opengis.net/wms\" xmlns:xlink=\"http://www.w3.org/1999/xlink\">")
					.append("<Service><Name>WMS</Name><Title>Demo</Title><OnlineResource xlink:type=\"simple\" xlink:href=\"").append(url)
					.append("\"/></Service><Capability><Request>")
					.append("<GetCapabilities><Format>text/xml</Format>").append(get).append("</GetCapabilities>")
					.append("<GetMap><Format>image/png</Format><Format>image/jpeg</Format>").append(get).append("</GetMap>")
					.append("<GetFeatureInfo><Format>text/xml</Format><Format>text/plain</Format>").append(get).append("</GetFeatureInfo>")
					.append("</Request><Exception><Format>XML</Format></Exception>")
					.append("<Layer><Title>Demo</Title><CRS>EPSG:3857</CRS><CRS>EPSG:4326</CRS><CRS>CRS:84</CRS>").append(bounds(s.extent(s.layers)));
			// the bottom layer first, as GetMap draws its LAYERS
			for (int i = s.layers.size() - 1; i >= 0; i--) {
				final Layer l = s.layers.get(i);
				b.append("<Layer queryable=\"1\"><Name>").append(l.name).append("</Name><Title>").append(l.name).append("</Title>")
						.append(bounds(s.extent(List.of(l))))
						.append("<Style><Name>default</Name><Title>Default</Title><LegendURL width=\"20\" height=\"20\"><Format>image/png</Format>")
						.append("<OnlineResource xlink:type=\"simple\" xlink:href=\"").append(url)
						.append("?SERVICE=WMS&amp;VERSION=1.3.0&amp;REQUEST=GetLegendGraphic&amp;FORMAT=image/png&amp;LAYER=").append(l.name)
						.append("\"/></LegendURL></Style></Layer>");
			}
			return b.append("</Layer></Capability></WMS_Capabilities>").toString();
		}

		private static String bounds(Envelope e3857) {
			final Envelope g = Geo.project(e3857, 3857, 4326);
			return String.format(java.util.Locale.ROOT, "<EX_GeographicBoundingBox><westBoundLongitude>%f</westBoundLongitude>"
					+ "<eastBoundLongitude>%f</eastBoundLongitude><southBoundLatitude>%f</southBoundLatitude><northBoundLatitude>%f</northBoundLatitude>"
					+ "</EX_GeographicBoundingBox><BoundingBox CRS=\"EPSG:3857\" minx=\"%f\" miny=\"%f\" maxx=\"%f\" maxy=\"%f\"/>"
					+ "<BoundingBox CRS=\"EPSG:4326\" minx=\"%f\" miny=\"%f\" maxx=\"%f\" maxy=\"%f\"/>", g.getMinX(), g.getMaxX(), g.getMinY(),
					g.getMaxY(), e3857.getMinX(), e3857.getMinY(), e3857.getMaxX(), e3857.getMaxY(), g.getMinY(), g.getMinX(), g.getMaxY(), g.getMaxX());
		}

		private static Answer exception(String code, String message) {
			return xml("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ServiceExceptionReport version=\"1.3.0\" xmlns=\"http://www.opengis.net/ogc\">"
					+ "<ServiceException code=\"" + code + "\">" + escape(message) + "</ServiceException></ServiceExceptionReport>");
		}

		private static Answer xml(String text) {
			return new Answer(200, "text/xml; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
		}

		private static String escape(String s) {
			return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
		}
	}
}
