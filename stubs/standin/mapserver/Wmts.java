package standin.mapserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * A STAND-IN for the outside tile servers the program draws from, on the map server stand-in's own data:
 * <ul>
 * <li>an OGC WMTS 1.0.0 at {@link #PATH} (key-value requests: GetCapabilities, GetTile): the layer
 * {@link #ALL} with all the data's layers and one layer of each of them, in one tile matrix set,
 * {@link #MATRIX_SET} (web mercator, EPSG:3857, 256 x 256 pixel tiles, levels 0 to {@link #LEVELS} - 1
 * halving {@link #RESOLUTION_0});</li>
 * <li>OpenStreetMap-style tiles at {@link #OSM}{@code /{z}/{x}/{y}.png} in the same scheme;</li>
 * <li>Bing-style tiles below {@link #BING}{@code /{server}.tiles/tiles/} (r, a or h, then the tile's
 * quadkey, {@code .jpeg}), the Bing hosts' paths below one base URL (the program's setting
 * {@code bing.url}), with the image that checks a key, {@link #BING}{@code /dev/REST/v1/Imagery/Map/...}:
 * any key passes, none is refused (401).</li>
 * </ul>
 * A tile is the stand-in's WMS map (GetMap, EPSG:3857) of the tile's extent.
 */
final class Wmts {

	static final String PATH = "/wmts";
	static final String OSM = "/osm";
	static final String BING = "/bing";
	/** The layer with all the data's layers. */
	static final String ALL = "Demo";
	static final String MATRIX_SET = "GoogleMapsCompatible";
	private static final double ORIGIN = 20037508.342787;
	private static final double RESOLUTION_0 = 156543.03392800014;
	private static final int LEVELS = 20;

	/** An answer: status, content type, body. */
	record Output(int status, String type, byte[] body) {
	}

	private Wmts() {
	}

	/**
	 * The answer for a path of the tile servers.
	 *
	 * @param layers the names of the data's layers, the top one first
	 * @param wms the stand-in's WMS: the image a GetMap's parameters ask for
	 */
	static Output answer(String path, Map<String, String> p, String base, List<String> layers, Function<Map<String, String>, byte[]> wms) {
		try {
			if (path.equals(PATH)) {
				return wmts(p, base, layers, wms);
			}
			if (path.startsWith(OSM + "/")) {
				final String[] zxy = path.substring(OSM.length() + 1).replaceFirst("\\.png$", "").split("/");
				return tile(Integer.parseInt(zxy[0]), Integer.parseInt(zxy[2]), Integer.parseInt(zxy[1]), String.join(",", layers), "image/png", wms);
			}
			if (path.startsWith(BING + "/dev/REST/v1/Imagery/Map/")) {
				if (p.getOrDefault("key", "").isBlank()) {
					return new Output(401, "application/json", utf8("{\"statusCode\":401,\"statusDescription\":\"Unauthorized\"}"));
				}
				return tile(1, 0, 0, String.join(",", layers), "image/jpeg", wms);
			}
			if (path.matches(BING + "/t\\d\\.tiles/tiles/[rah][0-3]+\\.jpeg")) {
				final String quadkey = path.substring(path.lastIndexOf('/') + 2, path.length() - ".jpeg".length());
				int column = 0;
				int row = 0;
				for (char digit : quadkey.toCharArray()) {
					column = column * 2 + (digit - '0') % 2;
					row = row * 2 + (digit - '0') / 2;
				}
				return tile(quadkey.length(), row, column, String.join(",", layers), "image/jpeg", wms);
			}
			return new Output(404, "text/plain", utf8("Not found"));
		} catch (RuntimeException e) {
			return exception(400, "MissingParameterValue", "", String.valueOf(e.getMessage()));
		}
	}

	private static Output wmts(Map<String, String> p, String base, List<String> layers, Function<Map<String, String>, byte[]> wms) {
		final String request = p.getOrDefault("REQUEST", "");
		if (!"WMTS".equalsIgnoreCase(p.getOrDefault("SERVICE", "WMTS"))) {
			return exception(400, "InvalidParameterValue", "service", "Not a WMTS service: " + p.get("SERVICE"));
		}
		switch (request) {
		case "GetCapabilities":
			return new Output(200, "text/xml; charset=UTF-8", utf8(capabilities(base + PATH, layers)));
		case "GetTile": {
			final String layer = MapServerStandIn.required(p, "LAYER");
			final String names = layer.equalsIgnoreCase(ALL) ? String.join(",", layers)
					: layers.stream().filter(layer::equalsIgnoreCase).findFirst().orElse(null);
			if (names == null) {
				return exception(400, "InvalidParameterValue", "layer", "Unknown layer: " + layer);
			}
			if (!MATRIX_SET.equals(MapServerStandIn.required(p, "TILEMATRIXSET"))) {
				return exception(400, "InvalidParameterValue", "tileMatrixSet", "Unknown tile matrix set: " + p.get("TILEMATRIXSET"));
			}
			final String format = p.getOrDefault("FORMAT", "image/png");
			if (!format.equals("image/png") && !format.equals("image/jpeg")) {
				return exception(400, "InvalidParameterValue", "format", "Unsupported format: " + format);
			}
			final Output tile = tile(Integer.parseInt(MapServerStandIn.required(p, "TILEMATRIX")), Integer.parseInt(MapServerStandIn.required(p, "TILEROW")),
					Integer.parseInt(MapServerStandIn.required(p, "TILECOL")), names, format, wms);
			return tile.status() == 404 ? exception(400, "TileOutOfRange", "tileRow", "The tile is outside the tile matrix") : tile;
		}
		default:
			return exception(400, "OperationNotSupported", "request", "Unknown request: " + request);
		}
	}

	/** The tile of the level at row and column of the scheme: the WMS map of its extent; 404 outside the scheme. */
	private static Output tile(int level, int row, int column, String layers, String format, Function<Map<String, String>, byte[]> wms) {
		if (level < 0 || level >= LEVELS || row < 0 || column < 0 || row >= 1 << level || column >= 1 << level) {
			return new Output(404, "text/plain", utf8("Tile not found"));
		}
		final double size = 256 * RESOLUTION_0 / (1 << level);
		final Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		q.putAll(Map.of("SERVICE", "WMS", "VERSION", "1.3.0", "REQUEST", "GetMap", "LAYERS", layers, "CRS", "EPSG:3857", "WIDTH", "256",
				"HEIGHT", "256", "FORMAT", format, "TRANSPARENT", String.valueOf(format.equals("image/png"))));
		q.put("BBOX", String.format(Locale.ROOT, "%f,%f,%f,%f", -ORIGIN + column * size, ORIGIN - (row + 1) * size, -ORIGIN + (column + 1) * size,
				ORIGIN - row * size));
		return new Output(200, format, wms.apply(q));
	}

	private static String capabilities(String url, List<String> layers) {
		final String get = "<ows:DCP><ows:HTTP><ows:Get xlink:href=\"" + url + "?\"><ows:Constraint name=\"GetEncoding\"><ows:AllowedValues>"
				+ "<ows:Value>KVP</ows:Value></ows:AllowedValues></ows:Constraint></ows:Get></ows:HTTP></ows:DCP>";
		final StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
				.append("<Capabilities xmlns=\"http://www.opengis.net/wmts/1.0\" xmlns:ows=\"http://www.opengis.net/ows/1.1\"")
				.append(" xmlns:xlink=\"http://www.w3.org/1999/xlink\" version=\"1.0.0\">")
				.append("<ows:ServiceIdentification><ows:Title>Demo</ows:Title><ows:ServiceType>OGC WMTS</ows:ServiceType>")
				.append("<ows:ServiceTypeVersion>1.0.0</ows:ServiceTypeVersion></ows:ServiceIdentification><ows:OperationsMetadata>")
				.append("<ows:Operation name=\"GetCapabilities\">").append(get).append("</ows:Operation>")
				.append("<ows:Operation name=\"GetTile\">").append(get).append("</ows:Operation></ows:OperationsMetadata><Contents>");
		for (String layer : concat(ALL, layers)) {
			b.append("<Layer><ows:Title>").append(layer).append("</ows:Title>")
					.append("<ows:WGS84BoundingBox><ows:LowerCorner>-180 -85.051129</ows:LowerCorner><ows:UpperCorner>180 85.051129</ows:UpperCorner></ows:WGS84BoundingBox>")
					.append("<ows:Identifier>").append(layer).append("</ows:Identifier><Style isDefault=\"true\"><ows:Identifier>default</ows:Identifier></Style>")
					.append("<Format>image/png</Format><Format>image/jpeg</Format><TileMatrixSetLink><TileMatrixSet>").append(MATRIX_SET)
					.append("</TileMatrixSet></TileMatrixSetLink></Layer>");
		}
		b.append("<TileMatrixSet><ows:Identifier>").append(MATRIX_SET).append("</ows:Identifier>")
				.append("<ows:BoundingBox crs=\"urn:ogc:def:crs:EPSG::3857\"><ows:LowerCorner>").append(-ORIGIN).append(' ').append(-ORIGIN)
				.append("</ows:LowerCorner><ows:UpperCorner>").append(ORIGIN).append(' ').append(ORIGIN).append("</ows:UpperCorner></ows:BoundingBox>")
				.append("<ows:SupportedCRS>urn:ogc:def:crs:EPSG::3857</ows:SupportedCRS>");
		for (int level = 0; level < LEVELS; level++) {
			// the scale denominator of the standard rendering pixel, 0.28 mm
			b.append("<TileMatrix><ows:Identifier>").append(level).append("</ows:Identifier><ScaleDenominator>")
					.append(RESOLUTION_0 / (1 << level) / 0.00028).append("</ScaleDenominator><TopLeftCorner>").append(-ORIGIN).append(' ')
					.append(ORIGIN).append("</TopLeftCorner><TileWidth>256</TileWidth><TileHeight>256</TileHeight><MatrixWidth>")
					.append(1 << level).append("</MatrixWidth><MatrixHeight>").append(1 << level).append("</MatrixHeight></TileMatrix>");
		}
		return b.append("</TileMatrixSet></Contents></Capabilities>").toString();
	}

	private static List<String> concat(String first, List<String> rest) {
		final List<String> all = new ArrayList<>(List.of(first));
		all.addAll(rest);
		return all;
	}

	private static Output exception(int status, String code, String locator, String text) {
		return new Output(status, "text/xml; charset=UTF-8", utf8("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<ows:ExceptionReport xmlns:ows=\"http://www.opengis.net/ows/1.1\" version=\"1.1.0\"><ows:Exception exceptionCode=\"" + code
				+ "\" locator=\"" + locator + "\"><ows:ExceptionText>" + text.replace("&", "&amp;").replace("<", "&lt;")
				+ "</ows:ExceptionText></ows:Exception></ows:ExceptionReport>"));
	}

	private static byte[] utf8(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}
}
