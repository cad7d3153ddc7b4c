package com.tormerel.functions.geoserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.user.UserFactory;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.functions.controller.image.ImageExporterTest;
import com.tormerel.rest.api.webauthor.services.ogc.wms.service.WmsRestService;
import com.tormerel.rest.api.webauthor.services.ogc.wmts.service.WmtsRestService;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * The other kinds of map service of the shipped project (TestProjectSession: behind the licence, on
 * the map server stand-in): its WMTS, OSM and Bing tile services are listed in the table of contents
 * and, each switched on alone, draw the stand-in's data; its WFS lists its feature types; a feature
 * created, changed and deleted on the WFS edit layer is so in the stand-in's data; the web author's
 * WMS and WMTS checks pass a service the stand-in serves and fail one it does not; a stored query on
 * the WFS feature type gives its records, whose selection is drawn.
 */
class OtherServiceKindsTest {

	private static final String GET_IMAGE = "serveraction=GET_IMAGE|width_px=400|height_px=300|xmin=1820500|ymin=6140500|xmax=1829500|ymax=6149000";

	@Test
	void tileServicesDrawTheDataAndTheWfsListsItsFeatureTypes() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			String state = session.answer("request_id=1|serveraction=GET_TOC_STATE|x=1825000|y=6144750|scale=100000");
			session.answer("request_id=2|serveraction=SET_TOC_STATECHANGE|id=demo_map|visibility=false");
			session.answer("request_id=2|serveraction=SET_TOC_STATECHANGE|id=demo_tiles|visibility=false");
			for (String service : new String[] { "demo_wmts", "demo_osm", "demo_bing" }) {
				assertTrue(state.matches("(?s).*id=\"" + service + "\"[^>]*is_tiled=\"true\".*"), state);
				session.answer("request_id=3|serveraction=SET_TOC_STATECHANGE|id=" + service + "|visibility=true");
				BufferedImage map = ImageExporterTest.image(session.answer("request_id=4|" + GET_IMAGE), null);
				session.answer("request_id=5|serveraction=SET_TOC_STATECHANGE|id=" + service + "|visibility=false");
				// places, parcels and roads of the stand-in's tiles
				for (int colour = 0; colour < 3; colour++) {
					assertTrue(ImageExporterTest.count(map, colour) > 0, service + " draws colour " + colour);
				}
			}
			assertEquals(0, ImageExporterTest.count(ImageExporterTest.image(session.answer("request_id=6|" + GET_IMAGE), null), 1),
					"nothing drawn with the services off");

			// the web author's question, as the signed-in administrator
			SessionUsers.storeUser(UserFactory.getSynAdminUser());
			String metadata = session.answer("request_id=7|serveraction=GET_WFS_METADATA|url=http://localhost:" + TestProjectSession.getMapServerPort() + "/wfs");
			Matcher schema = Pattern.compile("file=\"([^\"]+schema\\.xsd)\"").matcher(metadata);
			assertTrue(schema.find(), metadata);
			String types = Files.readString(Paths.get(schema.group(1)));
			for (String type : new String[] { "Places", "Roads", "Parcels" }) {
				assertTrue(types.contains("<xsd:element name=\"" + type + "\""), types);
			}
		}
	}

	@Test
	void aFeatureCreatedChangedAndDeletedOnTheWfsEditLayerIsSoInTheStandInsData() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			String created = session.answer("request_id=1|serveraction=EDIT_CREATE_FEATURE|layerid=Places|type=point|geometry=1825000 6145000;"
					+ "|keyname=NAME|keyvalue=Fountain|keyname=POPULATION|keyvalue=42");
			Matcher id = Pattern.compile("<CREATE_FEATURE featureid=\"Places\\.(\\d+)\"[^>]*success=\"true\"").matcher(created);
			assertTrue(id.find(), created);
			int oid = Integer.parseInt(id.group(1));
			try {
				JSONObject feature = feature(oid);
				assertEquals("Fountain", feature.getJSONObject("attributes").getString("NAME"));
				assertEquals(1825000, feature.getJSONObject("geometry").getInt("x"));

				session.answer("request_id=2|serveraction=EDIT_GET_FEATURES|subaction=edit feature|layerid=Places|type=point|geometry=1825000 6145000;");
				String edited = session.answer("request_id=3|serveraction=EDIT_EDIT_FEATURE|subaction=edit feature|layerid=Places|featureid=Places." + oid
						+ "|type=point|geometry=1825100 6145100;|keyname=NAME|keyvalue=Big Fountain|keyname=POPULATION|keyvalue=5");
				assertTrue(edited.contains("<EDIT_FEATURE featureid=\"Places." + oid + "\" success=\"true\"/>"), edited);
				feature = feature(oid);
				assertEquals("Big Fountain", feature.getJSONObject("attributes").getString("NAME"));
				assertEquals(5, feature.getJSONObject("attributes").getInt("POPULATION"));
				assertEquals(1825100, feature.getJSONObject("geometry").getInt("x"));

				String deleted = session.answer("request_id=4|serveraction=EDIT_DELETE_FEATURE|layerid=Places|featureid=Places." + oid);
				assertTrue(deleted.contains("<DELETE_FEATURE success=\"true\"/>"), deleted);
				assertEquals(null, feature(oid));
			} finally {
				if (feature(oid) != null) {
					standIn("applyEdits?f=json&deletes=" + oid);
				}
			}
		}
	}

	@Test
	void aStoredQueryOnTheWfsFeatureTypeGivesItsRecordsWhoseSelectionDraws() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			String found = session.answer("request_id=1|serveraction=GET_RESULTS|subaction=get results attributive|query_id=wfs_places_by_name"
					+ "|target_queryresult_id=wfs_places_result|syn_equals=wfs_places_name|p=Town Hall");
			Matcher record = Pattern.compile("<record jsxid=\"(QRY_[^\"]*_CRK_Places\\.1)\"[^>]*syn_recordtype=\"feature\"").matcher(found);
			assertTrue(found.contains("jsxtext=\"Places (1)\"") && record.find(), found);
			String selected = session.answer("request_id=2|serveraction=GET_RESULTS|subaction=multi add|layerid=Places|selection_type=new|fidset=" + record.group(1));
			assertTrue(selected.contains("c0=\"Town Hall\" c1=\"1200\""), selected);
			// the selected place is drawn from the geometry the WFS answered (28.33 m a pixel)
			BufferedImage selection = ImageExporterTest.image(session.answer("request_id=3|" + GET_IMAGE), "selection");
			assertTrue((selection.getRGB(111, 211) >>> 24) > 0, "Town Hall");
			assertEquals(0, selection.getRGB(235, 264) >>> 24, "Central Station is not selected");
		}
	}

	@Test
	void webAuthorChecksPassAServedServiceAndFailAnother() {
		try (TestProjectSession session = TestProjectSession.open()) {
			String base = "http://localhost:" + TestProjectSession.getMapServerPort();

			assertFalse(new WmsRestService().checkService(base + "/wms", null, null, null, 10).getException().isPresent());
			assertFalse(new WmtsRestService().checkService(base + "/wmts", null, null, null, 10).getException().isPresent());
			assertTrue(new WmsRestService().checkService(base + "/nosuch", null, null, null, 10).getException().isPresent());
			assertTrue(new WmtsRestService().checkService(base + "/wms", null, null, null, 10).getException().isPresent());
		}
	}

	/** The place of the stand-in's feature service with the object id, null if there is none. */
	private static JSONObject feature(int oid) throws Exception {
		JSONArray features = new JSONObject(standIn("query?f=json&outFields=*&returnGeometry=true&objectIds=" + oid)).getJSONArray("features");
		return features.isEmpty() ? null : features.getJSONObject(0);
	}

	private static String standIn(String request) throws Exception {
		URL url = new URL("http://localhost:" + TestProjectSession.getMapServerPort() + "/arcgis/rest/services/Demo/FeatureServer/0/" + request);
		try (InputStream in = url.openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
