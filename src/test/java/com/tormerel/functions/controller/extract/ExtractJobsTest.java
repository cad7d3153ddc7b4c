package com.tormerel.functions.controller.extract;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.core.controller.CommonController;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.project.TestUserSession;
import com.tormerel.gui5.extract.ExtractTemplatesProvider;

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
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.springframework.web.servlet.ModelAndView;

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
		// the one vector profile of the project, listed once though eva's active group is also among her groups
		assertEquals(1, templates[0].split("\"label\":\"All layers").length - 1, templates[0]);
		Matcher raster = Pattern.compile("\"label\":\"GeoTIFF\"[^}]*\"value\":\"([^\"]+)\"").matcher(templates[0]);
		assertTrue(raster.find(), templates[0]);

		// the map drawn first, as a client does: the extract takes the session's map frame
		eva.request("request_id=2|serveraction=GET_IMAGE|width_px=400|height_px=300|xmin=1820500|ymin=6140500|xmax=1829500|ymax=6149000");
		String log = TestProjectSession.logOf(() -> eva.request("request_id=3|serveraction=GET_EXTRACT|profile_id=" + raster.group(1)
				+ "|extractoutput=GEOTIFF|extract_name=raster|" + AREA));
		// the extract finds the listed profile and reaches the map export's image settings
		assertFalse(log.contains("failed to get the appropriate extract profile") || log.contains("No implementation for ConfigLookup"), log);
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
