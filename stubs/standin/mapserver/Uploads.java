package standin.mapserver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import com.esri.core.geometry.GeometryEngine;
import com.linuxense.javadbf.DBFField;
import com.linuxense.javadbf.DBFReader;

/**
 * A STAND-IN's reading of the data that the program uploads to the print site's extension (ssc Upload, {@link Soe}):
 * the map fragment's data, inline (base64) as a ZIP archive, in its upload format: "frc" the feature record sets the
 * program made itself (a GPX file's, a geoprocessing result's) as JSON {"recordsets": [...]}, "shp" the files of a
 * shapefile (.shp geometries read with the ESRI geometry library, .dbf attributes with JavaDBF, .prj its spatial
 * reference), "dxf" a DXF drawing (its POINT, LINE and LWPOLYLINE entities; DWG and LPK, a real server's, it refuses).
 * The record sets are answered in EPSG:3857, the stand-in's own. A shapefile or DXF without .prj waits here,
 * by its data id, until the program uploads it again with a spatial reference and no data (the upload's projection).
 * It also reads the multipart forms by which the program uploads files to the stand-in's services.
 */
final class Uploads {

	/** The shapefiles waiting for their spatial reference, by data id: their archives. */
	private final Map<String, byte[]> waiting = new LinkedHashMap<>();

	/**
	 * The parts of a multipart form body into the parameters: a field's text by its name, a file part's content (as
	 * ISO-8859-1 text, byte for byte; {@link #part}) by its name and its file name by name.filename.
	 */
	static void form(String contentType, byte[] body, Map<String, String> p) {
		final String boundary = "--" + contentType.replaceFirst("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
		final String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			final int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			final String headers = part.substring(0, head);
			final String name = headers.replaceFirst("(?is).*\\bname=\"([^\"]*)\".*", "$1");
			String content = part.substring(head + 4);
			content = content.endsWith("\r\n") ? content.substring(0, content.length() - 2) : content;
			p.put(name, content);
			if (headers.matches("(?is).*\\bfilename=\"[^\"]*\".*")) {
				p.put(name + ".filename", headers.replaceFirst("(?is).*\\bfilename=\"([^\"]*)\".*", "$1"));
			}
		}
	}

	/** The content of a file part of a multipart form ({@link #form}). */
	static byte[] part(Map<String, String> p, String name) {
		final String content = p.get(name);
		if (content == null) {
			throw new IllegalArgumentException("No file uploaded: " + name);
		}
		return content.getBytes(StandardCharsets.ISO_8859_1);
	}

	/** The record sets of the map fragment upload in EPSG:3857, or null when it has no spatial reference (it waits). */
	JSONArray recordsets(JSONObject upload) {
		final JSONObject ref = upload.getJSONObject("data_ref");
		final String id = ref.optString("data_id");
		final Object given = upload.opt("upload_sr");
		final byte[] zip = ref.has("data") ? Base64.getDecoder().decode(ref.getString("data")) : waiting.remove(id);
		if (zip == null) {
			throw new IllegalArgumentException("No data uploaded: " + id);
		}
		final Map<String, byte[]> files = unzip(zip);
		final String format = upload.optString("uploadFormat", "frc");
		switch (format) {
		case "frc":
			return in3857(new JSONObject(new String(files.values().iterator().next(), StandardCharsets.UTF_8)).getJSONArray("recordsets"));
		case "shp":
		case "dxf": {
			final String prj = text(files, ".prj");
			final int sr = prj != null ? sr(prj) : given instanceof JSONObject ? Geo.sr(given, 0) : 0;
			if (sr == 0) {
				waiting.put(id, zip);
				return null;
			}
			return in3857(format.equals("shp") ? new JSONArray().put(shapefile(files, sr)) : dxf(files, sr));
		}
		case "dwg":
		case "lpk":
			throw new IllegalArgumentException("The stand-in reads no " + format.toUpperCase(Locale.ROOT) + " uploads (a real server's format)");
		default:
			throw new IllegalArgumentException("Unsupported upload format: " + format);
		}
	}

	/** The record set of a shapefile's .shp and .dbf in the spatial reference. */
	private static JSONObject shapefile(Map<String, byte[]> files, int sr) {
		final byte[] shp = file(files, ".shp");
		final ByteBuffer in = ByteBuffer.wrap(shp);
		final int shapeType = in.order(ByteOrder.LITTLE_ENDIAN).getInt(32);
		final JSONArray features = new JSONArray();
		in.position(100);
		while (in.remaining() >= 8) {
			in.order(ByteOrder.BIG_ENDIAN).getInt();
			final byte[] content = new byte[in.getInt() * 2];
			in.get(content);
			final String json = GeometryEngine.geometryToJson(sr, GeometryEngine.geometryFromEsriShape(content,
					com.esri.core.geometry.Geometry.Type.Unknown));
			features.put(new JSONObject().put("geometry", new JSONObject(json)).put("attributes", new JSONObject()));
		}
		final JSONArray fields = new JSONArray().put(new JSONObject().put("name", "OBJECTID").put("type", "esriFieldTypeOID").put("alias", "OBJECTID"));
		try (DBFReader dbf = new DBFReader(new ByteArrayInputStream(file(files, ".dbf")))) {
			for (int i = 0; i < dbf.getFieldCount(); i++) {
				final DBFField f = dbf.getField(i);
				final String type = switch (f.getType()) {
				case NUMERIC, FLOATING_POINT -> f.getDecimalCount() == 0 ? "esriFieldTypeInteger" : "esriFieldTypeDouble";
				case LONG, AUTOINCREMENT -> "esriFieldTypeInteger";
				case DOUBLE, CURRENCY -> "esriFieldTypeDouble";
				default -> "esriFieldTypeString";
				};
				fields.put(new JSONObject().put("name", f.getName()).put("type", type).put("alias", f.getName()));
			}
			Object[] row;
			for (int n = 0; n < features.length() && (row = dbf.nextRecord()) != null; n++) {
				final JSONObject attributes = features.getJSONObject(n).getJSONObject("attributes").put("OBJECTID", n + 1);
				for (int i = 0; i < row.length; i++) {
					final String type = fields.getJSONObject(i + 1).getString("type");
					attributes.put(dbf.getField(i).getName(), row[i] == null ? JSONObject.NULL
							: type.equals("esriFieldTypeInteger") ? ((Number) row[i]).longValue()
									: type.equals("esriFieldTypeDouble") ? ((Number) row[i]).doubleValue() : String.valueOf(row[i]).trim());
				}
			}
		}
		final String geometryType = switch (shapeType % 10) {
		case 1, 8 -> "esriGeometryPoint";
		case 3 -> "esriGeometryPolyline";
		case 5 -> "esriGeometryPolygon";
		default -> throw new IllegalArgumentException("Unsupported shape type: " + shapeType);
		};
		return new JSONObject().put("name", name(files, ".shp")).put("geometryType", geometryType).put("spatialReference", Geo.srJson(sr))
				.put("fields", fields).put("features", features);
	}

	/**
	 * The record sets of a DXF file's entities (POINT, LINE, LWPOLYLINE of its ENTITIES section) in the spatial reference:
	 * its points and its lines, each feature with its DXF layer (LAYER).
	 */
	private static JSONArray dxf(Map<String, byte[]> files, int sr) {
		final String[] lines = new String(file(files, ".dxf"), StandardCharsets.ISO_8859_1).split("\r?\n");
		final Map<String, JSONObject> sets = new LinkedHashMap<>();
		String section = "";
		String entity = "";
		String layer = "";
		boolean closed = false;
		JSONArray points = new JSONArray();
		for (int i = 0; i + 1 < lines.length; i += 2) {
			final int code = Integer.parseInt(lines[i].trim());
			final String value = lines[i + 1].trim();
			if (code == 0) {
				if (section.equals("ENTITIES") && entity.matches("POINT|LINE|LWPOLYLINE")) {
					final String type = entity.equals("POINT") ? "Point" : "Polyline";
					final JSONArray features = sets.computeIfAbsent(type, t -> new JSONObject().put("name", name(files, ".dxf") + " " + t)
							.put("geometryType", "esriGeometry" + t).put("spatialReference", Geo.srJson(sr)).put("features", new JSONArray())
							.put("fields", new JSONArray().put(new JSONObject().put("name", "OBJECTID").put("type", "esriFieldTypeOID").put("alias", "OBJECTID"))
									.put(new JSONObject().put("name", "LAYER").put("type", "esriFieldTypeString").put("alias", "LAYER"))))
							.getJSONArray("features");
					final JSONObject geometry = type.equals("Point") ? new JSONObject().put("x", points.getJSONArray(0).get(0)).put("y", points.getJSONArray(0).get(1))
							: new JSONObject().put("paths", new JSONArray().put(closed ? points.put(points.get(0)) : points));
					features.put(new JSONObject().put("geometry", geometry).put("attributes", new JSONObject().put("OBJECTID", features.length() + 1).put("LAYER", layer)));
				}
				entity = value;
				layer = "";
				closed = false;
				points = new JSONArray();
			} else if (code == 2 && entity.equals("SECTION")) {
				section = value;
			} else if (code == 8) {
				layer = value;
			} else if (code == 10 || code == 11) {
				points.put(new JSONArray().put(Double.parseDouble(value)));
			} else if (code == 20 || code == 21) {
				points.getJSONArray(points.length() - 1).put(Double.parseDouble(value));
			} else if (code == 70 && entity.equals("LWPOLYLINE")) {
				closed = (Integer.parseInt(value) & 1) == 1; // a closed one's path ends at its first vertex
			}
		}
		return new JSONArray(sets.values());
	}

	/** The record sets with their features in EPSG:3857. */
	private static JSONArray in3857(JSONArray recordsets) {
		for (Object o : recordsets) {
			final JSONObject set = (JSONObject) o;
			final int sr = Geo.sr(set.opt("spatialReference"), 3857);
			for (Object f : set.getJSONArray("features")) {
				final JSONObject feature = (JSONObject) f;
				feature.put("geometry", Geo.toJson(Geo.project(Geo.fromJson(feature.getJSONObject("geometry")), sr, 3857), 3857));
			}
			set.put("spatialReference", Geo.srJson(3857));
		}
		return recordsets;
	}

	/** The spatial reference of a .prj (its well-known text): Web Mercator, else WGS 84; 0 for another. */
	private static int sr(String wkt) {
		final String w = wkt.toUpperCase(Locale.ROOT).replace(' ', '_');
		if (w.startsWith("PROJCS")) {
			return w.contains("WEB_MERCATOR") || w.contains("PSEUDO-MERCATOR") ? 3857 : 0;
		}
		return w.startsWith("GEOGCS") && (w.contains("WGS_1984") || w.contains("WGS_84")) ? 4326 : 0;
	}

	/** The entries of a ZIP archive by name. */
	private static Map<String, byte[]> unzip(byte[] zip) {
		final Map<String, byte[]> files = new LinkedHashMap<>();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				files.put(e.getName(), in.readAllBytes());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (files.isEmpty()) {
			throw new IllegalArgumentException("Empty upload");
		}
		return files;
	}

	private static byte[] file(Map<String, byte[]> files, String extension) {
		final String name = files.keySet().stream().filter(n -> n.toLowerCase(Locale.ROOT).endsWith(extension)).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("No " + extension + " file in the upload"));
		return files.get(name);
	}

	private static String text(Map<String, byte[]> files, String extension) {
		return files.keySet().stream().anyMatch(n -> n.toLowerCase(Locale.ROOT).endsWith(extension))
				? new String(file(files, extension), StandardCharsets.ISO_8859_1) : null;
	}

	/** The name of the upload's file of the extension (of its .shp, .dxf), without folder and extension. */
	private static String name(Map<String, byte[]> files, String extension) {
		final String shp = files.keySet().stream().filter(n -> n.toLowerCase(Locale.ROOT).endsWith(extension)).findFirst().orElse("upload");
		return shp.substring(shp.lastIndexOf('/') + 1, shp.length() - 4);
	}
}
