package com.tormerel.functions.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Property;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.connectivity.request.RequestXml;
import com.tormerel.core.modelandview.ModelAndViewHolder;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.functions.controller.image.ImageExporterTest;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.WebOfficeContext;
import com.tormerel.gui5.query.QrMapper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

/**
 * Identify, map tips, queries and their results on the shipped project (TestProjectSession: behind
 * the licence, on the map server stand-in), through the client protocol's dispatch and, for the map
 * widget (its actions, its multilayer search), through RestController.
 */
class MapQueryJobsTest {

	private static final String PLACES = "QRY_CRK_demo_map_CRK_0_CRK_places_result_CRK_";
	private static final String ATTRIBUTIVE = "serveraction=GET_RESULTS|subaction=get results attributive|query_id=places_by_population"
			+ "|target_queryresult_id=places_result|syn_greater=places_population|p=";

	private static String answer(ModelAndViewHolder holder) {
		return RequestXml.toXml((SYN_CS_Client) holder.getModelObject());
	}

	@Test
	void identifyAndMapTipGiveTheFeatureWithItsAttributesAndGeometry() {
		try (TestProjectSession session = TestProjectSession.open()) {
			String identify = session.answer("request_id=1|serveraction=GET_RESULTS|subaction=get results identify|layerid=demo_map_0"
					+ "|selection_type=new|geometry=1822500 6143000;|type=point|scale=30000");
			String record = session.answer("request_id=2|serveraction=GET_RESULTS|subaction=multi add|layerid=demo_map_0|selection_type=new"
					+ "|is_fts=true|fidset=" + PLACES + "1");
			String maptip = session.answer("request_id=3|serveraction=GET_MAPTIP|layerid=demo_map_0|x=1822500|y=6143000|scale=30000"
					+ "|width_px=400|height_px=300|geometry=1822500 6143000;|type=point");

			// labelled by the result's display field
			assertTrue(identify.contains("jsxid=\"" + PLACES + "1\"") && identify.contains("jsxtext=\"Town Hall\"")
					&& identify.contains("syn_centroid=\"1822500.0 6143000.0\""), identify);
			assertTrue(record.contains("c0=\"Town Hall\" c1=\"civic\" c2=\"1200\""), record);
			assertTrue(maptip.contains("c0=\"Town Hall\" c1=\"civic\" c2=\"1200\"")
					&& maptip.contains("<geometry geometry=\"1822500 6143000;\" type=\"point\"/>"), maptip);
		}
	}

	@Test
	void attributiveAndSpatialQueriesGiveTheMatchingFeatures() {
		try (TestProjectSession session = TestProjectSession.open()) {
			String matching = session.answer("request_id=1|" + ATTRIBUTIVE + "500");
			String none = session.answer("request_id=2|" + ATTRIBUTIVE + "50000");
			String spatial = session.answer("request_id=3|serveraction=GET_RESULTS|subaction=get results spatial|layerid=demo_map_2"
					+ "|selection_type=new|geometry=1820000 6146000;1825000 6146000;1825000 6150000;1820000 6150000;1820000 6146000;"
					+ "|type=polygon|spatial_rel=intersects|scale=30000");
			// a polygon over the roads (M-aware): the roads it crosses, then their records with the M range inside it
			String roads = session.answer("request_id=4|serveraction=GET_RESULTS|subaction=get results spatial|layerid=demo_map_1"
					+ "|selection_type=new|geometry=1822000 6141000;1825000 6141000;1825000 6148000;1822000 6148000;1822000 6141000;"
					+ "|type=polygon|spatial_rel=intersects|scale=30000");
			String clipped = session.answer("request_id=5|serveraction=GET_RESULTS|subaction=multi add|layerid=demo_map_1|selection_type=new"
					+ "|is_fts=true|fidset=QRY_CRK_demo_map_CRK_1_CRK_roads_result_CRK_1;QRY_CRK_demo_map_CRK_1_CRK_roads_result_CRK_2");

			assertTrue(matching.contains("Places (2)") && matching.contains(PLACES + "1\"") && matching.contains(PLACES + "2\""), matching);
			assertTrue(none.contains("<data/>"), none);
			// a layer without a query: labelled by its display field in the map server's layer info
			assertTrue(spatial.contains("Parcels (2)") && spatial.contains("_CRK_2_CRK_1\" jsximg=\"images/multiresult_feature.gif\" jsxtext=\"North Block\"")
					&& spatial.contains("_CRK_2_CRK_3\" jsximg=\"images/multiresult_feature.gif\" jsxtext=\"Market Square\""), spatial);
			assertTrue(roads.contains("Roads (2)") && roads.contains("jsxtext=\"Ring Road\"") && roads.contains("jsxtext=\"Main Street\""), roads);
			assertTrue(clipped.contains("c0=\"1301.70\" c1=\"5206.80\" c2=\"Ring Road\"") && clipped.contains("c0=\"1536.60\" c1=\"4609.80\" c2=\"Main Street\""), clipped);
		}
	}

	@Test
	void negatedBetweenKeepsItsBoundsAndTheRowAfterIt() {
		try (TestProjectSession session = TestProjectSession.open()) {
			String query = "serveraction=GET_RESULTS|subaction=get results attributive|query_id=places_by_population|target_queryresult_id=places_result";
			String notBetween = "|syn_between=places_population|syn_negate=true|p=500|p=|p=1000";
			// a population not from 500 to 1000 and above 100 (the between row first, then last): Town Hall (1200) and Old Market (450)
			String first = session.answer("request_id=1|" + query + notBetween + "|syn_greater=places_population|p=100");
			String last = session.answer("request_id=2|" + query + "|syn_greater=places_population|p=100" + notBetween);

			for (String found : new String[] { first, last }) {
				assertTrue(found.contains("Places (2)") && found.contains(PLACES + "1\"") && found.contains(PLACES + "3\""), found);
			}
		}
	}

	@Test
	void resultsSortAndSearchFieldValuesAnswerFromTheData() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			session.answer("request_id=1|" + ATTRIBUTIVE + "500");
			session.answer("request_id=2|serveraction=GET_RESULTS|subaction=multi add|layerid=demo_map_0|selection_type=new|fidset="
					+ PLACES + "1;" + PLACES + "2");
			// the map with the selection: its selection image highlights the selected places (28.33 m a pixel)
			BufferedImage selection = ImageExporterTest.image(session.answer("request_id=3|serveraction=GET_IMAGE|width_px=400|height_px=300"
					+ "|xmin=1820500|ymin=6140500|xmax=1829500|ymax=6149000"), "selection");
			assertTrue((selection.getRGB(111, 211) >>> 24) > 0 && (selection.getRGB(235, 264) >>> 24) > 0, "Town Hall and Central Station");
			assertEquals(0, selection.getRGB(164, 88) >>> 24, "Old Market is not selected");
			String sorted = session.answer("request_id=4|serveraction=GET_DISPLAY_RESULTS|subaction=sort"
					+ "|recordset_id=QRY_CRK_demo_map_CRK_0_CRK_places_result|sort_column=c2|is_asc=true");
			// the stored query's form (the GUI tool's handler) registers its search fields, whose values are then asked
			AGui5Bean.setGui5Context(new WebOfficeContext());
			QrMapper handler = ToolType.STOREDQUERY.getHandler(EGui.corejs);
			Type_Gui5_Qr form = new Type_Gui5_Qr();
			Type_Gui5_Property query = new Type_Gui5_Property();
			query.setName("id_query");
			query.setValue("places_by_population");
			form.getProperties().add(query);
			List<Type_Gui5_Named_Bean> beans = new ArrayList<>();
			handler.createQr(ToolType.STOREDQUERY, handler.convertQr(ToolType.STOREDQUERY, form, beans), beans);
			String values = session.answer("request_id=5|serveraction=GET_VALUES|ref_storedquery=places_by_population|get_values=places_population");

			assertTrue(sorted.indexOf("c2=\"800\"") > 0 && sorted.indexOf("c2=\"800\"") < sorted.indexOf("c2=\"1200\"")
					&& sorted.contains("sort_column=\"c2\""), sorted);
			assertTrue(values.contains("<VALUES ref_attr=\"places_population\">") && values.contains("jsxid=\"1200\"")
					&& values.contains("jsxid=\"450\""), values);
		}
	}

	@Test
	void mapWidgetMultilayerSearchFindsThePlacesInsideItsBox() {
		try (TestProjectSession session = TestProjectSession.open()) {
			// the places' map tip buffer (4 pixels) at 1:2,000,000 spans 2117 m to each side: Town Hall and Central Station
			String two = answer(session.rest("project=demo&action=MULTILAYER&format=xml&scale=2000000&geometry=1824250 6142250;"));
			String none = answer(session.rest("project=demo&action=MULTILAYER&format=xml&scale=100000&geometry=1830000 6150000;"));

			assertTrue(two.contains("feature_id=\"1\" layer_id=\"demo_map_0\"") && two.contains("feature_id=\"2\" layer_id=\"demo_map_0\"")
					&& two.split("<REST_MULTI_IDENTIFY_FEATURE ").length == 3, two);
			assertTrue(none.contains("<REST_MULTI_IDENTIFY_RESULT/>"), none);
		}
	}

	@Test
	void mapWidgetActionsAnswerFromTheProject() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			String init = answer(session.rest("project=demo&action=INIT_MWM&format=xml"));
			String image = answer(session.rest("project=demo&action=IMAGE_MWM&format=xml&width=400&height=300&x=1825000&y=6144750&scale=50000"));
			String maptip = answer(session.rest("project=demo&action=GET_MAPTIP&format=xml&width=400&height=300&x=1822500&y=6143000"
					+ "&scale=30000&layerid=demo_map_0&geometry=1822500 6143000;"));
			String feature = answer(session.rest("project=demo&action=FEATURE_MWM&format=xml&width=400&height=300&query=places"
					+ "&keyname=POPULATION&keyvalue=800"));
			// a value holding the separator of the request string stays one value
			String piped = answer(session.rest("project=demo&action=INIT_MWM&format=xml&targetkeyname=NAME&targetkeyvalue=Town Hall|Central Station"));

			// the project's full extent's center
			assertTrue(init.contains("<MAP_EXPORT ") && init.contains("x=\"1825000.0\" y=\"6144750.0\""), init);
			assertTrue(piped.contains("<MAP_EXPORT "), piped);
			assertTrue(image.matches("(?s).*<MAP_EXPORT [^>]*url=\"[^\"]*/output/demo_[^\"]+\\.png\" width_px=\"400\".*"), image);
			assertTrue(maptip.contains("x=\"1822500.0\" y=\"6143000.0\">")
					&& maptip.contains("<FEATURE_RETURNKEY name=\"NAME\" value=\"Town Hall\"/>"), maptip);
			// the place of population 800: Central Station, in the middle of the image that highlights it (and draws nothing else)
			assertTrue(feature.contains("<FEATURE_LOCATION queryid=\"places\" x=\"200.0\" xgeo=\"1826000.0\" y=\"150.0\" ygeo=\"6141500.0\"/>"), feature);
			Matcher png = Pattern.compile("<MAP_EXPORT [^>]*url=\"[^\"]*/output/([^\"/]+\\.png)\"").matcher(feature);
			assertTrue(png.find(), feature);
			BufferedImage highlight = ImageIO.read(new File(OutputFolder.OUTPUT.getDirectory(), png.group(1)));
			assertTrue((highlight.getRGB(200, 150) >>> 24) > 0 && (highlight.getRGB(10, 10) >>> 24) == 0, feature);
		}
	}
}
