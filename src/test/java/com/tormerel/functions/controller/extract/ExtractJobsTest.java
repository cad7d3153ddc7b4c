package com.tormerel.functions.controller.extract;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.appli.WEBGIS_Config;
import com.tormerel.core.controller.CommonController;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.project.TestUserSession;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.gui5.extract.ExtractTemplatesProvider;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.springframework.web.servlet.ModelAndView;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The data extract (GET_EXTRACT, TOOL_EXTRACT of the shipped project, its profile "all") behind the user
 * management's licence check (TestUserSession), for a user whose group may use the extract tool: the print site's
 * server extension on the map server stand-in extracts the features inside the area as GeoJSON.
 */
class ExtractJobsTest {

	private static final String USERS = "{\"version\": \"10.9.1\", \"users\": [{\"login\": \"eva\", \"password\": \"pw-eva\", \"groups\": [\"extractors\"]}],"
			+ " \"groups\": [{\"name\": \"extractors\", \"projects\": [\"demo\"], \"services\": [" + TestUserSession.MAP_SERVICE + "],"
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
	void theRasterProfileThatTheToolListsIsTheOneItsExtractFinds() {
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
		Matcher raster = Pattern.compile("\"label\":\"GeoTIFF\"[^}]*\"value\":\"([^\"]+)\"").matcher(templates[0]);
		assertTrue(raster.find(), templates[0]);

		// the map drawn first, as a client does: the extract takes the session's map frame
		eva.request("request_id=2|serveraction=GET_IMAGE|width_px=400|height_px=300|xmin=1820500|ymin=6140500|xmax=1829500|ymax=6149000");
		String log = TestProjectSession.logOf(() -> eva.request("request_id=3|serveraction=GET_EXTRACT|profile_id=" + raster.group(1)
				+ "|extractoutput=GEOTIFF|extract_name=raster|" + AREA));
		// the extract finds the listed profile and reaches the map export's image settings
		assertFalse(log.contains("failed to get the appropriate extract profile") || log.contains("No implementation for ConfigLookup"), log);
	}



	@Test
	void theJsClientsRasterExtractGivesAGeoTiffOfTheAreaWithItsPlaces() throws Exception {
		TestUserSession.start(USERS, TestUserSession.AUTHENTICATION);
		// the program reads its exported map back through its output URL: here the output folder served on this machine
		HttpServer output = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		output.createContext("/", exchange -> {
			byte[] image = Files.readAllBytes(new File(OutputFolder.OUTPUT.getDirectory(), exchange.getRequestURI().getPath()).toPath());
			exchange.sendResponseHeaders(200, image.length);
			exchange.getResponseBody().write(image);
			exchange.close();
		});
		output.start();
		DefaultApplicationConfiguration.getInstance().getConfig(WEBGIS_Config.class).setOutput_Url("http://localhost:" + output.getAddress().getPort() + "/");
		// eva in the JS client (the GUI of a session that no start page's licence check decided), the WMTS switched on
		try (TestProjectSession eva = TestProjectSession.open("eva", "pw-eva")) {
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
				ZipInputStream zip = new ZipInputStream(HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url.group(1))).build(),
						HttpResponse.BodyHandlers.ofInputStream()).body());
				assertTrue(zip.getNextEntry().getName().endsWith(".tiff"));
				ImageReader tiff = ImageIO.getImageReadersByFormatName("tiff").next();
				tiff.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(zip.readAllBytes())));
				NodeList fields = ((Element) tiff.getImageMetadata(0).getAsTree("com_sun_media_imageio_plugins_tiff_image_1.0")).getElementsByTagName("TIFFDouble");
				Map<String, List<Double>> tags = new HashMap<>();
				for (int k = 0; k < fields.getLength(); k++) {
					tags.computeIfAbsent(((Element) fields.item(k).getParentNode().getParentNode()).getAttribute("number"), n -> new ArrayList<>())
							.add(Double.valueOf(((Element) fields.item(k)).getAttribute("value")));
				}
				List<Double> scale = tags.get("33550"), tiepoint = tags.get("33922");
				assertEquals(place[0] - 1000, tiepoint.get(3), scale.get(0));
				assertEquals(place[1] + 400, tiepoint.get(4), scale.get(1));
				// the place's symbol (red) at its pixel
				assertEquals(0xc8281e, tiff.read(0).getRGB((int) ((place[0] - tiepoint.get(3)) / scale.get(0)), (int) ((tiepoint.get(4) - place[1]) / scale.get(1))) & 0xffffff);
			}
		} finally {
			DefaultApplicationConfiguration.getInstance().getConfig(WEBGIS_Config.class).setOutput_Url(null);
			output.stop(0);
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
