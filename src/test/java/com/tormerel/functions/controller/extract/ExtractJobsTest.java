package com.tormerel.functions.controller.extract;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.core.controller.CommonController;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.project.TestUserSession;
import com.tormerel.gui5.extract.ExtractTemplatesProvider;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.IntStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.springframework.web.servlet.ModelAndView;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The data extract (GET_EXTRACT, TOOL_EXTRACT of the shipped project, its profiles "all" and "GeoTIFF") behind the user
 * management's licence check (TestUserSession), for a user whose group may use the extract tool: the print site's
 * server extension on the map server stand-in extracts the features inside the area as GeoJSON, and the map of the
 * area as a GeoTIFF (the plain client's route and the JS client's).
 */
class ExtractJobsTest {

	private static final String USERS = "{\"version\": \"10.9.1\", \"users\": [{\"login\": \"eva\", \"password\": \"pw-eva\", \"groups\": [\"extractors\"]}],"
			+ " \"groups\": [{\"name\": \"extractors\", \"projects\": [\"demo\"], \"services\": [" + TestUserSession.MAP_SERVICE + ", {\"name\": \"wmts|http://localhost:8090/wmts\"}],"
			+ " \"applicationProfile\": {\"name\": \"extract\", \"application\": \"WebOffice\", \"roles\": [{\"name\": \"extractor\", \"accessFlags\": [\"TOOL_EXTRACT\"]}]}}]}";

	private static final String AREA = "geometry=1821000 6142000;1827000 6142000;1827000 6147000;1821000 6147000|type=polygon";

	@Test
	void anExtractOfAnAreaHoldsItsPlacesAndAnUnknownProfileGivesTheCodesError() throws Exception {
		TestUserSession.start(USERS, TestUserSession.AUTHENTICATION);
		TestUserSession eva = TestUserSession.signIn("eva", "pw-eva");

		String answer = eva.request("request_id=1|serveraction=GET_EXTRACT|profile_id=all|extractoutput=GEOJSON|extract_name=places|" + AREA);
		Matcher url = Pattern.compile("<EXTRACT url=\"([^\"]+\\.zip)\"/>").matcher(answer);
		assertTrue(url.find(), answer);
		Map<String, JSONObject> files = unzip(HttpClient.newHttpClient()
				.send(HttpRequest.newBuilder(URI.create(url.group(1))).build(), HttpResponse.BodyHandlers.ofByteArray()).body());
		// the places inside the area (Town Hall, Old Market), not those outside it (Central Station, River Park)
		assertEquals(List.of("Town Hall", "Old Market"), names(files.get("Places.geojson")));
		assertEquals("EPSG:3857", files.get("Places.geojson").getJSONObject("crs").getJSONObject("properties").getString("name"));

		// an unknown profile: the request fails with the controller's error, which the dispatch logs
		String[] unknown = new String[1];
		String log = TestProjectSession.logOf(() -> unknown[0] = eva.request("request_id=2|serveraction=GET_EXTRACT|profile_id=nosuch|extractoutput=GEOJSON|extract_name=places|" + AREA));
		assertFalse(unknown[0].contains("<EXTRACT "), unknown[0]);
		assertTrue(log.contains("FAILED :: Request") && log.contains("failed to get the appropriate extract profile (nosuch)"), log);
	}

	@Test
	void theRasterProfileThatTheToolListsIsTheOneItsExtractFinds() throws Exception {
		TestUserSession.start(USERS, TestUserSession.AUTHENTICATION);
		TestUserSession eva = TestUserSession.signIn("eva", "pw-eva");
		// the tool's profile list (its named bean TEMPLATES_EXTRACT) in eva's session, as the GUI request builds it
		String[] templates = new String[1];
		eva.send("/synserver", Map.of("query", "session_id=" + eva.getSessionId() + "|request_id=1|serveraction=SET_TOC_STATECHANGE|id=demo_map|visibility=true"),
				(request, response) -> {
					ModelAndView view = new CommonController().handleRequest(request, response);
					templates[0] = AJaxbBean.unbindJO(null, new ExtractTemplatesProvider().buildExtractTemplates(null, null)).toString();
					return view;
				});
		// the one vector profile of the project, listed once though eva's active group is also among her groups
		assertEquals(1, templates[0].split("\"label\":\"All layers").length - 1, templates[0]);
		Matcher raster = Pattern.compile("\"label\":\"GeoTIFF\"[^}]*\"value\":\"([^\"]+)\"").matcher(templates[0]);
		assertTrue(raster.find(), templates[0]);

		// the map exported by the extract is read back through the program's output URL: here the output folder served on this machine
		try (AutoCloseable output = TestProjectSession.serveOutput()) {
			// the WMTS switched on (eva's group may use it) and the map drawn first, as a client does: the extract takes the session's map frame
			eva.request("request_id=2|serveraction=SET_TOC_STATECHANGE|id=demo_wmts|visibility=true");
			eva.request("request_id=2|serveraction=GET_IMAGE|width_px=400|height_px=300|xmin=1820500|ymin=6140500|xmax=1829500|ymax=6149000");
			for (int[] area : new int[][] { { 1821000, 6142000, 1827000, 6147000 }, { 1822000, 6142500, 1824000, 6144500 } }) {
				String answer = eva.request("request_id=3|serveraction=GET_EXTRACT|profile_id=" + raster.group(1) + "|extractoutput=GEOTIFF|extract_name=raster|geometry="
						+ area[0] + " " + area[1] + ";" + area[2] + " " + area[1] + ";" + area[2] + " " + area[3] + ";" + area[0] + " " + area[3] + "|type=polygon");
				Matcher url = Pattern.compile("<EXTRACT url=\"([^\"]+\\.zip)\"/>").matcher(answer);
				assertTrue(url.find(), answer);
				// its ZIP holds the GeoTIFF of the area: the map's features in colour, its tags placing it on the area
				IIOImage tif = tiff(HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url.group(1))).build(), HttpResponse.BodyHandlers.ofByteArray()).body());
				BufferedImage image = (BufferedImage) tif.getRenderedImage();
				long coloured = IntStream.of(image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth()))
						.filter(rgb -> Color.RGBtoHSB(rgb >> 16 & 0xff, rgb >> 8 & 0xff, rgb & 0xff, null)[1] > 0.3f).count();
				assertTrue(coloured > 20, coloured + " coloured pixels");
				double[] tiepoint = tag(tif, 33922), pixelScale = tag(tif, 33550);
				assertEquals(area[0], tiepoint[3], 0.01);
				assertEquals(area[3], tiepoint[4], 0.01);
				assertEquals(area[2] - area[0], image.getWidth() * pixelScale[0], 0.01);
				assertEquals(area[3] - area[1], image.getHeight() * pixelScale[1], 0.01);
				// the WMTS's tiles under the map: Market Square (in the first area) filled by both at the stand-in's alpha 100, red about 120 (170 by the map alone)
				if (area[3] > 6146200) {
					assertTrue(new Color(image.getRGB((int) ((1823700 - area[0]) / pixelScale[0]), (int) ((area[3] - 6146200) / pixelScale[1]))).getRed() < 145);
				}
			}
		}
	}

	/** The TIFF file (.tif or .tiff) of a ZIP archive, with its tags. */
	private static IIOImage tiff(byte[] zip) throws Exception {
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
				if (entry.getName().matches(".*\\.tiff?")) {
					ImageReader reader = ImageIO.getImageReadersByFormatName("tiff").next();
					reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(in.readAllBytes())));
					return reader.readAll(0, null);
				}
			}
		}
		throw new AssertionError("no TIFF in the extract");
	}

	/** The numbers of the world file (.tfw) of a ZIP archive. */
	private static double[] worldFile(byte[] zip) throws Exception {
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
				if (entry.getName().endsWith(".tfw")) {
					return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim().lines().mapToDouble(Double::parseDouble).toArray();
				}
			}
		}
		throw new AssertionError("no world file in the extract");
	}

	/** The values of a TIFF tag (TIFFDouble or TIFFShort) by its number. */
	private static double[] tag(IIOImage tif, int number) {
		NodeList fields = ((Element) tif.getMetadata().getAsTree(tif.getMetadata().getNativeMetadataFormatName())).getElementsByTagName("TIFFField");
		for (int i = 0; i < fields.getLength(); i++) {
			Element field = (Element) fields.item(i);
			if (field.getAttribute("number").equals(String.valueOf(number))) {
				NodeList values = field.getFirstChild().getChildNodes();
				return IntStream.range(0, values.getLength()).mapToDouble(v -> Double.parseDouble(((Element) values.item(v)).getAttribute("value"))).toArray();
			}
		}
		return new double[0];
	}

	@Test
	void theJsClientsRasterExtractGivesAGeoTiffOfTheAreaWithItsPlaces() throws Exception {
		TestUserSession.start(USERS, TestUserSession.AUTHENTICATION);
		// eva in the JS client (the GUI of a session that no start page's licence check decided), the WMTS switched on;
		// the program reads its exported map back through its output URL: here the output folder served on this machine
		try (AutoCloseable output = TestProjectSession.serveOutput(); TestProjectSession eva = TestProjectSession.open("eva", "pw-eva")) {
			Matcher raster = Pattern.compile("\"label\":\"GeoTIFF\"[^}]*\"value\":\"([^\"]+)\"")
					.matcher(AJaxbBean.unbindJO(null, new ExtractTemplatesProvider().buildExtractTemplates(null, null)).toString());
			assertTrue(raster.find());
			eva.answer("request_id=1|serveraction=GET_IMAGE|width_px=400|height_px=300|xmin=1820500|ymin=6140500|xmax=1829500|ymax=6149000");
			eva.answer("request_id=2|serveraction=SET_TOC_STATECHANGE|id=demo_wmts|visibility=true");
			// each area with a place inside it (Town Hall, Old Market): the TIFF, placed by its GeoTIFF tags, shows it there
			for (double[] place : new double[][] { { 1822500, 6143000 }, { 1824000, 6146500 } }) {
				String answer = eva.answer("request_id=3|serveraction=GET_EXTRACT|profile_id=" + raster.group(1) + "|extractoutput=GEOTIFF|extract_name=raster|geometry="
						+ (place[0] - 1000) + " " + (place[1] - 1000) + ";" + (place[0] + 1000) + " " + (place[1] - 1000) + ";" + (place[0] + 1000) + " " + (place[1] + 400)
						+ ";" + (place[0] - 1000) + " " + (place[1] + 400) + "|type=polygon");
				Matcher url = Pattern.compile("<EXTRACT url=\"([^\"]+\\.zip)\"/>").matcher(answer);
				assertTrue(url.find(), answer);
				byte[] zip = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url.group(1))).build(), HttpResponse.BodyHandlers.ofByteArray()).body();
				IIOImage tif = tiff(zip);
				double[] scale = tag(tif, 33550), tiepoint = tag(tif, 33922), keys = tag(tif, 34735);
				assertEquals(place[0] - 1000, tiepoint[3], scale[0]);
				assertEquals(place[1] + 400, tiepoint[4], scale[1]);
				// its world file (the profile asks for one) puts the upper left where the TIFF's tie point does, at its pixel size
				assertArrayEquals(new double[] { scale[0], 0, 0, -scale[1], tiepoint[3], tiepoint[4] }, worldFile(zip), 0.001);
				// the map's web mercator (ESRI's 102100) named by its EPSG code (ProjectedCSTypeGeoKey 3072)
				assertEquals(3857, IntStream.range(1, keys.length / 4).filter(k -> keys[4 * k] == 3072).mapToDouble(k -> keys[4 * k + 3]).findFirst().orElse(0));
				// the place's symbol (red) at its pixel
				assertEquals(0xc8281e, ((BufferedImage) tif.getRenderedImage()).getRGB((int) ((place[0] - tiepoint[3]) / scale[0]), (int) ((tiepoint[4] - place[1]) / scale[1])) & 0xffffff);
			}
		}
	}

	private static Map<String, JSONObject> unzip(byte[] zip) throws Exception {
		Map<String, JSONObject> files = new HashMap<>();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
				files.put(entry.getName(), new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
			}
		}
		return files;
	}

	private static List<String> names(JSONObject featureCollection) {
		List<String> names = new ArrayList<>();
		featureCollection.getJSONArray("features").forEach(f -> names.add(((JSONObject) f).getJSONObject("properties").getString("NAME")));
		return names;
	}
}
