package standin.mapserver;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;

/**
 * A STAND-IN for an outside ArcGIS Server site with an elevation model (the site {@link #SITE} of the map
 * server stand-in): its map service {@link #SERVICE} with one raster layer, Elevation (id 0), and the
 * program's server object extension (exts/SynSOEGateway) answering what the program's 3D measuring asks of
 * it: its status (sgc Soe_Status), the map's extended layer infos (ssc Mapserver_Syn, none), the raster's description
 * (ssc RasterLayerData), the elevations of a geometry's points (ssc MeasureTerrainInterpolate) and a polygon's
 * elevation statistics (ssc MeasureTerrainStatistics).
 * <p>
 * The elevation model: a raster in EPSG:3857 of {@link #PIXEL} m cells over x {@link #XMIN}..{@link #XMAX},
 * y {@link #YMIN}..{@link #YMAX} (the stand-in's data and around), one band holding the plane
 * <pre>z = 200 + (x - XMIN) / 20 + (y - YMIN) / 50</pre> metres (rising 5 % to the east, 2 % to the north);
 * a point's elevation is that of the plane at the point, a point outside the raster has none.
 */
final class Terrain {

	/** The site's path on the stand-in (its REST API below SITE/rest/). */
	static final String SITE = "/terrain";
	static final String SERVICE = "services/Terrain/MapServer";
	static final String EXTENSION = "exts/SynSOEGateway/";
	static final double PIXEL = 500;
	static final double XMIN = 1815000, XMAX = 1835000, YMIN = 6135000, YMAX = 6155000;

	private Terrain() {
	}

	/** The elevation of the model at x, y in EPSG:3857, null outside the raster. */
	static Double elevation(double x, double y) {
		if (x < XMIN || x > XMAX || y < YMIN || y > YMAX) {
			return null;
		}
		return 200 + (x - XMIN) / 20 + (y - YMIN) / 50;
	}

	/** The JSON answer for a path of the site (below SITE/); base: the stand-in's URL. */
	static byte[] answer(String path, Map<String, String> p, String base) {
		JSONObject answer;
		try {
			if (path.equals("rest/info")) {
				// token security, as a site with the extension has it (the program asks a token only with credentials)
				answer = new JSONObject().put("currentVersion", 10.91).put("authInfo",
						new JSONObject().put("isTokenBasedSecurity", true).put("tokenServicesUrl", base + SITE + "/tokens/generateToken"));
			} else if (path.equals("rest/" + SERVICE)) {
				answer = serviceInfo();
			} else if (path.equals("rest/" + SERVICE + "/layers")) {
				answer = new JSONObject().put("layers", new JSONArray().put(layerInfo())).put("tables", new JSONArray());
			} else if (path.equals("rest/" + SERVICE + "/0")) {
				answer = layerInfo();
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
		return answer.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static JSONObject extent() {
		return new JSONObject().put("xmin", XMIN).put("ymin", YMIN).put("xmax", XMAX).put("ymax", YMAX).put("spatialReference", Geo.srJson(3857));
	}

	private static JSONObject serviceInfo() {
		return new JSONObject().put("currentVersion", 10.91).put("mapName", "Terrain").put("serviceDescription", "Elevation model of the map server stand-in")
				.put("description", "").put("copyrightText", "")
				.put("layers", new JSONArray().put(new JSONObject().put("id", 0).put("name", "Elevation").put("parentLayerId", -1)
						.put("defaultVisibility", true).put("subLayerIds", JSONObject.NULL).put("minScale", 0).put("maxScale", 0).put("type", "Raster Layer")))
				.put("tables", new JSONArray()).put("spatialReference", Geo.srJson(3857)).put("initialExtent", extent()).put("fullExtent", extent())
				.put("units", "esriMeters").put("singleFusedMapCache", false).put("supportedImageFormatTypes", "PNG32").put("capabilities", "Map")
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
