package standin.mapserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;

/**
 * A STAND-IN for an outside ArcGIS Server site with an elevation model (the site {@link #SITE} of the map
 * server stand-in): its map service {@link #SERVICE} with one raster layer, Elevation (id 0), and a raster
 * catalog, Rasters (id 1: the surveys of {@link #RASTERS}, each the model over its footprint), which it draws
 * (export; the catalog's rasters those its layer definition selects) and whose catalog it queries; and the
 * program's server object extension (exts/SynSOEGateway) answering what the program's 3D measuring and raster
 * information ask of it: its status (sgc Soe_Status), the map's extended layer infos (ssc Mapserver_Syn, none), the
 * raster's description (ssc RasterLayerData), the elevations of a geometry's points (ssc MeasureTerrainInterpolate),
 * a polygon's elevation statistics (ssc MeasureTerrainStatistics) and the value at a point (ssc RasterInfo).
 * <p>
 * The elevation model: a raster in EPSG:3857 of {@link #PIXEL} m cells over x {@link #XMIN}..{@link #XMAX},
 * y {@link #YMIN}..{@link #YMAX} (the stand-in's data and around), one band holding the plane
 * <pre>z = 200 + (x - XMIN) / 20 + (y - YMIN) / 50</pre> metres (rising 5 % to the east, 2 % to the north);
 * a point's elevation is that of the plane at the point, a point outside the raster has none. The map draws the
 * elevation grey (the lowest dark), a catalog's raster in hues from green to brown.
 */
final class Terrain {

	/** The site's path on the stand-in (its REST API below SITE/rest/). */
	static final String SITE = "/terrain";
	static final String SERVICE = "services/Terrain/MapServer";
	static final String EXTENSION = "exts/SynSOEGateway/";
	static final double PIXEL = 500;
	static final double XMIN = 1815000, XMAX = 1835000, YMIN = 6135000, YMAX = 6155000;
	/** The rasters of the catalog: object id, name, footprint (EPSG:3857). */
	static final Object[][] RASTERS = { { 1, "Survey West", new Envelope(XMIN, 1825000, YMIN, YMAX) },
			{ 2, "Survey East", new Envelope(1825000, XMAX, YMIN, YMAX) } };
	private static final List<String> CATALOG_FIELDS = List.of("OBJECTID", "NAME");

	private Terrain() {
	}

	/** The elevation of the model at x, y in EPSG:3857, null outside the raster. */
	static Double elevation(double x, double y) {
		if (x < XMIN || x > XMAX || y < YMIN || y > YMAX) {
			return null;
		}
		return 200 + (x - XMIN) / 20 + (y - YMIN) / 50;
	}

	/** The answer for a path of the site (below SITE/), JSON but for an image; base: the stand-in's URL. */
	static Soe.Output answer(String path, Map<String, String> p, String base) {
		JSONObject answer;
		try {
			if (path.equals("rest/" + SERVICE + "/export")) {
				return export(p, base);
			}
			if (path.equals("rest/info")) {
				// token security, as a site with the extension has it (the program asks a token only with credentials)
				answer = new JSONObject().put("currentVersion", 10.91).put("authInfo",
						new JSONObject().put("isTokenBasedSecurity", true).put("tokenServicesUrl", base + SITE + "/tokens/generateToken"));
			} else if (path.equals("rest/" + SERVICE)) {
				answer = serviceInfo();
			} else if (path.equals("rest/" + SERVICE + "/layers")) {
				answer = new JSONObject().put("layers", new JSONArray().put(layerInfo()).put(catalogInfo())).put("tables", new JSONArray());
			} else if (path.equals("rest/" + SERVICE + "/0")) {
				answer = layerInfo();
			} else if (path.equals("rest/" + SERVICE + "/1")) {
				answer = catalogInfo();
			} else if (path.equals("rest/" + SERVICE + "/1/query")) {
				answer = query(p);
			} else if (path.equals("rest/" + SERVICE + "/legend")) {
				answer = new JSONObject().put("layers", new JSONArray());
			} else if (path.startsWith("rest/" + SERVICE + "/" + EXTENSION)) {
				answer = extension(path.substring(("rest/" + SERVICE + "/" + EXTENSION).length()), p);
			} else {
				answer = Soe.error("Invalid URL: " + path);
			}
		} catch (RuntimeException e) {
			answer = Soe.error(String.valueOf(e.getMessage()));
		}
		return new Soe.Output(200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static JSONObject extent() {
		return new JSONObject().put("xmin", XMIN).put("ymin", YMIN).put("xmax", XMAX).put("ymax", YMAX).put("spatialReference", Geo.srJson(3857));
	}

	private static JSONObject serviceInfo() {
		return new JSONObject().put("currentVersion", 10.91).put("mapName", "Terrain").put("serviceDescription", "Elevation model of the map server stand-in")
				.put("description", "").put("copyrightText", "")
				.put("layers", new JSONArray().put(new JSONObject().put("id", 0).put("name", "Elevation").put("parentLayerId", -1)
						.put("defaultVisibility", true).put("subLayerIds", JSONObject.NULL).put("minScale", 0).put("maxScale", 0).put("type", "Raster Layer"))
						.put(new JSONObject().put("id", 1).put("name", "Rasters").put("parentLayerId", -1).put("defaultVisibility", true)
								.put("subLayerIds", JSONObject.NULL).put("minScale", 0).put("maxScale", 0).put("type", "Raster Catalog Layer")
								.put("geometryType", "esriGeometryPolygon")))
				.put("tables", new JSONArray()).put("spatialReference", Geo.srJson(3857)).put("initialExtent", extent()).put("fullExtent", extent())
				.put("units", "esriMeters").put("singleFusedMapCache", false).put("supportedImageFormatTypes", "PNG32").put("capabilities", "Map,Query,Data")
				.put("supportsDynamicLayers", false).put("maxRecordCount", 1000).put("maxImageHeight", 4096).put("maxImageWidth", 4096)
				.put("supportedExtensions", "SynSOEGateway");
	}

	private static JSONObject layerInfo() {
		return new JSONObject().put("currentVersion", 10.91).put("id", 0).put("name", "Elevation").put("type", "Raster Layer").put("description", "")
				.put("copyrightText", "").put("parentLayer", JSONObject.NULL).put("subLayers", new JSONArray()).put("minScale", 0).put("maxScale", 0)
				.put("defaultVisibility", true).put("extent", extent()).put("hasAttachments", false).put("displayField", "").put("fields", JSONObject.NULL)
				.put("relationships", new JSONArray()).put("canModifyLayer", false).put("capabilities", "Map")
				.put("drawingInfo", new JSONObject().put("renderer", JSONObject.NULL).put("transparency", 0));
	}

	private static JSONArray catalogFields() {
		return new JSONArray().put(new JSONObject().put("name", "OBJECTID").put("type", "esriFieldTypeOID").put("alias", "OBJECTID"))
				.put(new JSONObject().put("name", "Shape").put("type", "esriFieldTypeGeometry").put("alias", "Shape"))
				.put(new JSONObject().put("name", "NAME").put("type", "esriFieldTypeString").put("alias", "Name").put("length", 50));
	}

	private static JSONObject catalogInfo() {
		return new JSONObject().put("currentVersion", 10.91).put("id", 1).put("name", "Rasters").put("type", "Raster Catalog Layer")
				.put("description", "").put("geometryType", "esriGeometryPolygon").put("copyrightText", "").put("parentLayer", JSONObject.NULL)
				.put("subLayers", new JSONArray()).put("minScale", 0).put("maxScale", 0).put("defaultVisibility", true).put("extent", extent())
				.put("hasAttachments", false).put("displayField", "NAME").put("typeIdField", JSONObject.NULL).put("fields", catalogFields())
				.put("relationships", new JSONArray()).put("canModifyLayer", false).put("capabilities", "Map,Query,Data").put("maxRecordCount", 1000)
				.put("supportsStatistics", false).put("supportsAdvancedQueries", true).put("supportedQueryFormats", "JSON").put("hasZ", false)
				.put("hasM", false).put("objectIdField", "OBJECTID").put("drawingInfo", new JSONObject().put("renderer", JSONObject.NULL).put("transparency", 0));
	}

	/** A catalog raster's attributes. */
	private static Map<String, Object> attributes(Object[] raster) {
		final Map<String, Object> a = new LinkedHashMap<>();
		a.put("OBJECTID", raster[0]);
		a.put("NAME", raster[1]);
		return a;
	}

	/** The rasters of the catalog a query selects (where, objectIds, a geometry they intersect), as ESRI JSON. */
	private static JSONObject query(Map<String, String> p) {
		final Predicate<Map<String, Object>> where = Where.parse(p.get("where"), CATALOG_FIELDS);
		final String idList = p.getOrDefault("objectIds", "").replaceAll("[\\[\\]\\s]", "");
		final List<String> ids = idList.isEmpty() ? List.of() : List.of(idList.split(","));
		Geometry g = null;
		final String geometry = p.get("geometry");
		if (geometry != null && !geometry.isBlank()) {
			final int sr = Geo.sr(p.get("inSR"), geometry.trim().startsWith("{") ? Geo.sr(new JSONObject(geometry).opt("spatialReference"), 3857) : 3857);
			final double[] n = geometry.trim().startsWith("{") ? null : Arrays.stream(geometry.split(",")).mapToDouble(Double::parseDouble).toArray();
			g = Geo.project(n == null ? Geo.fromJson(new JSONObject(geometry))
					: n.length == 2 ? Geo.GF.createPoint(new Coordinate(n[0], n[1])) : Geo.GF.toGeometry(new Envelope(n[0], n[2], n[1], n[3])), sr, 3857);
		}
		final List<Object[]> hits = new ArrayList<>();
		for (Object[] raster : RASTERS) {
			if (where.test(attributes(raster)) && (ids.isEmpty() || ids.contains(raster[0].toString()))
					&& (g == null || g.intersects(Geo.GF.toGeometry((Envelope) raster[2])))) {
				hits.add(raster);
			}
		}
		if ("true".equalsIgnoreCase(p.get("returnCountOnly"))) {
			return new JSONObject().put("count", hits.size());
		}
		if ("true".equalsIgnoreCase(p.get("returnIdsOnly"))) {
			return new JSONObject().put("objectIdFieldName", "OBJECTID").put("objectIds", new JSONArray(hits.stream().map(r -> r[0]).toList()));
		}
		final String out = p.getOrDefault("outFields", "").trim();
		final List<String> outFields = out.isEmpty() ? List.of("OBJECTID") : out.equals("*") ? CATALOG_FIELDS
				: Arrays.stream(out.split(",")).map(f -> CATALOG_FIELDS.stream().filter(c -> c.equalsIgnoreCase(f.trim())).findFirst()
						.orElseThrow(() -> new IllegalArgumentException("Invalid field: " + f))).toList();
		final boolean withGeometry = !"false".equalsIgnoreCase(p.get("returnGeometry"));
		final int outSR = Geo.sr(p.get("outSR"), 3857);
		final JSONArray features = new JSONArray();
		for (Object[] raster : hits) {
			final JSONObject a = new JSONObject();
			outFields.forEach(f -> a.put(f, attributes(raster).get(f)));
			final JSONObject feature = new JSONObject().put("attributes", a);
			if (withGeometry) {
				feature.put("geometry", Geo.toJson(Geo.project(Geo.GF.toGeometry((Envelope) raster[2]), 3857, outSR), 0));
			}
			features.put(feature);
		}
		final JSONArray fields = new JSONArray();
		catalogFields().forEach(f -> {
			if (outFields.contains(((JSONObject) f).getString("name"))) {
				fields.put(f);
			}
		});
		final JSONObject o = new JSONObject().put("objectIdFieldName", "OBJECTID").put("displayFieldName", "NAME").put("fields", fields)
				.put("features", features).put("exceededTransferLimit", false);
		return withGeometry ? o.put("geometryType", "esriGeometryPolygon").put("spatialReference", Geo.srJson(outSR)) : o;
	}

	/**
	 * The map: the elevation (layer 0) grey, the catalog's rasters (layer 1, those of its layer definition) in hues from
	 * green to brown, over the requested extent widened to the image's proportions; f=image the PNG, else its
	 * description with the PNG's URL (this export again, f=image).
	 */
	private static Soe.Output export(Map<String, String> p, String base) {
		final String bbox = p.get("bbox");
		final boolean json = bbox.trim().startsWith("{");
		final int sr = Geo.sr(p.get("imageSR"), Geo.sr(p.get("bboxSR"), json ? Geo.sr(new JSONObject(bbox).opt("spatialReference"), 3857) : 3857));
		final double[] b = json ? null : Arrays.stream(bbox.split(",")).mapToDouble(Double::parseDouble).toArray();
		final Envelope e = json ? Geo.fromJson(new JSONObject(bbox)).getEnvelopeInternal() : new Envelope(b[0], b[2], b[1], b[3]);
		final double[] size = Arrays.stream(p.getOrDefault("size", "400,400").split(",")).mapToDouble(Double::parseDouble).toArray();
		final int width = (int) size[0];
		final int height = (int) size[1];
		final double res = Math.max(e.getWidth() / width, e.getHeight() / height);
		final Envelope extent = new Envelope(e.centre().x - res * width / 2, e.centre().x + res * width / 2, e.centre().y - res * height / 2,
				e.centre().y + res * height / 2);
		if (!"image".equals(p.get("f"))) {
			final StringBuilder again = new StringBuilder(base + SITE + "/rest/" + SERVICE + "/export?");
			p.forEach((k, v) -> again.append(k.equals("f") ? "" : URLEncoder.encode(k, StandardCharsets.UTF_8) + "=" + URLEncoder.encode(v, StandardCharsets.UTF_8) + "&"));
			return new Soe.Output(200, "application/json; charset=UTF-8", new JSONObject().put("href", again.append("f=image").toString())
					.put("width", width).put("height", height).put("extent", new JSONObject().put("xmin", extent.getMinX()).put("ymin", extent.getMinY())
							.put("xmax", extent.getMaxX()).put("ymax", extent.getMaxY()).put("spatialReference", Geo.srJson(sr)))
					.put("scale", res * Double.parseDouble(p.getOrDefault("dpi", "96")) / 0.0254).toString().getBytes(StandardCharsets.UTF_8));
		}
		// the layers shown (show:, hide:, include:, exclude:; both by default) and the catalog's definition
		final String spec = p.getOrDefault("layers", "");
		final String mode = spec.contains(":") ? spec.substring(0, spec.indexOf(':')).trim() : "";
		final List<String> named = spec.contains(":") ? List.of(spec.substring(spec.indexOf(':') + 1).split(",")) : List.of();
		final boolean[] shown = new boolean[2];
		for (int id = 0; id < 2; id++) {
			final String key = String.valueOf(id);
			final boolean listed = named.stream().anyMatch(n -> n.trim().equals(key));
			shown[id] = mode.equals("show") ? listed : mode.equals("hide") || mode.equals("exclude") ? !listed : true;
		}
		final String defs = p.get("layerDefs");
		String definition = null;
		if (defs != null && defs.trim().startsWith("{")) {
			definition = new JSONObject(defs).optString("1", null);
		} else if (defs != null) {
			for (String def : defs.split(";")) {
				definition = def.trim().startsWith("1:") ? def.substring(def.indexOf(':') + 1) : definition;
			}
		}
		final Predicate<Map<String, Object>> selected = Where.parse(definition, CATALOG_FIELDS);
		final BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				Coordinate c = new Coordinate(extent.getMinX() + (i + 0.5) * res, extent.getMaxY() - (j + 0.5) * res);
				if (sr != 3857) {
					c = Geo.project(Geo.GF.createPoint(c), sr, 3857).getCoordinate();
				}
				final Double z = elevation(c.x, c.y);
				if (z == null) {
					continue;
				}
				final double t = (z - elevation(XMIN, YMIN)) / (elevation(XMAX, YMAX) - elevation(XMIN, YMIN));
				if (shown[0]) {
					final int grey = (int) (60 + 160 * t);
					image.setRGB(i, j, new Color(grey, grey, grey).getRGB());
				}
				for (Object[] raster : RASTERS) {
					if (shown[1] && ((Envelope) raster[2]).contains(c) && selected.test(attributes(raster))) {
						image.setRGB(i, j, new Color((int) (80 + 140 * t), (int) (170 - 80 * t), 40).getRGB());
					}
				}
			}
		}
		final ByteArrayOutputStream png = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", png);
		} catch (IOException x) {
			throw new UncheckedIOException(x);
		}
		return new Soe.Output(200, "image/png", png.toByteArray());
	}

	/** The subresponses of an operation of the extension (sgc, ssc), one for each subrequest of soe_q, in order. */
	private static JSONObject extension(String operation, Map<String, String> p) {
		return Soe.subresponses(p, (type, q) -> subresponse(operation + "/" + type, q));
	}

	private static JSONObject subresponse(String operation, JSONObject q) {
		switch (operation) {
		case "sgc/Soe_Status":
			return new JSONObject().put("binders", new JSONArray().put(new JSONObject().put("handlers",
					new JSONArray().put(Soe.handler("gateway_handler")).put(Soe.handler("soecomm_handler")))));
		case "ssc/Mapserver_Syn":
			// the map's extended layer infos: none beyond its REST description
			return new JSONObject().put("layer_infos", new JSONArray());
		case "ssc/RasterLayerData":
			layer(q.optInt("layerID", -1));
			return new JSONObject().put("pixelWidth", PIXEL).put("pixelHeight", PIXEL).put("rasterOrigin", new JSONArray().put(XMIN).put(YMAX))
					.put("rasterBands", new JSONArray().put(new JSONObject().put("minValue", elevation(XMIN, YMIN)).put("maxValue", elevation(XMAX, YMAX))
							.put("hasMinMaxValues", "true")));
		case "ssc/MeasureTerrainInterpolate": {
			// the geometry's points with their elevation as z, for each terrain layer asked (a polyline's paths, a point)
			final JSONObject geometry = q.getJSONObject("geometry");
			final JSONArray layers = new JSONArray();
			for (Object o : q.getJSONArray("terrainLayers")) {
				final int id = ((JSONObject) o).getInt("layerId");
				layer(id);
				final JSONObject withZ = new JSONObject().put("hasZ", true).put("spatialReference", geometry.opt("spatialReference"));
				if (geometry.has("paths")) {
					final JSONArray paths = new JSONArray();
					for (Object path : geometry.getJSONArray("paths")) {
						final JSONArray points = new JSONArray();
						((JSONArray) path).forEach(c -> points.put(withZ((JSONArray) c)));
						paths.put(points);
					}
					withZ.put("paths", paths);
				} else {
					final JSONArray xyz = withZ(new JSONArray().put(geometry.getDouble("x")).put(geometry.getDouble("y")));
					withZ.put("x", xyz.get(0)).put("y", xyz.get(1)).put("z", xyz.opt(2));
				}
				layers.put(new JSONObject().put("layerID", String.valueOf(id)).put("geometry", withZ));
			}
			return new JSONObject().put("layerGeometries", layers);
		}
		case "ssc/MeasureTerrainStatistics": {
			// the elevation statistics of the polygon for each terrain layer asked: on the plane its lowest and highest
			// points are corners, its mean is the value at its centroid
			final Geometry polygon = Geo.fromJson(q.getJSONObject("geometry"));
			final JSONArray layers = new JSONArray();
			for (Object o : q.getJSONArray("terrainLayers")) {
				final int id = ((JSONObject) o).getInt("layerId");
				layer(id);
				final JSONObject statistics = new JSONObject().put("layerID", id);
				if (!new Envelope(XMIN, XMAX, YMIN, YMAX).contains(polygon.getEnvelopeInternal())) {
					statistics.put("error", new JSONObject().put("code", 400).put("message", "The geometry is outside the raster").put("details", new JSONArray()));
				} else {
					double min = Double.MAX_VALUE, max = -Double.MAX_VALUE;
					for (Coordinate c : polygon.getCoordinates()) {
						min = Math.min(min, elevation(c.x, c.y));
						max = Math.max(max, elevation(c.x, c.y));
					}
					final Coordinate centroid = polygon.getCentroid().getCoordinate();
					statistics.put("statistic", new JSONObject().put("minValue", min).put("maxValue", max).put("avgValue", elevation(centroid.x, centroid.y)));
				}
				layers.put(statistics);
			}
			return new JSONObject().put("layerStatistics", layers);
		}
		case "ssc/RasterInfo": {
			// the elevation at the point (EPSG:3857 or 4326), none outside the raster
			layer(q.optInt("layerID", -1));
			final JSONObject point = q.getJSONObject("selectionPoint");
			final Coordinate c = Geo.project(Geo.fromJson(point), Geo.sr(point.opt("spatialReference"), 3857), 3857).getCoordinate();
			final Double z = elevation(c.x, c.y);
			return new JSONObject().put("rasterInfos", z == null ? new JSONArray() : new JSONArray().put(String.valueOf(z)));
		}
		default:
			throw new IllegalArgumentException("Unsupported subrequest: " + operation);
		}
	}

	/** The point x, y with the model's elevation at it (none outside the raster). */
	private static JSONArray withZ(JSONArray c) {
		final JSONArray xyz = new JSONArray().put(c.getDouble(0)).put(c.getDouble(1));
		final Double z = elevation(c.getDouble(0), c.getDouble(1));
		return z == null ? xyz : xyz.put(z);
	}

	private static void layer(int id) {
		if (id != 0) {
			throw new IllegalArgumentException("Invalid layer id: " + id);
		}
	}

}
