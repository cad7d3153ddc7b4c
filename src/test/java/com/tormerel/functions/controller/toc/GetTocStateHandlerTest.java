package com.tormerel.functions.controller.toc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.project.TestProjectSession;
import com.tormerel.functions.controller.image.ImageExporterTest;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * The table of contents of the shipped project (TestProjectSession: behind the licence, on the map
 * server stand-in): its state names the service's layers, a layer switched off is no longer drawn, the
 * WMS is switched on and off, the map layers and a layer's extent are listed; an unknown layer gets no extent and no legend, a WMS
 * layer its legend graphic, an ArcGIS layer expanded its legend entries.
 */
class GetTocStateHandlerTest {

	private static final String GET_IMAGE = "serveraction=GET_IMAGE|width_px=400|height_px=300|xmin=1820500|ymin=6140500|xmax=1829500|ymax=6149000";

	@Test
	void tocStateNamesTheLayersAndALayerSwitchedOffIsNoLongerDrawn() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			String state = session.answer("request_id=1|serveraction=GET_TOC_STATE|x=1825000|y=6144750|scale=100000");
			assertTrue(state.contains("id=\"demo_map_0\"") && state.contains("label=\"Places\"") && state.contains("label=\"Roads\"")
					&& state.contains("label=\"Parcels\""), state);
			// the tiled service draws the same data: off, so that only the map service's parcels are seen
			session.answer("request_id=2|serveraction=SET_TOC_STATECHANGE|id=demo_tiles|visibility=false");
			BufferedImage before = image(session.answer("request_id=2|" + GET_IMAGE));

			String change = session.answer("request_id=3|serveraction=SET_TOC_STATECHANGE|id=demo_map_2|visibility=false");
			BufferedImage after = image(session.answer("request_id=4|" + GET_IMAGE));

			assertTrue(change.matches("(?s).*id=\"demo_map_2\"[^>]*is_visible=\"false\".*"), change);
			assertTrue(green(before) > 0, "the parcels are drawn");
			assertEquals(0, green(after), "the parcels switched off are not drawn");
		}
	}

	@Test
	void tocStateListsTheServicesInTheConfiguredOrder() {
		try (TestProjectSession session = TestProjectSession.open()) {
			String state = session.answer("request_id=1|serveraction=GET_TOC_STATE|x=1825000|y=6144750|scale=100000");

			// the order of the TOC_CONFIG of the shipped project (demo_terrain, also in a map view, comes first)
			int previous = -1;
			for (String id : new String[] { "demo_map", "demo_wms", "demo_tiles", "demo_wmts", "demo_osm", "demo_bing" }) {
				int at = state.indexOf("id=\"" + id + "\"");
				assertTrue(at > previous, id + " in " + state);
				previous = at;
			}
		}
	}

	@Test
	void theWmsSwitchedOnAndOffAnswersItsContentAndTheImageLeavesItOut() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			// the WMS alone draws the parcels
			session.answer("request_id=1|serveraction=SET_TOC_STATECHANGE|id=demo_tiles|visibility=false");
			session.answer("request_id=2|serveraction=SET_TOC_STATECHANGE|id=demo_map|visibility=false");
			for (int i = 0; i < 2; i++) {
				String on = session.answer("request_id=3|serveraction=SET_TOC_STATECHANGE|id=demo_wms|visibility=true");
				BufferedImage shown = image(session.answer("request_id=4|" + GET_IMAGE));
				String off = session.answer("request_id=5|serveraction=SET_TOC_STATECHANGE|id=demo_wms|visibility=false");
				BufferedImage hidden = image(session.answer("request_id=6|" + GET_IMAGE));

				assertTrue(on.contains("<SERVICE_TOC action=\"content_on\" id=\"demo_wms\"/>"), on);
				assertTrue(off.contains("<SERVICE_TOC action=\"content_off\" id=\"demo_wms\"/>"), off);
				assertTrue(green(shown) > 0, "the WMS's parcels are drawn");
				assertEquals(0, green(hidden), "the WMS switched off is not drawn");
			}
		}
	}

	@Test
	void mapLayersAndLayerExtentAreListedAndAnUnknownLayerHasNone() {
		try (TestProjectSession session = TestProjectSession.open()) {
			String layers = session.answer("request_id=1|serveraction=GET_MAPLAYERS|type_id=toc");
			String extent = session.answer("request_id=2|serveraction=GET_TOC_LAYER_EXTENT|id_layer=demo_map_2");
			String unknownExtent = session.answer("request_id=3|serveraction=GET_TOC_LAYER_EXTENT|id_layer=nosuch");
			String unknownLegend = session.answer("request_id=4|serveraction=GET_LEGEND|layer_identifier=nosuch");

			assertTrue(layers.contains("toc_id=\"demo_map\"") && layers.contains("toc_id=\"demo_map_2\""), layers);
			// the extent of the parcels of the stand-in
			assertTrue(extent.contains("<EXTENT xmax=\"1829500.0\" xmin=\"1821000.0\" ymax=\"6149000.0\" ymin=\"6141000.0\"/>"), extent);
			assertFalse(unknownExtent.contains("TOC_LAYER_EXTENT"), unknownExtent);
			assertFalse(unknownLegend.contains("<LEGEND"), unknownLegend);
		}
	}

	@Test
	void aWmsLayerOfTheTableOfContentsHasItsLegend() {
		try (TestProjectSession session = TestProjectSession.open()) {
			String state = session.answer("request_id=1|serveraction=GET_TOC_STATE|x=1825000|y=6144750|scale=100000");
			Matcher parcels = Pattern.compile("id=\"(demo_wms_[^\"]+)\"[^>]*label=\"Parcels\"").matcher(state);
			assertTrue(parcels.find(), state);

			String legend = session.answer("request_id=2|serveraction=GET_LEGEND|layer_identifier=" + parcels.group(1));

			// the stand-in's WMS legend graphic of the layer, stored in the output folder
			assertTrue(legend.matches("(?s).*<LEGEND legend_image=\"[^\"]*/output/wms_legend_[^\"]+\\.png\"/>.*"), legend);
		}
	}

	@Test
	void anArcGisLayerExpandedListsItsLegendEntry() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			String state = session.answer("request_id=1|serveraction=SET_TOC_STATECHANGE|id=demo_map_2|visibility=true|expanded=true");

			// the stand-in's legend entry of the parcels: its (empty) label and its green polygon symbol
			Matcher entry = Pattern.compile("label=\"Parcels\"[^>]*>\\s*<TOC_5_NODE icon_height=\"20\" icon_src=\"data:image/png;base64,([^\"]+)\" icon_width=\"20\""
					+ "[^>]*label=\"\" syn_type=\"symbology\"/>").matcher(state);
			assertTrue(entry.find(), state);
			assertTrue(green(ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(entry.group(1))))) > 0);
		}
	}

	private static BufferedImage image(String answer) throws Exception {
		return ImageExporterTest.image(answer, null);
	}

	private static int green(BufferedImage image) {
		return ImageExporterTest.count(image, 1);
	}
}
