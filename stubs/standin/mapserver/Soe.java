package standin.mapserver;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.function.ObjDoubleConsumer;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;

/**
 * A STAND-IN for an ArcGIS Server site whose map service has the program's server object extension
 * (SOE, exts/SynSOEGateway): the site {@link #SITE} of the map server stand-in, with token
 * security, and its map service {@link #SERVICE} on the stand-in's own data (the Demo map
 * service's); the site also has the printing tools GP service ({@link PrintingTools}). The extension answers the program's subrequests (sgc: its status; ssc: the output
 * jobs, the uploads of feature sets to its dynamic workspace, the network trace of {@link Nettrace}) and keeps the files it writes and the feature sets
 * uploaded until the stand-in stops; the site's publisher ({@link #PUBLISHER}, password {@link #PASSWORD}) gets its
 * tokens (tokens/generateToken), by which the extension validates the uploads (ssc Validate_Upload); the map service
 * lists, queries (by the dynamic layer's id, or as dynamicLayer)
 * and draws (export with dynamicLayers) the uploads' dynamic layers. A request's soe_q is
 * {"subrequests": [...]}, each subrequest with its "type"; the answer lists a subresponse of the
 * same type for each, in order.
 */
final class Soe {

	/** The site's path on the stand-in (its REST API below SITE/rest/). */
	static final String SITE = "/print";
	/** The print service, below rest/. */
	static final String SERVICE = "services/Print/MapServer";
	static final String NAME = "SynSOEGateway";
	/** The site's publisher (its administrator) and his password. */
	static final String PUBLISHER = "publisher";
	static final String PASSWORD = "publisher";
	static final String VERSION = "104.0.1.201610030001";
	/** The print layouts (relative to the working directory, as the stand-in's data). */
	static final String LAYOUTS = "stubs/standin/mapserver/layouts.json";

	/** An answer: status, content type, body. */
	record Output(int status, String type, byte[] body) {
	}

	/** The maps assembled for an export, by the name of their reference. */
	private final Map<String, JSONArray> maps = new LinkedHashMap<>();
	private int assembled;
	/** The files written, by name. */
	private final Map<String, Output> outputs = new LinkedHashMap<>();
	/** The feature sets uploaded to the service's dynamic workspace {@link #WORKSPACE}, by their data source name. */
	private final Map<String, JSONObject> uploads = new LinkedHashMap<>();
	/** The dynamic workspace of the uploads. */
	static final String WORKSPACE = "upload";
	/** The uploads' dynamic layers have the ids above this one (the first upload's 1001, ...). */
	private static final int DYNAMIC = 1000;
	/** An upload of several record sets is a group layer of an id above this one. */
	private static final int GROUPS = 2000;
	private int groups;
	/** The reading of the uploaded data. */
	private final Uploads received = new Uploads();
	/** The tokens given to the publisher. */
	private final Set<String> tokens = new HashSet<>();

	/**
	 * The answer for a path of the site.
	 *
	 * @param rest the stand-in's ArcGIS REST API: the answer's body for a path below arcgis/rest/
	 */
	Output answer(String path, Map<String, String> p, String base, BiFunction<String, Map<String, String>, byte[]> rest) {
		final String site = base + SITE;
		try {
			if (path.equals("rest/info")) {
				return json(new JSONObject().put("currentVersion", 10.91).put("authInfo",
						new JSONObject().put("isTokenBasedSecurity", true).put("tokenServicesUrl", site + "/tokens/generateToken")));
			}
			if (path.equals("tokens/generateToken")) {
				if (!PUBLISHER.equals(p.get("username")) || !PASSWORD.equals(p.get("password"))) {
					return json(error("Unable to generate token: invalid username or password"));
				}
				final String token = UUID.randomUUID().toString();
				tokens.add(token);
				return json(new JSONObject().put("token", token).put("expires", System.currentTimeMillis() + 3_600_000L));
			}
			if (path.startsWith("rest/directories/arcgisoutput/")) {
				final Output file = outputs.get(path.substring(path.lastIndexOf('/') + 1));
				return file != null ? file : new Output(404, "text/plain", utf8("Not found"));
			}
			if (path.startsWith("rest/" + SERVICE + "/exts/" + NAME + "/")) {
				return json(extension(path.substring(("rest/" + SERVICE + "/exts/" + NAME + "/").length()), p, site, rest));
			}
			if (path.toLowerCase().startsWith(("rest/" + PrintingTools.SERVICE).toLowerCase())) {
				return json(PrintingTools.answer(path.substring(("rest/" + PrintingTools.SERVICE).length()), p, rest, (file, format) -> write(site, file, format)));
			}
			if (path.equals("rest/" + SERVICE + "/layers") && p.containsKey("dynamicLayers")) {
				return json(dynamicLayers(new JSONArray(p.get("dynamicLayers"))));
			}
			if (path.matches("rest/" + SERVICE + "/\\d+/query") && Integer.parseInt(path.split("/")[4]) > DYNAMIC) {
				return json(query(upload("upload" + (Integer.parseInt(path.split("/")[4]) - DYNAMIC)), p));
			}
			if (path.equals("rest/" + SERVICE + "/export") && p.containsKey("dynamicLayers")) {
				return json(export(p, site, rest));
			}
			if (path.equals("rest/" + SERVICE + "/dynamicLayer/query")) {
				return json(query(upload(new JSONObject(p.get("layer")).getJSONObject("source").getJSONObject("dataSource").getString("dataSourceName")), p));
			}
			if (path.equals("rest/" + SERVICE) || path.startsWith("rest/" + SERVICE + "/")) {
				final byte[] body = rest.apply("services/Demo/MapServer" + path.substring(("rest/" + SERVICE).length()), p);
				if (!path.equals("rest/" + SERVICE)) {
					return new Output(200, body.length > 0 && body[0] == '{' ? "application/json; charset=UTF-8" : "image/png", body);
				}
				return json(new JSONObject(new String(body, StandardCharsets.UTF_8)).put("supportedExtensions", NAME));
			}
			return json(error("Invalid URL: " + path));
		} catch (RuntimeException e) {
			return json(error(String.valueOf(e.getMessage())));
		}
	}

	/** The subresponses of an operation of the extension (sgc, ssc). */
	private JSONObject extension(String operation, Map<String, String> p, String site, BiFunction<String, Map<String, String>, byte[]> rest) {
		return subresponses(p, (type, q) -> subresponse(operation, type, q, site, rest));
	}

	/** One subresponse of each subrequest of soe_q, in order, by its type; a failed one is an error. */
	static JSONObject subresponses(Map<String, String> p, BiFunction<String, JSONObject, JSONObject> answer) {
		final JSONArray subrequests = new JSONObject(p.getOrDefault("soe_q", "{}")).optJSONArray("subrequests");
		final JSONArray subresponses = new JSONArray();
		for (int i = 0; subrequests != null && i < subrequests.length(); i++) {
			final JSONObject q = subrequests.getJSONObject(i);
			final String type = q.optString("type");
			JSONObject r;
			try {
				r = answer.apply(type, q);
			} catch (RuntimeException e) {
				r = error(String.valueOf(e.getMessage()));
			}
			// with the transaction's id (the subrequest's, else its place), as the program's SOE report reads it
			subresponses.put(r.put("type", type).put("syn_id_subresponse", q.optString("syn_id_subrequest", String.valueOf(i))));
		}
		return new JSONObject().put("subresponses", subresponses);
	}

	private JSONObject subresponse(String operation, String type, JSONObject q, String site, BiFunction<String, Map<String, String>, byte[]> rest) {
		switch (operation + "/" + type) {
		case "sgc/Soe_Status":
			return new JSONObject().put("binders", new JSONArray().put(new JSONObject().put("handlers",
					new JSONArray().put(handler("gateway_handler")).put(handler("soecomm_handler")))));
		case "ssc/Spatial_Reference_Info": {
			// the full spatial references of the ones the stand-in knows (Web Mercator, WGS 84); -2 marks an unknown one
			final JSONArray list = new JSONArray();
			for (Object o : q.getJSONArray("spatial_references")) {
				final JSONObject given = (JSONObject) o;
				final int wkid = given.optInt("wkid", given.optInt("latestWkid", 0));
				final JSONObject full = wkid == 4326 ? wgs84() : wkid == 3857 || wkid == 102100
						? new JSONObject().put("wkid", 102100).put("latestWkid", 3857).put("name", "WGS_1984_Web_Mercator_Auxiliary_Sphere")
								.put("type", "projected").put("lengthUnitFactoryCode", "esriMeters").put("geo_sr", wgs84())
						: new JSONObject().put("wkid", -2);
				list.put(full.put("syn_id", given.optString("syn_id")));
			}
			return new JSONObject().put("spatial_references", list);
		}
		case "ssc/Woext_Plot_Version":
			return new JSONObject().put("VERSION", new JSONObject().put("version", VERSION));
		case "ssc/Woext_Plot_Layouts": {
			final JSONArray list = new JSONArray();
			layouts("layouts").forEach(l -> list.put(layout((JSONObject) l)));
			return new JSONObject().put("LAYOUTS", new JSONObject().put("LAYOUTS", list));
		}
		case "ssc/Woext_Plot_Printable_Extent":
			return new JSONObject().put("PRINTABLE_EXTENT", printableExtent(q.getJSONObject("GET_PRINTABLE_EXTENT")));
		case "ssc/Woext_Epaper_Version":
			return new JSONObject().put("VERSION", new JSONObject().put("version", VERSION));
		case "ssc/Woext_Epaper_Layouts": {
			final JSONArray list = new JSONArray();
			layouts("epapers").forEach(l -> list.put(epaper((JSONObject) l)));
			return new JSONObject().put("EPAPERS", new JSONObject().put("EPAPERS", list));
		}
		case "ssc/Map_Assemble": {
			// the map's content (its raster fragments) is kept for the export that names it
			final String name = "map" + (++assembled);
			maps.put(name, q.getJSONArray("map_assembles"));
			return new JSONObject().put("map_reference", new JSONObject().put("dataframe_references",
					new JSONArray().put(new JSONObject().put("name", name).put("layers", new JSONArray()))));
		}
		case "ssc/Woext_Plot_Export": {
			final JSONObject export = q.getJSONObject("GET_EXPORT_LAYOUT");
			final String format = export.optString("fileformat", "PDF");
			final byte[] page = page(layout("layouts", export.getString("printpage")), export, assembly(q.getJSONObject("map_reference")), format,
					export.optDouble("dpi", 96));
			return new JSONObject().put("out_reference", new JSONObject().put("href", write(site, page, format)));
		}
		case "ssc/Woext_Epaper_Export": {
			final JSONObject export = q.getJSONObject("GET_EXPORT_EPAPER");
			final byte[] document = page(layout("epapers", export.getString("printpage")), export, assembly(q.getJSONObject("map_reference")), "PDF",
					export.optDouble("dpi", 96));
			return new JSONObject().put("out_reference", new JSONObject().put("href", write(site, document, "PDF")));
		}
		case "ssc/Upload":
			return upload(q);
		case "ssc/Validate_Upload": {
			// the publisher's administrative access (a token of his) finds the service's upload workspace
			final JSONObject access = q.optJSONObject("admin_access");
			if (access == null || !PUBLISHER.equals(access.optString("username")) || !tokens.contains(access.optString("token"))) {
				throw new IllegalArgumentException("Invalid publisher credentials");
			}
			return new JSONObject().put("upload_valid", true);
		}
		case "ssc/Nettrace_Run_Analysis":
			return Nettrace.runAnalysis(q, (s, p) -> new JSONObject(new String(rest.apply(s, p), StandardCharsets.UTF_8)));
		case "ssc/Raster":
			// the program puts its service's host in front of the image's path
			return new JSONObject().put("href", write(site, Raster.image(q), "PNG").substring(site.length()));
		default: // the extract's subrequests and the cleanup setup (Extract), else unsupported
			return Extract.subresponse(operation, type, q, site, rest, outputs);
		}
	}

	/**
	 * An upload of feature data (read by {@link Uploads}): each record set becomes a table of the dynamic workspace,
	 * answered as a layer (the uploaded data's layer info; several as the layers of a group) with its dynamic layer in
	 * the default style (DEFAULT: no style was asked for). Data without a spatial reference is answered unchecked
	 * (checkSR false) and waits for the program to name one.
	 */
	private JSONObject upload(JSONObject q) {
		final JSONArray recordsets = received.recordsets(q.getJSONObject("map_fragment_upload"));
		if (recordsets == null) {
			return new JSONObject().put("checkSR", false);
		}
		final int group = GROUPS + (++groups);
		final JSONArray infos = new JSONArray();
		final JSONArray dynamicLayers = new JSONArray();
		for (Object o : recordsets) {
			final JSONObject set = (JSONObject) o;
			final String name = "upload" + (uploads.size() + 1);
			uploads.put(name, set);
			final String title = set.optString("name", name);
			infos.put(new JSONObject().put("id", String.valueOf(uploads.size())).put("name", title).put("syn_id", name).put("type", "Feature Layer")
					.put("geometryType", set.getString("geometryType")).put("layers", new JSONArray()).put("parentLayerId", recordsets.length() > 1 ? group : -1));
			dynamicLayers.put(new JSONObject().put("id", DYNAMIC + uploads.size()).put("syn_id", name).put("syn_type", "DEFAULT")
					.put("source", dataLayer(name)).put("drawingInfo", new JSONObject().put("renderer", renderer(set.getString("geometryType")))));
		}
		final String id = q.getJSONObject("map_fragment_upload").getJSONObject("data_ref").optString("data_id", "upload");
		final JSONObject info = infos.length() == 1 ? infos.getJSONObject(0)
				: new JSONObject().put("id", String.valueOf(group)).put("name", id).put("syn_id", id).put("type", "Group Layer").put("layers", infos);
		return new JSONObject().put("checkSR", true).put("layer_info", info).put("dynamic_layers", dynamicLayers);
	}

	/** The layers of dynamic layers on the uploads (their descriptions as the map service's layers answer them). */
	private JSONObject dynamicLayers(JSONArray given) {
		final JSONArray list = new JSONArray();
		for (Object o : given) {
			final JSONObject layer = (JSONObject) o;
			final String name = layer.getJSONObject("source").getJSONObject("dataSource").getString("dataSourceName");
			final JSONObject set = upload(name);
			final Envelope extent = new Envelope();
			set.getJSONArray("features").forEach(f -> extent.expandToInclude(Geo.fromJson(((JSONObject) f).getJSONObject("geometry")).getEnvelopeInternal()));
			list.put(new JSONObject().put("id", layer.getInt("id")).put("name", set.optString("name", name)).put("type", "Feature Layer")
					.put("geometryType", set.getString("geometryType")).put("fields", set.getJSONArray("fields")).put("parentLayer", JSONObject.NULL)
					.put("subLayers", new JSONArray()).put("minScale", 0).put("maxScale", 0).put("defaultVisibility", true)
					.put("extent", new JSONObject().put("xmin", extent.getMinX()).put("ymin", extent.getMinY()).put("xmax", extent.getMaxX())
							.put("ymax", extent.getMaxY()).put("spatialReference", Geo.srJson(Geo.sr(set.getJSONObject("spatialReference"), 3857))))
					.put("sourceSpatialReference", Geo.srJson(Geo.sr(set.getJSONObject("spatialReference"), 3857)))
					.put("source", layer.getJSONObject("source")).put("drawingInfo", new JSONObject().put("renderer", renderer(set.getString("geometryType"))))
					.put("capabilities", "Map,Query,Data"));
		}
		return new JSONObject().put("layers", list).put("tables", new JSONArray());
	}

	/** The uploaded feature set of the data source. */
	private JSONObject upload(String name) {
		final JSONObject set = uploads.get(name);
		if (set == null) {
			throw new IllegalArgumentException("Unknown data source: " + name);
		}
		return set;
	}

	/**
	 * A query of an upload's dynamic layer (by its id, or as dynamicLayer with the layer's source): the features its
	 * where clause selects and its geometry intersects (in the upload's spatial reference), with all their fields; or
	 * only their count (returnCountOnly), or their extent in outSR (returnExtentOnly).
	 */
	private static JSONObject query(JSONObject set, Map<String, String> p) {
		final List<String> fields = new ArrayList<>();
		set.getJSONArray("fields").forEach(f -> fields.add(((JSONObject) f).getString("name")));
		final Predicate<Map<String, Object>> where = Where.parse(p.getOrDefault("where", "1=1"), fields);
		final Geometry shape = p.containsKey("geometry") ? Geo.fromJson(new JSONObject(p.get("geometry"))) : null;
		final JSONArray features = new JSONArray();
		for (Object o : set.getJSONArray("features")) {
			final JSONObject f = (JSONObject) o;
			if (where.test(f.getJSONObject("attributes").toMap())
					&& (shape == null || shape.intersects(Geo.fromJson(f.getJSONObject("geometry"))))) {
				final JSONObject out = new JSONObject().put("attributes", f.getJSONObject("attributes"));
				features.put(!"false".equals(p.get("returnGeometry")) ? out.put("geometry", f.getJSONObject("geometry")) : out);
			}
		}
		if ("true".equals(p.get("returnCountOnly"))) {
			return new JSONObject().put("count", features.length());
		}
		if ("true".equals(p.get("returnExtentOnly"))) {
			final Envelope e = new Envelope();
			features.forEach(f -> e.expandToInclude(Geo.fromJson(((JSONObject) f).getJSONObject("geometry")).getEnvelopeInternal()));
			final int from = Geo.sr(set.getJSONObject("spatialReference"), 3857);
			final int to = Geo.sr(p.get("outSR"), from);
			final Envelope out = Geo.project(e, from, to);
			return new JSONObject().put("count", features.length()).put("extent", new JSONObject().put("xmin", out.getMinX()).put("ymin", out.getMinY())
					.put("xmax", out.getMaxX()).put("ymax", out.getMaxY()).put("spatialReference", Geo.srJson(to)));
		}
		return new JSONObject().put("geometryType", set.getString("geometryType")).put("spatialReference", set.getJSONObject("spatialReference"))
				.put("fields", set.getJSONArray("fields")).put("features", features);
	}

	/**
	 * The map of an export with dynamic layers: the map service's map (its layers that the export shows) with the
	 * features of the uploads' dynamic layers over it (the first layer on top), each in the colour of its simple
	 * renderer's symbol; the image kept with the site's output files.
	 */
	private JSONObject export(Map<String, String> p, String site, BiFunction<String, Map<String, String>, byte[]> rest) {
		final JSONObject answer = new JSONObject(new String(rest.apply("services/Demo/MapServer/export", p), StandardCharsets.UTF_8));
		final BufferedImage map;
		try {
			map = ImageIO.read(new ByteArrayInputStream(map(rest, p)));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		final JSONObject extent = answer.getJSONObject("extent");
		final int sr = Geo.sr(extent.opt("spatialReference"), 3857);
		final double sx = map.getWidth() / (extent.getDouble("xmax") - extent.getDouble("xmin"));
		final double sy = map.getHeight() / (extent.getDouble("ymax") - extent.getDouble("ymin"));
		final AffineTransform t = new AffineTransform(sx, 0, 0, -sy, -extent.getDouble("xmin") * sx, extent.getDouble("ymax") * sy);
		final Graphics2D g = map.createGraphics();
		final JSONArray layers = new JSONArray(p.get("dynamicLayers"));
		for (int i = layers.length() - 1; i >= 0; i--) {
			final JSONObject layer = layers.getJSONObject(i);
			final JSONObject source = layer.getJSONObject("source");
			if (!source.has("dataSource") || !uploads.containsKey(source.getJSONObject("dataSource").optString("dataSourceName"))) {
				continue;
			}
			final JSONObject set = upload(source.getJSONObject("dataSource").getString("dataSourceName"));
			final JSONArray c = layer.getJSONObject("drawingInfo").getJSONObject("renderer").getJSONObject("symbol").getJSONArray("color");
			for (Object f : set.getJSONArray("features")) {
				MapServerStandIn.paint(g, Geo.project(Geo.fromJson(((JSONObject) f).getJSONObject("geometry")),
						Geo.sr(set.getJSONObject("spatialReference"), 3857), sr), t, new Color(c.getInt(0), c.getInt(1), c.getInt(2)));
			}
		}
		g.dispose();
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		final String format = p.getOrDefault("format", "png");
		try {
			ImageIO.write(map, format.toLowerCase().startsWith("jp") ? "jpg" : "png", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return answer.put("href", write(site, out.toByteArray(), format));
	}

	private static JSONObject dataLayer(String name) {
		return new JSONObject().put("type", "dataLayer")
				.put("dataSource", new JSONObject().put("type", "table").put("workspaceId", WORKSPACE).put("dataSourceName", name));
	}

	/** A simple renderer: an orange symbol of the geometry type. */
	private static JSONObject renderer(String geometryType) {
		final JSONArray color = new JSONArray().put(230).put(120).put(0).put(255);
		final JSONObject symbol = geometryType.equals("esriGeometryPoint") ? new JSONObject().put("type", "esriSMS").put("style", "esriSMSCircle")
				.put("color", color).put("size", 8)
				: geometryType.equals("esriGeometryPolyline") ? new JSONObject().put("type", "esriSLS").put("style", "esriSLSSolid").put("color", color).put("width", 2)
						: new JSONObject().put("type", "esriSFS").put("style", "esriSFSSolid").put("color", color)
								.put("outline", new JSONObject().put("type", "esriSLS").put("style", "esriSLSSolid").put("color", color).put("width", 1));
		return new JSONObject().put("type", "simple").put("symbol", symbol).put("label", "").put("description", "");
	}

	/**
	 * The pages of an index print: the layout's map frames at the scale that cover the index line
	 * (a grid over the line's envelope, the cells the line crosses), their centers and extent.
	 */
	private static JSONObject printableExtent(JSONObject request) {
		final JSONArray frame = layout("layouts", request.getString("printpage")).getJSONArray("map");
		final double scale = request.getDouble("scale");
		final double width = frame.getDouble(2) / 1000 * scale;
		final double height = frame.getDouble(3) / 1000 * scale;
		final JSONObject index = request.getJSONObject("INDEXPLOT");
		final List<Coordinate> points = new ArrayList<>();
		for (String xy : index.getString("geometry").split(";")) {
			final String[] v = xy.trim().split("[ ,]+");
			if (v.length >= 2) {
				points.add(new Coordinate(Double.parseDouble(v[0]), Double.parseDouble(v[1])));
			}
		}
		final Geometry line = Geo.GF.createLineString(points.toArray(new Coordinate[0]));
		final Envelope covered = new Envelope();
		final JSONArray centers = new JSONArray();
		final Envelope e = line.getEnvelopeInternal();
		for (double y = e.getMaxY(); y > e.getMinY() - height || centers.isEmpty() && y == e.getMaxY(); y -= height) {
			for (double x = e.getMinX(); x < e.getMaxX() + (e.getWidth() == 0 ? width : 0); x += width) {
				final Envelope page = new Envelope(x, x + width, y - height, y);
				if (line.intersects(Geo.GF.toGeometry(page))) {
					covered.expandToInclude(page);
					centers.put(new JSONObject().put("x", page.centre().x).put("y", page.centre().y).put("scale", scale).put("rotation", 0));
				}
			}
		}
		return new JSONObject().put("CENTERPOINT_SCALES", centers).put("max_pages", index.optInt("max_pages", centers.length()))
				.put("EXTENT", new JSONObject().put("xmin", covered.getMinX()).put("ymin", covered.getMinY()).put("xmax", covered.getMaxX())
						.put("ymax", covered.getMaxY()));
	}

	/** The maps an export's map reference names (the raster fragments assembled for it). */
	private JSONArray assembly(JSONObject reference) {
		final JSONArray frames = reference.getJSONArray("dataframe_references");
		final JSONArray assembly = frames.isEmpty() ? null : maps.get(frames.getJSONObject(0).getString("name"));
		if (assembly == null) {
			throw new IllegalArgumentException("Unknown map reference: " + reference);
		}
		return assembly;
	}

	/** Keeps the file (PDF; PNG for PNG, PNG32, ...; else JPG, as for PDF (web optimized) that the program turns into a PDF), answers its URL. */
	private String write(String site, byte[] body, String format) {
		final String extension = format.equals("PDF") ? "pdf" : format.toUpperCase().startsWith("PNG") ? "png" : "jpg";
		final String name = "_soe_out" + (outputs.size() + 1) + "." + extension;
		outputs.put(name, new Output(200, extension.equals("pdf") ? "application/pdf" : extension.equals("png") ? "image/png" : "image/jpeg", body));
		return site + "/rest/directories/arcgisoutput/" + name;
	}

	/**
	 * The page of the layout as a PDF (fileformat PDF) or an image (PDF (web optimized): JPG; JPG, PNG): its map
	 * frame shows the map's raster fragments at the export's center and scale, its text elements their values; a
	 * series (SERIES_PAGES) gives one page per entry, at the entry's center and scale.
	 */
	private static byte[] page(JSONObject layout, JSONObject export, JSONArray maps, String format, double dpi) {
		final JSONObject series = export.optJSONObject("SERIES");
		final JSONArray entries = series != null && series.has("SERIES_PAGES") ? series.getJSONArray("SERIES_PAGES") : new JSONArray().put(export);
		final List<ObjDoubleConsumer<Graphics2D>> pages = new ArrayList<>();
		for (Object entry : entries) {
			final JSONObject center = ((JSONObject) entry).has("CENTERPOINT_SCALE") ? ((JSONObject) entry).getJSONObject("CENTERPOINT_SCALE")
					: export.getJSONObject("CENTERPOINT_SCALE");
			pages.add((g, unitsPerMm) -> paint(g, unitsPerMm, layout, export, center, maps));
		}
		return page(layout, format, dpi, pages);
	}

	/**
	 * The layout's pages as a PDF (format PDF), one drawn by each painter, or the first as an image of the format at
	 * the dpi on white (PNG for PNG, PNG32, ...; else JPG), in units of the given size per millimetre (also the print
	 * service's pages).
	 */
	static byte[] page(JSONObject layout, String format, double dpi, List<ObjDoubleConsumer<Graphics2D>> painters) {
		final JSONArray size = layout.getJSONArray("page");
		final double pointsPerMm = 72 / 25.4;
		final float width = (float) (size.getDouble(0) * pointsPerMm);
		final float height = (float) (size.getDouble(1) * pointsPerMm);
		if (format.equals("PDF")) {
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			final Document document = new Document(new Rectangle(width, height), 0, 0, 0, 0);
			try {
				final PdfWriter writer = PdfWriter.getInstance(document, out);
				document.open();
				for (ObjDoubleConsumer<Graphics2D> painter : painters) {
					document.newPage();
					final Graphics2D g = writer.getDirectContent().createGraphics(width, height);
					painter.accept(g, pointsPerMm);
					g.dispose();
				}
				document.close();
			} catch (DocumentException e) {
				throw new IllegalStateException(e);
			}
			return out.toByteArray();
		}
		final double scale = dpi / 72;
		final BufferedImage image = new BufferedImage((int) Math.round(width * scale), (int) Math.round(height * scale), BufferedImage.TYPE_INT_RGB);
		final Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		painters.get(0).accept(g, pointsPerMm * scale);
		g.dispose();
		return encode(image, format);
	}

	/** The image as PNG (format PNG, PNG32, ...) or else JPG. */
	static byte[] encode(BufferedImage image, String format) {
		try {
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, format.toUpperCase().startsWith("PNG") ? "png" : "jpg", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Draws the page in units of the given size per millimetre. */
	private static void paint(Graphics2D g, double unitsPerMm, JSONObject layout, JSONObject export, JSONObject center, JSONArray maps) {
		final JSONArray frame = layout.getJSONArray("map");
		final Rectangle2D.Double box = new Rectangle2D.Double(frame.getDouble(0) * unitsPerMm, frame.getDouble(1) * unitsPerMm,
				frame.getDouble(2) * unitsPerMm, frame.getDouble(3) * unitsPerMm);
		// the map frame's extent: its center and scale (map units of metres)
		final double metresPerMm = center.getDouble("scale") / 1000;
		final double minX = center.getDouble("x") - frame.getDouble(2) * metresPerMm / 2;
		final double maxY = center.getDouble("y") + frame.getDouble(3) * metresPerMm / 2;
		final double unitsPerMetre = unitsPerMm / metresPerMm;
		final Shape clip = g.getClip();
		g.clip(box);
		for (int m = maps.length() - 1; m >= 0; m--) {
			final JSONArray fragments = maps.getJSONObject(m).optJSONArray("map_fragments");
			for (int i = fragments == null ? -1 : fragments.length() - 1; i >= 0; i--) {
				final JSONObject fragment = fragments.getJSONObject(i);
				// a fragment shows at the scales of its range (minScale, maxScale; 0 for none)
				final double scale = center.getDouble("scale");
				if (fragment.optDouble("minScale", 0) > 0 && scale > fragment.getDouble("minScale") || scale < fragment.optDouble("maxScale", 0)) {
					continue;
				}
				final BufferedImage image = image(fragment);
				final JSONObject origin = fragment.getJSONObject("origin");
				final double resolution = fragment.getDouble("resolution");
				final double x = box.x + (origin.getDouble("x") - minX) * unitsPerMetre;
				final double y = box.y + (maxY - origin.getDouble("y")) * unitsPerMetre;
				g.drawImage(image, new AffineTransform(resolution * unitsPerMetre, 0, 0, resolution * unitsPerMetre, x, y), null);
			}
		}
		g.setClip(clip);
		g.setColor(Color.BLACK);
		g.setStroke(new BasicStroke((float) (0.3 * unitsPerMm)));
		g.draw(box);
		// the text elements: their values, else their defaults
		final Map<String, String> values = new LinkedHashMap<>();
		final JSONObject set = export.optJSONObject("SET_DYNAMIC_ELEMENTS");
		final JSONArray list = set == null ? null : set.optJSONArray("SET_DYNAMIC_ELEMENTS");
		for (int i = 0; list != null && i < list.length(); i++) {
			values.put(list.getJSONObject(i).getString("id_dynamic_element"), list.getJSONObject(i).optString("value"));
		}
		for (Object o : layout.getJSONArray("elements")) {
			final JSONObject e = (JSONObject) o;
			final JSONArray at = e.getJSONArray("at");
			g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, (int) Math.round(e.optInt("size", 10) * unitsPerMm * 25.4 / 72)));
			g.drawString(values.getOrDefault(e.getString("id"), e.optString("default")), (float) (at.getDouble(0) * unitsPerMm),
					(float) (at.getDouble(1) * unitsPerMm));
		}
	}

	/** The image of a raster fragment (its data inline, base64). */
	private static BufferedImage image(JSONObject fragment) {
		try {
			return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(fragment.getJSONObject("data_ref").getString("data"))));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The print layouts ("layouts") or ePaper layouts ("epapers") of layouts.json. */
	private static JSONArray layouts(String kind) {
		try {
			return new JSONObject(Files.readString(Paths.get(LAYOUTS))).getJSONArray(kind);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The layout of the kind by its print page. */
	private static JSONObject layout(String kind, String printpage) {
		for (Object l : layouts(kind)) {
			if (((JSONObject) l).getString("printpage").equals(printpage)) {
				return (JSONObject) l;
			}
		}
		throw new IllegalArgumentException("Unknown layout: " + printpage);
	}

	/** A layout as the plot layouts answer it: its map frame's size in pixels at 96 dpi, its text elements. */
	private static JSONObject layout(JSONObject l) {
		final JSONArray map = l.getJSONArray("map");
		return new JSONObject().put("printpage", l.getString("printpage"))
				.put("PIXEL_SIZE", new JSONObject().put("width", pixels(map.getDouble(2))).put("height", pixels(map.getDouble(3))))
				.put("LAYOUTINFO", new JSONObject().put("has_overview_map", false).put("DYNAMIC_ELEMENTS", elements(l)));
	}

	/** An ePaper layout as the ePaper layouts answer it, as a print layout. */
	private static JSONObject epaper(JSONObject l) {
		final JSONArray map = l.getJSONArray("map");
		return new JSONObject().put("printpage", l.getString("printpage"))
				.put("PIXEL_SIZE", new JSONObject().put("width", pixels(map.getDouble(2))).put("height", pixels(map.getDouble(3))))
				.put("EPAPERINFO", new JSONObject().put("DYNAMIC_ELEMENTS", elements(l)));
	}

	private static JSONObject elements(JSONObject l) {
		final JSONArray elements = new JSONArray();
		for (Object o : l.getJSONArray("elements")) {
			final JSONObject e = (JSONObject) o;
			elements.put(new JSONObject().put("id_dynamic_element", e.getString("id")).put("default_value", e.optString("default"))
					.put("type", "string").put("size", e.optInt("size", 10)));
		}
		return new JSONObject().put("DYNAMIC_ELEMENTS", elements);
	}

	private static long pixels(double mm) {
		return Math.round(mm / 25.4 * 96);
	}

	private static JSONObject wgs84() {
		return new JSONObject().put("wkid", 4326).put("latestWkid", 4326).put("name", "GCS_WGS_1984").put("type", "geographic")
				.put("lengthUnitFactoryCode", "esriDecimalDegrees");
	}

	static JSONObject handler(String name) {
		return new JSONObject().put("name", name).put("version", VERSION);
	}

	/** The image of the stand-in's map (export with f=image) for the parameters. */
	static byte[] map(BiFunction<String, Map<String, String>, byte[]> rest, Map<String, String> export) {
		final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		p.putAll(export);
		p.put("f", "image");
		return rest.apply("services/Demo/MapServer/export", p);
	}

	static JSONObject error(String message) {
		return new JSONObject().put("error", new JSONObject().put("code", 500).put("message", message).put("details", new JSONArray()));
	}

	private static Output json(JSONObject o) {
		return new Output(200, "application/json; charset=UTF-8", utf8(o.toString()));
	}

	static byte[] utf8(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}
}
