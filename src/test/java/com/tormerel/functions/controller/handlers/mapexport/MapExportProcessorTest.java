package com.tormerel.functions.controller.handlers.mapexport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.functions.controller.image.ImageExporterTest;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * A map export of the shipped project (TestProjectSession: behind the licence, its map export the
 * printing tools GP service of the map server stand-in) after the map was drawn: the image of the
 * requested map frame in the output folder, showing the map server's features; with the WMTS on, the web map sent
 * to the export task holds it as a tiled layer.
 */
class MapExportProcessorTest {

	@Test
	void aMapExportIsTheImageOfTheMapFrame() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			session.answer("request_id=1|" + ImageExporterTest.GET_IMAGE);
			String answer = session.answer("request_id=2|serveraction=GET_MAP_EXPORT|x=1825000|y=6145000|scale=25000|width_px=800|height_px=600");

			Matcher url = Pattern.compile("<MAP_EXPORT [^>]*url=\"[^\"]*/output/([^\"/]+\\.png)\"").matcher(answer);
			assertTrue(url.find(), answer);
			BufferedImage map = ImageIO.read(new File(OutputFolder.OUTPUT.getDirectory(), url.group(1)));
			assertEquals(800, map.getWidth());
			assertEquals(600, map.getHeight());
			assertTrue(ImageExporterTest.count(map, 0) > 0 && ImageExporterTest.count(map, 1) > 0 && ImageExporterTest.count(map, 2) > 0);
		}
	}

	@Test
	void withTheWmtsOnTheWebMapHoldsItsGetTileTemplateAndTileMatrixSet() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			session.answer("request_id=1|" + ImageExporterTest.GET_IMAGE);
			session.answer("request_id=2|serveraction=SET_TOC_STATECHANGE|id=demo_wmts|visibility=true");
			String[] answer = new String[1];
			String log = TestProjectSession.logOf(() -> answer[0] = session.answer(
					"request_id=3|serveraction=GET_MAP_EXPORT|x=1825000|y=6145000|scale=25000|width_px=500|height_px=400"));

			Matcher url = Pattern.compile("<MAP_EXPORT [^>]*url=\"[^\"]*/output/([^\"/]+\\.png)\"").matcher(answer[0]);
			assertTrue(url.find(), answer[0]);
			assertEquals(500, ImageIO.read(new File(OutputFolder.OUTPUT.getDirectory(), url.group(1))).getWidth());
			// the web map of the export task's request (as the request is logged)
			Matcher webMap = Pattern.compile("Layout_Template=MAP_ONLY&Web_Map_as_JSON=(\\{.*\\})$", Pattern.MULTILINE).matcher(log);
			assertTrue(webMap.find(), answer[0]);
			JSONArray layers = new JSONObject(webMap.group(1)).getJSONArray("operationalLayers");
			JSONObject wmts = layers.getJSONObject(0);
			assertEquals("demo_wmts", wmts.getString("id"), layers.toString());
			assertEquals("WebTiledLayer", wmts.getString("layerType"));
			assertTrue(wmts.getString("templateUrl").matches("http://localhost:\\d+/wmts\\?service=WMTS&request=GetTile&.*"
					+ "&TileMatrixSet=GoogleMapsCompatible&TileMatrix=\\{level\\}&TileRow=\\{row\\}&TileCol=\\{col\\}"), wmts.toString());
			assertEquals("GoogleMapsCompatible", wmts.getJSONObject("wmtsInfo").getString("tileMatrixSet"));
		}
	}
}
