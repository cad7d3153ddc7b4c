package com.tormerel.functions.controller.image;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.util.output.OutputFolder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * The map of the shipped project (TestProjectSession: behind the licence, on the map server
 * stand-in) is drawn: GET_IMAGE answers the URL of the map PNG in the output folder, showing the
 * stand-in's features; GET_OVERVIEW_IMAGE the overview map; GET_DRAWING_INFO a layer's renderer and symbol.
 */
public class ImageExporterTest {

	public static final String GET_IMAGE = "serveraction=GET_IMAGE|width_px=400|height_px=300|xmin=1820500|ymin=6140500|xmax=1829500|ymax=6149000";

	/** The PNG an image info of the answer names (layer null: the map), read from the output folder. */
	public static BufferedImage image(String answer, String layer) throws Exception {
		Matcher info = Pattern.compile("<IMAGE_INFO[^>]*?" + (layer == null ? "height_px" : "layer=\"" + layer + "\"") + "[^>]*url=\"[^\"]*/output/([^\"/]+\\.png)\"").matcher(answer);
		assertTrue(info.find(), answer);
		return ImageIO.read(new File(OutputFolder.OUTPUT.getDirectory(), info.group(1)));
	}

	/** The pixels of the colour (red, green or blue: 0, 1 or 2) that clearly dominates. */
	public static int count(BufferedImage image, int channel) {
		int count = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				int argb = image.getRGB(x, y);
				int[] rgb = { (argb >> 16) & 0xff, (argb >> 8) & 0xff, argb & 0xff };
				if ((argb >>> 24) > 0 && rgb[channel] > rgb[(channel + 1) % 3] + 40 && rgb[channel] > rgb[(channel + 2) % 3] + 40) {
					count++;
				}
			}
		}
		return count;
	}

	@Test
	void getImageAnswersTheMapPngWithTheFeaturesOfTheMapServer() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			String answer = session.answer("request_id=1|" + GET_IMAGE);

			BufferedImage map = image(answer, null);
			assertEquals(400, map.getWidth());
			assertEquals(300, map.getHeight());
			assertTrue(count(map, 0) > 0 && count(map, 1) > 0 && count(map, 2) > 0, "places, parcels and roads are drawn");
			// the extent drawn: the requested one, widened to the image's aspect ratio
			assertTrue(answer.matches("(?s).*<EXTENT [^>]*ymax=\"614(9000\\.0|8999\\.9)[^>]*ymin=\"6140500\\.0[^>]*>.*"), answer);
		}
	}

	@Test
	void getOverviewImageAnswersTheOverviewMap() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			session.answer("request_id=1|" + GET_IMAGE);

			String answer = session.answer("request_id=2|serveraction=GET_OVERVIEW_IMAGE|width_px=160|height_px=100|xmin=1820500|ymin=6140500|xmax=1829500|ymax=6149000");

			BufferedImage overview = image(answer, "overview");
			assertEquals(160, overview.getWidth());
			assertTrue(count(overview, 2) > 0, "the roads are drawn");
		}
	}

	@Test
	void getDrawingInfoAnswersTheRendererOfTheLayerWithItsSymbol() {
		try (TestProjectSession session = TestProjectSession.open()) {
			String places = session.answer("request_id=1|serveraction=GET_DRAWING_INFO|layerid=demo_map_0");
			String parcels = session.answer("request_id=2|serveraction=GET_DRAWING_INFO|layerid=demo_map_2");

			// the stand-in's simple renderers: a red circle marker, a translucent green fill with a green outline
			assertTrue(places.contains("<DRAWING_INFO layerid=\"demo_map_0\"") && places.matches("(?s).*<renderer [^>]*\"Type_Renderer_Simple\".*"
					+ "<symbol [^>]*\"Type_Symbol_Sms\"[^>]*>\\s*<type>esriSMS</type>\\s*<size>8.0</size>\\s*<color>200</color>\\s*<color>40</color>"
					+ "\\s*<color>30</color>\\s*<color>255</color>\\s*<style>esriSMSCircle</style>.*"), places);
			assertTrue(parcels.matches("(?s).*<renderer [^>]*\"Type_Renderer_Simple\".*<symbol [^>]*\"Type_Symbol_Sfs\"[^>]*>\\s*<type>esriSFS</type>\\s*<color>40</color>"
					+ "\\s*<color>150</color>\\s*<color>60</color>\\s*<color>100</color>\\s*<style>esriSFSSolid</style>"
					+ "\\s*<outline>\\s*<type>esriSLS</type>\\s*<color>40</color>.*"), parcels);
		}
	}
}
