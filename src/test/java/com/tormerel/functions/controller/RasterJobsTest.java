package com.tormerel.functions.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.project.TestProjectSession;
import com.tormerel.functions.controller.image.ImageExporterTest;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

/**
 * Raster information and raster choice on the shipped project (TestProjectSession: behind the licence, on the map server
 * stand-in): the value of the terrain's Elevation at a point (TOOL_RASTERINFO, through the server extension), and the
 * raster catalog Rasters (RASTERCHOICE) drawn with the rasters chosen from its query's results.
 */
class RasterJobsTest {

	private static final String GET_IMAGE = "serveraction=GET_IMAGE|width_px=400|height_px=300|xmin=1820500|ymin=6140500|xmax=1829500|ymax=6149000";

	@Test
	void theElevationAtAPointIsAnswered() {
		try (TestProjectSession session = TestProjectSession.open()) {
			String inside = session.answer("request_id=1|serveraction=GET_RASTERINFO|layerid=elevation|type=point|geometry=1825000 6145000;");
			String outside = session.answer("request_id=2|serveraction=GET_RASTERINFO|layerid=elevation|type=point|geometry=1800000 6145000;");

			// 200 + (1825000 - 1815000) / 20 + (6145000 - 6135000) / 50
			assertTrue(inside.contains("<RASTERINFO unit=\"m\" value_0=\"900.00\"/>"), inside);
			assertTrue(outside.contains("<RASTERINFO unit=\"m\" value_0=\"-\"/>"), outside);
		}
	}

	@Test
	void aRasterChoiceSwitchesTheDrawnRaster() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			session.answer("request_id=1|serveraction=SET_TOC_STATECHANGE|id=demo_map|visibility=false");
			session.answer("request_id=2|serveraction=SET_TOC_STATECHANGE|id=demo_tiles|visibility=false");
			session.answer("request_id=3|serveraction=SET_TOC_STATECHANGE|id=demo_terrain|visibility=true");
			// none chosen: the elevation alone (grey)
			assertEquals("grey grey", drawn(session.answer("request_id=4|" + GET_IMAGE)));

			assertEquals("grey coloured", drawn(session.answer("request_id=6|" + choose(session, "Survey East", 2) + GET_IMAGE)));
			assertEquals("coloured grey", drawn(session.answer("request_id=8|" + choose(session, "Survey West", 1) + GET_IMAGE)));
		}
	}

	/** The raster of the name found by the catalog's query, taken into the results and chosen; an empty prefix of the next request. */
	private static String choose(TestProjectSession session, String name, int objectId) {
		String found = session.answer("request_id=5|serveraction=GET_RESULTS|subaction=get results attributive|query_id=rasters_by_name"
				+ "|target_queryresult_id=rasters_result|syn_equals=rasters_name|p=" + name);
		String key = "QRY_CRK_demo_terrain_CRK_1_CRK_rasters_result_CRK_" + objectId;
		assertTrue(found.contains("jsxid=\"" + key + "\""), found);
		session.answer("request_id=6|serveraction=GET_RESULTS|subaction=multi add|layerid=demo_terrain_1|selection_type=new|fidset=" + key);
		session.answer("request_id=7|serveraction=SET_RASTERCHOICE|fidset=" + key);
		return "";
	}

	/** The map's west and east of x = 1825000 (pixel 200): grey (the elevation) or coloured (a catalog's raster). */
	private static String drawn(String answer) throws Exception {
		BufferedImage map = ImageExporterTest.image(answer, null);
		StringBuilder halves = new StringBuilder();
		for (int x : new int[] { 100, 300 }) {
			int rgb = map.getRGB(x, 150);
			int r = (rgb >> 16) & 0xff, g = (rgb >> 8) & 0xff, b = rgb & 0xff;
			assertTrue((rgb >>> 24) > 0, "drawn at " + x);
			halves.append(halves.length() > 0 ? " " : "").append(r == g && g == b ? "grey" : "coloured");
		}
		return halves.toString();
	}
}
