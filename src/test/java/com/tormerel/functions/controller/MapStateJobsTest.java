package com.tormerel.functions.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.project.TestProjectSession;
import com.tormerel.functions.controller.image.ImageExporterTest;

import java.awt.image.BufferedImage;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * The map state jobs that answer from the settings of the shipped project and application (TestProjectSession: behind the
 * licence, on the map server stand-in): a switch destination's URL carries the map's extent; over the map shown, the
 * map overlay and the magnifier answer the services to draw at their center; a thematic style (the places' symbology,
 * which the project lets the user edit) changes the drawing until the default style is back; the range slider over the
 * places' population filters their drawing and their queries; the places' clustering
 * answers their points; a basemap model chosen from the project's models answers its service.
 */
class MapStateJobsTest {

	private static final String CENTER = "|x=1825000|y=6144750|scale=50000|width_px=400|height_px=300";

	private static final String GET_IMAGE = "serveraction=GET_IMAGE|width_px=400|height_px=300|xmin=1820500|ymin=6140500|xmax=1829500|ymax=6149000";

	@Test
	void aSwitchDestinationAnswersItsUrlWithTheExtent() {
		try (TestProjectSession session = TestProjectSession.open()) {
			// the configured destination (the project itself comes first, its URL without the extent)
			String init = session.answer("request_id=1|serveraction=GET_INIT");
			Matcher destination = Pattern.compile("id_switch_destination=\"([^\"]+)\" name_switch_destination=\"Demo\"").matcher(init);
			String id = null;
			while (destination.find()) {
				id = destination.group(1);
				assertTrue(session.answer("request_id=3|serveraction=GET_SWITCH_DESTINATION|id_switch_destination=" + id + CENTER)
						.contains("url_switch_destination=\""), id);
			}
			assertTrue(id != null, init);

			String url = session.answer("request_id=2|serveraction=GET_SWITCH_DESTINATION|id_switch_destination=" + id + CENTER);
			// 400 x 300 pixels at 1:50000 around the center
			assertTrue(url.contains("url_switch_destination=\"http://localhost:8080/mapserver-web/synserver?project=demo&amp;xmin=1822354.1666666667"
					+ "&amp;ymin=6142765.625&amp;xmax=1827645.8333333333&amp;ymax=6146734.375&amp;epsg=102100&amp;language=en\""), url);
		}
	}

	@Test
	void theOverlayAndTheMagnifierAnswerTheirServices() {
		try (TestProjectSession session = TestProjectSession.open()) {
			// over the map shown
			session.answer("request_id=1|serveraction=GET_IMAGE|width_px=400|height_px=300|xmin=1820500|ymin=6140500|xmax=1829500|ymax=6149000");
			String overlay = session.answer("request_id=2|serveraction=GET_OVERLAY_IMAGE|id_repmodel=terrain_view" + CENTER);
			String magnify = session.answer("request_id=3|serveraction=GET_MAGNIFY_IMAGE|target_scale=10000" + CENTER);

			for (String image : new String[] { overlay, magnify }) {
				assertTrue(image.contains("<CENTERPOINT_SCALE rotation=\"0.0\" scale=\"50000.0\" x=\"1825000.0\" y=\"6144750.0\"/>"), image);
			}
			assertTrue(overlay.matches("(?s).*<SERVICE [^>]*id=\"demo_terrain\".*"), overlay);
			assertTrue(magnify.matches("(?s).*<SERVICE [^>]*endpoint_id=\"demo_map\".*"), magnify);
		}
	}

	@Test
	void aThematicStyleChangesTheDrawing() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			// the cached map service draws the places too, unstyled
			session.answer("request_id=1|serveraction=SET_TOC_STATECHANGE|id=demo_tiles|visibility=false");
			assertEquals("red", townHall(session.answer("request_id=2|" + GET_IMAGE)));

			session.answer("request_id=3|serveraction=SET_THEMATIC_STYLE|subaction=style definition|layerid=demo_map_0|drawinginfo="
					+ "[{\"renderer\":{\"type\":\"simple\",\"symbol\":{\"type\":\"esriSMS\",\"color\":[0,0,255,255],\"size\":14}}}]");
			assertEquals("blue", townHall(session.answer("request_id=4|" + GET_IMAGE)));
			// by category: the town hall is civic
			session.answer("request_id=7|serveraction=SET_THEMATIC_STYLE|subaction=style definition|layerid=demo_map_0|drawinginfo=[{\"renderer\":"
					+ "{\"type\":\"uniqueValue\",\"field1\":\"CATEGORY\",\"defaultSymbol\":{\"type\":\"esriSMS\",\"color\":[0,0,255,255],\"size\":14},"
					+ "\"uniqueValueInfos\":[{\"value\":\"civic\",\"symbol\":{\"type\":\"esriSMS\",\"color\":[255,0,0,255],\"size\":14}}]}}]");
			String unique = session.answer("request_id=8|" + GET_IMAGE);
			assertEquals("red", townHall(unique));
			assertEquals("blue", colour(unique, 1826000, 6141500));

			// no style chosen: the layer's default style
			session.answer("request_id=5|serveraction=SET_THEMATIC_STYLE|subaction=thematic static|layerid=demo_map_0");
			assertEquals("red", townHall(session.answer("request_id=6|" + GET_IMAGE)));
		}
	}

	@Test
	void theClustersAndABasemapSwitchAnswerFromTheSettings() {
		try (TestProjectSession session = TestProjectSession.open()) {
			// the places' points, by x, each (id, x, y) to 0.01 m in float
			String clusters = session.answer("request_id=1|serveraction=GET_CLUSTER_DATA");
			assertTrue(clusters.contains("cluster_tolerance=\"50\" data=\"[[1,1822500.0,6143000.5,&quot;&quot;],[3,1824000.0,6146500.0,&quot;&quot;],"
					+ "[2,1826000.0,6141500.0,&quot;&quot;],[4,1828200.0,6148199.5,&quot;&quot;]]\""), clusters);
			assertTrue(clusters.contains("jsxid=\"demo_map_0\""), clusters);

			// the models, the blank one first and shown
			String init = session.answer("request_id=2|serveraction=GET_INIT");
			assertTrue(init.matches("(?s).*<BASEMAP_MODEL_DEF [^>]*id_basemap_model=\"blank\" selected=\"true\"/>\\s*"
					+ "<BASEMAP_MODEL_DEF [^>]*id_basemap_model=\"wmts\" selected=\"false\"/>.*"), init);
			session.answer("request_id=3|" + GET_IMAGE);
			String wmts = session.answer("request_id=4|serveraction=GET_BASEMAP_MODEL|id_basemap_model=wmts");
			assertTrue(wmts.matches("(?s).*<SERVICE basemap=\"true\"[^>]* endpoint_id=\"demo_wmts\".*"), wmts);
			String blank = session.answer("request_id=5|serveraction=GET_BASEMAP_MODEL|id_basemap_model=blank");
			assertFalse(blank.contains("basemap=\"true\""), blank);
		}
	}

	@Test
	void theRangeSliderFiltersTheMapAndTheQueries() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			session.answer("request_id=1|serveraction=SET_TOC_STATECHANGE|id=demo_tiles|visibility=false");
			String query = "serveraction=GET_RESULTS|subaction=get results attributive|query_id=places_by_population"
					+ "|target_queryresult_id=places_result|syn_greater=places_population|p=-1";
			String[][] ranges = { { "500", "1000", "Central Station", "none" }, { "1000", "2000", "Town Hall", "red" } };
			for (String[] range : ranges) {
				session.answer("request_id=2|serveraction=SET_TOF_RANGECHANGE|extcallid=population|is_active=true|min_value=" + range[0] + "|max_value=" + range[1]);
				String found = session.answer("request_id=3|" + query);
				assertTrue(found.contains("Places (1)") && found.contains("jsxtext=\"" + range[2] + "\""), found);
				assertEquals(range[3], townHall(session.answer("request_id=4|" + GET_IMAGE)));
			}
			session.answer("request_id=5|serveraction=SET_TOF_RANGECHANGE|extcallid=population|is_active=false|min_value=0|max_value=2000");
			assertTrue(session.answer("request_id=6|" + query).contains("Places (4)"));
		}
	}

	/** The colour the map of the answer shows the town hall in: "red", "blue" or "none". */
	private static String townHall(String answer) throws Exception {
		return colour(answer, 1822500, 6143000);
	}

	/** The colour the map of the answer shows at x, y: "red", "blue" or "none". */
	private static String colour(String answer, int x, int y) throws Exception {
		BufferedImage map = ImageExporterTest.image(answer, null);
		Matcher extent = Pattern.compile("<EXTENT[^>]* xmax=\"([^\"]+)\" xmin=\"([^\"]+)\" ymax=\"([^\"]+)\"").matcher(answer);
		assertTrue(extent.find(), answer);
		double xmin = Double.parseDouble(extent.group(2));
		double ymax = Double.parseDouble(extent.group(3));
		double resolution = (Double.parseDouble(extent.group(1)) - xmin) / map.getWidth();
		int rgb = map.getRGB((int) ((x - xmin) / resolution), (int) ((ymax - y) / resolution));
		return (rgb >>> 24) == 0 ? "none" : ((rgb >> 16) & 0xff) > 150 && (rgb & 0xff) < 100 ? "red" : (rgb & 0xff) > 150 && ((rgb >> 16) & 0xff) < 100 ? "blue" : "none";
	}
}
