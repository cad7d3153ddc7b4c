package standin.mapserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiFunction;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Envelope;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;

/**
 * A STAND-IN for the data extract of the program's server object extension (exts/SynSOEGateway of the print site,
 * {@link Soe}): the subrequests the program's extract tool sends (ssc Woext_Extract_Version, Woext_Extract_Profiles,
 * Woext_Extract_Export; for a raster profile Extract_Export_Raster and Extract_Export_Download_Raster) and the output
 * service's cleanup setup (ssc Setup_Cleanup), answered from the stand-in's own data (the Demo map service's layers)
 * and from the images the program sends.
 * <p>
 * Its extract profiles: {@link #ALL}, every layer of the map service, and one profile by each layer's name, that layer
 * alone; each offers the file type {@link #FORMATS} (GEOJSON) and the area {@link #MAX_AREA} at most. An extract is a
 * ZIP archive with a GeoJSON file ({@code <layer>.geojson}) of each layer of its profile: the layer's features inside
 * the extract's area (its BOUNDARY polygon, else its EXTENT, in input_crs_epsg) that the layer's definition query
 * (LAYERS) selects, in output_crs_epsg. The archive is kept with the site's other output files until the stand-in
 * stops. A raster extract (Extract_Export_Raster) is the map image the program sends (map_fragment_raster: inline as
 * base64, or a file on the data share by its path), placed into the extract's extent and size, as a GeoTIFF with its
 * world file when asked, in a ZIP archive; a raster extract the program has written itself
 * (Extract_Export_Download_Raster, a ZIP archive) is kept as it is. The cleanup setup answers the status of the cleanup
 * jobs it is given (canceled, or their start and interval) and runs none.
 */
final class Extract {

	static final String ALL = "all";
	/** The file types the profiles offer. */
	static final String[] FORMATS = { "GEOJSON" };
	/** The largest area of an extract, in square metres of Web Mercator (EPSG:3857, the map's units). */
	static final long MAX_AREA = 100_000_000L;

	/** The number of extracts written. */
	private static int written;

	private Extract() {
	}

	/**
	 * The subresponse of an extract subrequest of the operation (ssc).
	 *
	 * @param rest the stand-in's ArcGIS REST API (the body for a path below arcgis/rest/)
	 * @param outputs the site's output files by name, where an extract's archive is kept
	 */
	static JSONObject subresponse(String operation, String type, JSONObject q, String site, BiFunction<String, Map<String, String>, byte[]> rest,
			Map<String, Soe.Output> outputs) {
		switch (operation + "/" + type) {
		case "ssc/Woext_Extract_Version":
			return new JSONObject().put("VERSION", new JSONObject().put("version", Soe.VERSION));
		case "ssc/Woext_Extract_Profiles": {
			final JSONArray profiles = new JSONArray().put(profile(ALL));
			layers(rest).keySet().forEach(name -> profiles.put(profile(name)));
			return new JSONObject().put("EXTRACT_PROFILES", new JSONObject().put("EXTRACT_PROFILES", profiles).put("maxarea", MAX_AREA));
		}
		case "ssc/Woext_Extract_Export":
			return export(q.getJSONObject("GET_EXTRACT"), site, rest, outputs);
		case "ssc/Extract_Export_Raster":
			return exportRaster(q, site, outputs);
		case "ssc/Extract_Export_Download_Raster":
			return downloadRaster(q, site, outputs);
		case "ssc/Setup_Cleanup":
			return cleanup(q);
		default:
			throw new IllegalArgumentException("Unsupported subrequest: " + operation + " " + type);
		}
	}

	private static JSONObject profile(String name) {
		final JSONArray formats = new JSONArray();
		for (String format : FORMATS) {
			formats.put(new JSONObject().put("fileformat", format));
		}
		return new JSONObject().put("extract_profile", name).put("AVAILABLE_FORMATS", formats);
	}

	/** The map service's layers: id by name. */
	private static Map<String, Integer> layers(BiFunction<String, Map<String, String>, byte[]> rest) {
		final JSONObject info = json(rest.apply("services/Demo/MapServer", params("f", "json")));
		final Map<String, Integer> layers = new LinkedHashMap<>();
		for (Object o : info.getJSONArray("layers")) {
			layers.put(((JSONObject) o).getString("name"), ((JSONObject) o).getInt("id"));
		}
		return layers;
	}

	/** An extract: its profile's layers inside its area, as the file type asked; an error_woext for what it can't. */
	private static synchronized JSONObject export(JSONObject extract, String site, BiFunction<String, Map<String, String>, byte[]> rest, Map<String, Soe.Output> outputs) {
		final String format = extract.optString("fileformat");
		final String profile = extract.optString("extract_profile");
		final Map<String, Integer> layers = layers(rest);
		if (!Arrays.asList(FORMATS).contains(format)) {
			return woextError("EX1101", "file format not offered: " + format);
		}
		if (!profile.equals(ALL) && !layers.containsKey(profile)) {
			return woextError("EX1302", "no such extract profile: " + profile);
		}
		final int in = Geo.sr(epsg(extract.optString("input_crs_epsg")), 3857);
		final int out = Geo.sr(epsg(extract.optString("output_crs_epsg")), in);
		final Geometry area = area(extract);
		final double size = Geo.project(area, in, 3857).getArea();
		if (size > MAX_AREA) {
			return woextError("EX1201", "extract area too large: exportarea = " + size + ", maximumsize = " + MAX_AREA);
		}
		final Map<String, String> where = new TreeMap<>();
		for (Object o : extract.optJSONArray("LAYERS") == null ? new JSONArray() : extract.getJSONArray("LAYERS")) {
			final JSONObject layer = (JSONObject) o;
			where.put(layer.getString("layerName").toLowerCase(), layer.optString("definitionQuery", "1=1"));
		}
		final ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream files = new ZipOutputStream(zip)) {
			for (Map.Entry<String, Integer> layer : layers.entrySet()) {
				if (profile.equals(ALL) || profile.equals(layer.getKey())) {
					final JSONObject features = json(rest.apply("services/Demo/MapServer/" + layer.getValue() + "/query",
							params("where", where.getOrDefault(layer.getKey().toLowerCase(), "1=1"), "geometry", Geo.toJson(area, in).toString(),
									"geometryType", Geo.type(area), "inSR", String.valueOf(in), "spatialRel", "esriSpatialRelIntersects",
									"outFields", "*", "returnGeometry", "true", "outSR", String.valueOf(out), "f", "json")));
					files.putNextEntry(new ZipEntry(layer.getKey() + ".geojson"));
					files.write(geoJson(features, out).toString(2).getBytes(StandardCharsets.UTF_8));
					files.closeEntry();
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		final String name = "_extract" + (++written) + ".zip";
		outputs.put(name, new Soe.Output(200, "application/zip", zip.toByteArray()));
		return new JSONObject().put("out_reference", new JSONObject().put("href", site + "/rest/directories/arcgisoutput/" + name));
	}

	/**
	 * A raster extract: the map image of the subrequest placed into the extract's extent and size as {@link Raster#image}
	 * places it, on white, as a GeoTIFF (its compression extractCompression: NONE, LZW or JPG; its tags the pixel size,
	 * the upper left corner and the EPSG code of the map's spatial reference) named by rasterName, with its world file
	 * (.tfw) when createWorldfile asks for one, in a ZIP archive kept with the site's output files.
	 */
	private static synchronized JSONObject exportRaster(JSONObject q, String site, Map<String, Soe.Output> outputs) {
		final JSONObject export = q.getJSONObject("exportOptions");
		final String format = export.optString("extractFormat", "GEOTIFF");
		if (!format.equals("GEOTIFF") && !format.equals("GEOTIFF_ZIP")) {
			return Soe.error("Unsupported raster extract format: " + format);
		}
		// the image as Raster places it (lossless), its data read from the data share or inline
		final JSONObject placed = new JSONObject(q.toString());
		placed.getJSONObject("exportOptions").put("format", "PNG");
		final JSONObject ref = placed.getJSONObject("map_fragment_raster").getJSONObject("data_ref");
		ref.put("data", Base64.getEncoder().encodeToString(data(ref)));
		final BufferedImage map = Raster.read(Raster.image(placed));
		final BufferedImage image = new BufferedImage(map.getWidth(), map.getHeight(), BufferedImage.TYPE_INT_RGB);
		final Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.drawImage(map, 0, 0, null);
		g.dispose();

		final JSONObject mapOptions = q.getJSONObject("mapOptions");
		final JSONObject extent = mapOptions.getJSONObject("extent");
		final int sr = Geo.sr(mapOptions.has("spatialReference") ? mapOptions.get("spatialReference") : extent.opt("spatialReference"), 3857);
		final double xmin = extent.getDouble("xmin");
		final double ymax = extent.getDouble("ymax");
		final double dx = (extent.getDouble("xmax") - xmin) / image.getWidth();
		final double dy = (ymax - extent.getDouble("ymin")) / image.getHeight();
		final String name = export.optString("rasterName", "raster").isBlank() ? "raster" : export.getString("rasterName");
		final ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream files = new ZipOutputStream(zip)) {
			files.putNextEntry(new ZipEntry(name + ".tif"));
			files.write(geoTiff(image, export.optString("extractCompression", "NONE"), dx, dy, xmin, ymax, sr));
			files.closeEntry();
			if (export.optBoolean("createWorldfile")) {
				files.putNextEntry(new ZipEntry(name + ".tfw"));
				files.write((dx + "\n0.0\n0.0\n" + -dy + "\n" + (xmin + dx / 2) + "\n" + (ymax - dy / 2) + "\n").getBytes(StandardCharsets.UTF_8));
				files.closeEntry();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return new JSONObject().put("href", keep(name + ".zip", zip.toByteArray(), site, outputs));
	}

	/** A raster extract the program has written (a ZIP archive), kept with the site's output files under its name (rasterName). */
	private static synchronized JSONObject downloadRaster(JSONObject q, String site, Map<String, Soe.Output> outputs) {
		final byte[] archive = data(q.getJSONObject("map_fragment_raster").getJSONObject("data_ref"));
		try (ZipInputStream files = new ZipInputStream(new ByteArrayInputStream(archive))) {
			if (files.getNextEntry() == null) {
				return Soe.error("The raster extract is no ZIP archive");
			}
		} catch (IOException e) {
			return Soe.error("The raster extract is no ZIP archive: " + e.getMessage());
		}
		final String name = q.getJSONObject("exportOptions").optString("rasterName", "raster.zip");
		return new JSONObject().put("href", keep(name, archive, site, outputs));
	}

	/** The bytes of a data reference: the file on the data share its data names, else its data inline (base64). */
	private static byte[] data(JSONObject ref) {
		final String data = ref.getString("data");
		try {
			return Files.isRegularFile(Paths.get(data)) ? Files.readAllBytes(Paths.get(data)) : Base64.getDecoder().decode(data);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (IllegalArgumentException e) {
			throw new IllegalArgumentException("No file on the data share and no data inline: " + data, e);
		}
	}

	/**
	 * The image as a GeoTIFF: compressed (LZW, JPG) or not (NONE), placed by its tags ModelPixelScale, ModelTiepoint (its
	 * upper left corner) and GeoKeyDirectory (a projected or geographic spatial reference by its EPSG code).
	 */
	private static byte[] geoTiff(BufferedImage image, String compression, double dx, double dy, double xmin, double ymax, int sr) throws IOException {
		final ImageWriter writer = ImageIO.getImageWritersByFormatName("tiff").next();
		final ImageWriteParam param = writer.getDefaultWriteParam();
		if (!compression.equals("NONE")) {
			param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
			param.setCompressionType(compression.equals("JPG") ? "JPEG" : compression);
		}
		final IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), param);
		final IIOMetadataNode ifd = new IIOMetadataNode("TIFFIFD");
		ifd.appendChild(tiffField(33550, "TIFFDouble", dx, dy, 0));
		ifd.appendChild(tiffField(33922, "TIFFDouble", 0, 0, 0, xmin, ymax, 0));
		final boolean geographic = sr == 4326;
		// version 1.1.0 with 3 keys: model type, raster type (pixel is area), the EPSG code of the spatial reference
		ifd.appendChild(tiffField(34735, "TIFFShort", 1, 1, 0, 3, 1024, 0, 1, geographic ? 2 : 1, 1025, 0, 1, 1, geographic ? 2048 : 3072, 0, 1, sr));
		final IIOMetadataNode root = new IIOMetadataNode(metadata.getNativeMetadataFormatName());
		root.appendChild(ifd);
		metadata.mergeTree(metadata.getNativeMetadataFormatName(), root);
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ImageOutputStream stream = ImageIO.createImageOutputStream(out)) {
			writer.setOutput(stream);
			writer.write(null, new IIOImage(image, null, metadata), param);
		} finally {
			writer.dispose();
		}
		return out.toByteArray();
	}

	private static IIOMetadataNode tiffField(int tag, String type, double... values) {
		final IIOMetadataNode list = new IIOMetadataNode(type + "s");
		for (double value : values) {
			final IIOMetadataNode node = new IIOMetadataNode(type);
			node.setAttribute("value", type.equals("TIFFShort") ? String.valueOf((int) value) : String.valueOf(value));
			list.appendChild(node);
		}
		final IIOMetadataNode field = new IIOMetadataNode("TIFFField");
		field.setAttribute("number", String.valueOf(tag));
		field.appendChild(list);
		return field;
	}

	/** Keeps the file with the site's output files (its name made unique), answers its URL. */
	private static String keep(String name, byte[] body, String site, Map<String, Soe.Output> outputs) {
		final String file = "_extract" + (++written) + "_" + name;
		outputs.put(file, new Soe.Output(200, "application/zip", body));
		return site + "/rest/directories/arcgisoutput/" + file;
	}

	/** "31256" or "EPSG:31256" as the stand-in's spatial reference parameter; null if none. */
	private static String epsg(String code) {
		return code.isBlank() ? null : code;
	}

	/** The extract's area: its BOUNDARY polygon, else its EXTENT. */
	private static Geometry area(JSONObject extract) {
		final JSONObject boundary = extract.optJSONObject("BOUNDARY");
		final JSONArray coords = boundary == null ? null : boundary.optJSONArray("COORDS");
		if (coords != null && coords.length() >= 3) {
			final List<Coordinate> ring = new ArrayList<>();
			for (int i = 0; i < coords.length(); i++) {
				ring.add(new Coordinate(coords.getJSONObject(i).getDouble("x"), coords.getJSONObject(i).getDouble("y")));
			}
			if (!ring.get(0).equals2D(ring.get(ring.size() - 1))) {
				ring.add(ring.get(0));
			}
			return Geo.GF.createPolygon(ring.toArray(new Coordinate[0]));
		}
		final JSONObject e = extract.getJSONObject("EXTENT");
		return Geo.GF.toGeometry(new Envelope(e.getDouble("xmin"), e.getDouble("xmax"), e.getDouble("ymin"), e.getDouble("ymax")));
	}

	/** A query's features as a GeoJSON feature collection (its coordinates in the given spatial reference, which it names). */
	private static JSONObject geoJson(JSONObject query, int sr) {
		final JSONArray features = new JSONArray();
		for (Object o : query.getJSONArray("features")) {
			final JSONObject f = (JSONObject) o;
			features.put(new JSONObject().put("type", "Feature").put("properties", f.getJSONObject("attributes"))
					.put("geometry", geometry(Geo.fromJson(f.getJSONObject("geometry")))));
		}
		return new JSONObject().put("type", "FeatureCollection")
				.put("crs", new JSONObject().put("type", "name").put("properties", new JSONObject().put("name", "EPSG:" + sr)))
				.put("features", features);
	}

	private static JSONObject geometry(Geometry g) {
		if (g instanceof Point) {
			return new JSONObject().put("type", "Point").put("coordinates", position(g.getCoordinate()));
		}
		if (g instanceof LineString) {
			return new JSONObject().put("type", "LineString").put("coordinates", positions(g.getCoordinates()));
		}
		if (g instanceof Polygon) {
			return new JSONObject().put("type", "Polygon").put("coordinates", rings((Polygon) g));
		}
		final String type = g.getGeometryType();
		final JSONArray parts = new JSONArray();
		for (int i = 0; i < g.getNumGeometries(); i++) {
			final Geometry part = g.getGeometryN(i);
			parts.put(part instanceof Polygon ? rings((Polygon) part) : part instanceof Point ? position(part.getCoordinate()) : positions(part.getCoordinates()));
		}
		return new JSONObject().put("type", type).put("coordinates", parts);
	}

	private static JSONArray rings(Polygon p) {
		final JSONArray rings = new JSONArray().put(positions(p.getExteriorRing().getCoordinates()));
		for (int i = 0; i < p.getNumInteriorRing(); i++) {
			rings.put(positions(p.getInteriorRingN(i).getCoordinates()));
		}
		return rings;
	}

	private static JSONArray positions(Coordinate[] c) {
		final JSONArray list = new JSONArray();
		for (Coordinate p : c) {
			list.put(position(p));
		}
		return list;
	}

	private static JSONArray position(Coordinate p) {
		return new JSONArray().put(p.x).put(p.y);
	}

	/** The status of the cleanup jobs as given (share and service: canceled, or start and interval); none has run. */
	private static JSONObject cleanup(JSONObject q) {
		final JSONObject answer = new JSONObject();
		for (String job : new String[] { "share", "service" }) {
			final JSONObject given = q.optJSONObject(job) == null ? new JSONObject().put("cancel", true) : q.getJSONObject(job);
			final String report = given.optBoolean("cancel") ? "canceled"
					: "scheduled every " + given.optInt("interval_hours") + " h from " + given.optLong("start_millis")
							+ (given.has("share_path") ? " in " + given.getString("share_path") : "");
			answer.put("status_" + job, new JSONObject().put("failed", false).put("report", report));
		}
		return answer;
	}

	private static JSONObject woextError(String id, String message) {
		return new JSONObject().put("error_woext", new JSONObject().put("level", "error").put("error_id", id).put("errormsg", message));
	}

	private static Map<String, String> params(String... pairs) {
		final Map<String, String> p = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		for (int i = 0; i < pairs.length; i += 2) {
			p.put(pairs[i], pairs[i + 1]);
		}
		return p;
	}

	private static JSONObject json(byte[] body) {
		return new JSONObject(new String(body, StandardCharsets.UTF_8));
	}
}
