package com.tormerel.functions.controller.editing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.functions.controller.image.ImageExporterTest;
import com.tormerel.functions.data.recordsets.EditRecords;
import com.tormerel.functions.geoserver.agsrest.layer.mapping.Identifiers;
import com.tormerel.functions.impl.editing.data.editlayer.EditLayerLookup;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryFactory;

/**
 * The edit jobs of the client protocol on the shipped project's edit layers (edit_places,
 * edit_roads, edit_parcels on the map server stand-in's feature service), each through the
 * program's dispatch (TestProjectSession) behind the licence; the stand-in's data is read back
 * over its REST API. Each test edits features it adds itself and removes them again, so the
 * stand-in's own features stay as they are for the other tests of the JVM.
 */
class EditJobsTest {

	private TestProjectSession session;
	private final List<int[]> added = new ArrayList<>();

	@BeforeEach
	void open() {
		session = TestProjectSession.open();
	}

	@AfterEach
	void close() {
		added.forEach(f -> standIn(f[0] + "/applyEdits", "deletes", String.valueOf(f[1])));
		session.close();
	}

	@Test
	void getFeaturesFindsTheFeaturesOfTheSelection() {
		String xml = send("EDIT_GET_FEATURES|subaction=edit feature|layerid=edit_places|type=rectangle|geometry=1822000 6142500;1823000 6143500;");
		assertTrue(xml.contains("<EDIT_FEATURES featurecount=\"1\""), xml);
		assertTrue(xml.contains("<id_feature>1</id_feature>") && xml.contains("<alias>Town Hall</alias>"), xml);
	}

	@Test
	void getFeaturesOfSeveralFeaturesListsThemAll() {
		// a rectangle over Central Station and River Park: the list's labels need the text markup's offsets
		String xml = send("EDIT_GET_FEATURES|subaction=edit feature|layerid=edit_places|type=rectangle|geometry=1825500 6141000;1828500 6148500;");
		assertTrue(xml.contains("<EDIT_FEATURES featurecount=\"2\""), xml);
		assertTrue(xml.contains("<alias>Central Station</alias>") && xml.contains("<alias>River Park</alias>"), xml);
	}

	@Test
	void templateLookupsListTheTemplatesAndTheValuesOfOne() {
		// the map's places (service id 0) are the places edit layer's templates
		String xml = send("EDIT_GET_FEATURES_FROM_LAYER_WITH_TEMPLATES|layerid=edit_places|copyfrom_layerid=0");
		for (String name : new String[] { "Town Hall", "Central Station", "Old Market", "River Park" }) {
			assertTrue(xml.contains("<alias>" + name + "</alias>"), xml);
		}
		xml = send("EDIT_GET_FEATURE_FROM_LAYER_WITH_TEMPLATES|layerid=edit_places|copyfrom_layerid=0|fidset=3");
		assertTrue(xml.contains("<default_value>Old Market</default_value>") && xml.contains("<default_value>market</default_value>"), xml);
	}

	@Test
	void copyFromCopiesAFeatureOfTheMapsPlacesAndATemplate() {
		// the project names its copy-from layer "places" by the layer's name (Places), the user layer goes by its service id 0
		assertTrue(send("EDIT_GET_COPYFROMLAYERS|layerid=edit_places").contains("<record jsxid=\"0\" jsxtext=\"Places\"/>"));
		String xml = send("EDIT_GET_COPYFROMFEATURE|layerid=edit_places|copyfrom_layerid=0|type=point|geometry=1826000 6141500;");
		assertTrue(xml.contains("<id_feature>2</id_feature>") && xml.contains("<default_value>Central Station</default_value>"), xml);
		xml = send("EDIT_COPYFROM_FEATURE|layerid=edit_places|copyfrom_layerid=0|featureid=2|type=point|geometry=1830100 6152100;"
				+ "|keyname=NAME|keyvalue=Central Station|keyname=CATEGORY|keyvalue=transport|keyname=POPULATION|keyvalue=800");
		int copy = Integer.parseInt(group(xml, "<COPYFROM_FEATURE featureid=\"(\\d+)\" success=\"true\""));
		added.add(new int[] { 0, copy });
		assertEquals("Central Station", feature(0, copy).getJSONObject("attributes").getString("NAME"));
		assertEquals(1830100, feature(0, copy).getJSONObject("geometry").getInt("x"));
		xml = send("EDIT_COPYFROMTEMPLATE_FEATURE|layerid=edit_places|copyfrom_layerid=0|featureid=3|geometry=1830200 6152200;"
				+ "|keyname=NAME|keyvalue=Old Market|keyname=CATEGORY|keyvalue=market|keyname=POPULATION|keyvalue=300");
		copy = Integer.parseInt(group(xml, "<COPYFROMTEMPLATE_FEATURE featureid=\"(\\d+)\" success=\"true\""));
		added.add(new int[] { 0, copy });
		assertEquals("Old Market", feature(0, copy).getJSONObject("attributes").getString("NAME"));
		assertEquals(1830200, feature(0, copy).getJSONObject("geometry").getInt("x"));
	}

	@Test
	void mValueLookupsGiveTheMRangeOfARoad() {
		// the map's roads (service id 1) give the road edit layer its values along a line; Main Street runs from M 0 to 9219.5
		assertTrue(send("EDIT_GET_FEATURES_FROM_LAYER_WITH_M_VALUES|layerid=edit_roads|copyfrom_layerid=1").contains("<alias>Main Street</alias>"));
		for (String request : new String[] { "EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES|layerid=edit_roads|copyfrom_layerid=1|fidset=1",
				"EDIT_GET_FEATURE_WITH_M_VALUES|layerid=edit_roads|copyfrom_layerid=1|fidset=1|subaction=editbym feature" }) {
			String xml = send(request);
			assertEquals("0", group(xml, "<default_value>([^<]*)</default_value>\\s*<is_readonly>false</is_readonly>\\s*<is_mandatory>false</is_mandatory>\\s*<alias>m_min</alias>"), xml);
			assertEquals("9219.5", group(xml, "<default_value>([^<]*)</default_value>\\s*<is_readonly>false</is_readonly>\\s*<is_mandatory>false</is_mandatory>\\s*<alias>m_max</alias>"), xml);
		}
		// a part of it: the line between M 1000 and 5000
		String xml = send("EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES|layerid=edit_roads|copyfrom_layerid=1|fidset=1|m_from=1000|m_to=5000");
		assertTrue(xml.matches("(?s).*<geometry>[^<]* NaN 1000;1825000 6143000 NaN 4609.8;[^<]* NaN 5000;</geometry>.*"), xml);
	}

	@Test
	void copyFromMCopiesThePartOfARoadWithItsMValues() {
		// Ring Road (feature 2 of the map's roads) between M 500 and 3000, as the M lookup gives it
		String geometry = group(send("EDIT_GET_FEATURE_FROM_LAYER_WITH_M_VALUES|layerid=edit_roads|copyfrom_layerid=1|fidset=2|m_from=500|m_to=3000"),
				"<geometry>([^<]*)</geometry>");
		String xml = send("EDIT_COPYFROMM_FEATURE|layerid=edit_roads|copyfrom_layerid=1|geometry=" + geometry + "|keyname=NAME|keyvalue=Ring Road|keyname=LANES|keyvalue=2");
		int copy = Integer.parseInt(group(xml, "<COPYFROMM_FEATURE featureid=\"(\\d+)\" success=\"true\""));
		added.add(new int[] { 1, copy });
		JSONArray path = feature(1, copy).getJSONObject("geometry").getJSONArray("paths").getJSONArray(0);
		assertEquals(500, path.getJSONArray(0).getDouble(2), 0.1);
		assertEquals(3000, path.getJSONArray(path.length() - 1).getDouble(2), 0.1);
	}

	@Test
	void aRefusalOfTheFeatureServiceShowsItsDescription() {
		// a road of one point: the feature service refuses it with a code and a description (no message)
		int before = features(1, "1=1").length();
		String xml = send("EDIT_CREATE_FEATURE|layerid=edit_roads|type=point|geometry=1831000 6151000;|keyname=NAME|keyvalue=Stub|keyname=LANES|keyvalue=1");
		assertTrue(xml.contains("error_message=\"Invalid number of points in LineString") && xml.contains("success=\"false\""), xml);
		assertEquals(before, features(1, "1=1").length());
	}

	@Test
	void getFieldsListsTheInputFieldsWithTheirValues() {
		String xml = send("EDIT_GET_FIELDS|layerid=edit_places|action=create");
		for (String field : new String[] { "NAME", "CATEGORY", "POPULATION" }) {
			assertTrue(xml.contains("<id_field>" + field + "</id_field>"), xml);
		}
		assertTrue(xml.contains("<value>civic</value>") && xml.contains("<value>transport</value>"), xml);
	}

	@Test
	void getValuesListsTheValuesOfTheDependentField() {
		String xml = send("EDIT_GET_VALUES|layerid=edit_places|fieldid=CATEGORY|action=create|keyname=CATEGORY|keyvalue=market");
		assertTrue(xml.contains("<EDIT_VALUES fieldid=\"NAME\">") && xml.contains("<value>Old Market</value>"), xml);
		assertFalse(xml.contains("Town Hall"), xml);
	}

	@Test
	void createFeatureAddsTheFeatureWithItsAttributesAndGeometry() {
		String xml = send("EDIT_CREATE_FEATURE|layerid=edit_places|type=point|geometry=1830100 6150100;|keyname=NAME|keyvalue=Fountain|keyname=CATEGORY|keyvalue=park|keyname=POPULATION|keyvalue=42");
		int id = Integer.parseInt(group(xml, "<CREATE_FEATURE featureid=\"(\\d+)\""));
		added.add(new int[] { 0, id });
		JSONObject created = feature(0, id);
		assertEquals("Fountain", created.getJSONObject("attributes").getString("NAME"));
		assertEquals(42, created.getJSONObject("attributes").getInt("POPULATION"));
		assertEquals(1830100, created.getJSONObject("geometry").getInt("x"));
	}

	@Test
	void createFeatureOnALayerWithJoinedFieldsWritesTheAttributesToo() {
		// the edit layer's join-fields warning: the insert is followed by an update of the new feature with the values
		EDITLAYER_Config config = EditLayerLookup.getEditLayerConfig(Identifiers.ofString("edit_places"));
		config.addWarning("joined fields", null, LOG_ERROR_CODE.EDITING_ON_JOIN_FIELDS);
		try {
			String xml = send("EDIT_CREATE_FEATURE|layerid=edit_places|type=point|geometry=1830150 6150150;|keyname=NAME|keyvalue=Pond|keyname=CATEGORY|keyvalue=park|keyname=POPULATION|keyvalue=7");
			int id = Integer.parseInt(group(xml, "<CREATE_FEATURE featureid=\"(\\d+)\""));
			added.add(new int[] { 0, id });
			assertEquals("Pond", feature(0, id).getJSONObject("attributes").getString("NAME"));
			assertEquals(7, feature(0, id).getJSONObject("attributes").getInt("POPULATION"));
		} finally {
			config.removeWarning(LOG_ERROR_CODE.EDITING_ON_JOIN_FIELDS);
		}
	}

	@Test
	void createFeaturesAddsOneFeatureAPoint() {
		String xml = send("EDIT_CREATE_FEATURES|layerid=edit_places|type=point|geometry=1830200 6150200;1830300 6150300;|keyname=NAME|keyvalue=Bench|keyname=CATEGORY|keyvalue=park|keyname=POPULATION|keyvalue=0");
		Matcher ids = Pattern.compile("<CREATE_FEATURE featureid=\"(\\d+)\"").matcher(xml);
		for (int x : new int[] { 1830200, 1830300 }) {
			assertTrue(ids.find(), xml);
			added.add(new int[] { 0, Integer.parseInt(ids.group(1)) });
			assertEquals(x, feature(0, Integer.parseInt(ids.group(1))).getJSONObject("geometry").getInt("x"));
		}
	}

	@Test
	void editFeatureChangesAttributesAndGeometry() {
		int id = add(0, "{'attributes':{'NAME':'Kiosk','CATEGORY':'market','POPULATION':3},'geometry':{'x':1830400,'y':6150400}}");
		send("EDIT_GET_FEATURES|subaction=edit feature|layerid=edit_places|type=point|geometry=1830400 6150400;");
		String xml = send("EDIT_EDIT_FEATURE|subaction=edit feature|layerid=edit_places|featureid=" + id
				+ "|type=point|geometry=1830450 6150450;|keyname=NAME|keyvalue=Big Kiosk|keyname=POPULATION|keyvalue=5");
		assertTrue(xml.contains("<EDIT_FEATURE featureid=\"" + id + "\" success=\"true\""), xml);
		JSONObject edited = feature(0, id);
		assertEquals("Big Kiosk", edited.getJSONObject("attributes").getString("NAME"));
		assertEquals(5, edited.getJSONObject("attributes").getInt("POPULATION"));
		assertEquals(1830450, edited.getJSONObject("geometry").getInt("x"));
	}

	@Test
	void editFeatureClearsAnAttributeThatMayBeEmpty() {
		int id = add(0, "{'attributes':{'NAME':'Shed','CATEGORY':'market','POPULATION':3},'geometry':{'x':1830800,'y':6150800}}");
		send("EDIT_GET_FEATURES|subaction=edit feature|layerid=edit_places|type=point|geometry=1830800 6150800;");
		String xml = send("EDIT_EDIT_FEATURE|subaction=edit feature|layerid=edit_places|featureid=" + id
				+ "|type=point|geometry=1830800 6150800;|keyname=NAME|keyvalue=Shed|keyname=POPULATION|keyvalue=");
		assertTrue(xml.contains("<EDIT_FEATURE featureid=\"" + id + "\" success=\"true\""), xml);
		assertTrue(feature(0, id).getJSONObject("attributes").isNull("POPULATION"));
	}

	@Test
	void theNextImageOfTheSameViewShowsACreateAndADelete() throws Exception {
		// the places are drawn red: a place created in an empty spot of the view adds red pixels, its delete takes them away
		String view = "request_id=1|serveraction=GET_IMAGE|width_px=400|height_px=300|xmin=1820500|ymin=6140500|xmax=1829500|ymax=6149000";
		int before = ImageExporterTest.count(ImageExporterTest.image(session.answer(view), null), 0);
		String xml = send("EDIT_CREATE_FEATURE|layerid=edit_places|type=point|geometry=1824500 6144500;|keyname=NAME|keyvalue=Booth|keyname=CATEGORY|keyvalue=park|keyname=POPULATION|keyvalue=0");
		int id = Integer.parseInt(group(xml, "<CREATE_FEATURE featureid=\"(\\d+)\""));
		added.add(new int[] { 0, id });
		assertTrue(ImageExporterTest.count(ImageExporterTest.image(session.answer(view), null), 0) > before);
		send("EDIT_DELETE_FEATURE|layerid=edit_places|featureid=" + id);
		assertEquals(before, ImageExporterTest.count(ImageExporterTest.image(session.answer(view), null), 0));
	}

	@Test
	void deleteFeatureRemovesIt() {
		int id = add(1, "{'attributes':{'NAME':'Path','LANES':1},'geometry':{'paths':[[[1830500,6150500],[1830600,6150600]]]}}");
		assertTrue(send("EDIT_DELETE_FEATURE|layerid=edit_roads|featureid=" + id).contains("<DELETE_FEATURE success=\"true\"/>"));
		assertNull(feature(1, id));
	}

	@Test
	void copyFeatureAddsACopyAtTheGivenGeometry() {
		int id = add(0, "{'attributes':{'NAME':'Well','CATEGORY':'civic','POPULATION':0},'geometry':{'x':1830700,'y':6150700}}");
		String xml = send("EDIT_COPY_FEATURE|layerid=edit_places|featureid=" + id
				+ "|type=point|geometry=1830800 6150800;|keyname=NAME|keyvalue=Well|keyname=CATEGORY|keyvalue=civic|keyname=POPULATION|keyvalue=0");
		int copy = Integer.parseInt(group(xml, "<CREATE_FEATURE featureid=\"(\\d+)\""));
		added.add(new int[] { 0, copy });
		assertEquals("Well", feature(0, copy).getJSONObject("attributes").getString("NAME"));
		assertEquals(1830800, feature(0, copy).getJSONObject("geometry").getInt("x"));
		assertNotNull(feature(0, id));
	}

	@Test
	void splitFeatureGivesTwoFeaturesThatMakeTheOldOne() {
		int id = add(2, parcel("Lot", "[[[1831000,6151000],[1831000,6152000],[1833000,6152000],[1833000,6151000],[1831000,6151000]]]"));
		Geometry old = geometry(feature(2, id));
		send("EDIT_GET_FEATURES|subaction=split feature|layerid=edit_parcels|type=point|geometry=1831500 6151500;");
		assertTrue(send("EDIT_SPLIT_FEATURE|layerid=edit_parcels|featureid=" + id + "|type=line|geometry=1832000 6150000;1832000 6153000;")
				.contains("<SPLIT_FEATURE success=\"true\"/>"));
		assertNull(feature(2, id));
		JSONArray pieces = features(2, "NAME='Lot'");
		assertEquals(2, pieces.length());
		assertTrue(geometry(pieces.getJSONObject(0)).union(geometry(pieces.getJSONObject(1))).equalsTopo(old));
	}

	@Test
	void cutMultipartMakesTheFeatureMultipartAlongThePolygon() {
		int id = add(2, parcel("Field", "[[[1831000,6153000],[1831000,6154000],[1833000,6154000],[1833000,6153000],[1831000,6153000]]]"));
		Geometry old = geometry(feature(2, id));
		send("EDIT_GET_FEATURES|subaction=cut multipart feature|layerid=edit_parcels|type=point|geometry=1831500 6153500;");
		assertTrue(send("EDIT_CUT_MP_FEATURE|layerid=edit_parcels|featureid=" + id
				+ "|type=polygon|geometry=1830000 6152000;1832000 6152000;1832000 6155000;1830000 6155000;1830000 6152000;")
				.contains("<CUT_MP_FEATURE success=\"true\"/>"));
		JSONObject cut = feature(2, id);
		assertEquals(2, cut.getJSONObject("geometry").getJSONArray("rings").length());
		assertTrue(geometry(cut).equalsTopo(old));
	}

	@Test
	void mergeFeatureJoinsTwoFeaturesToTheirUnion() {
		int a = add(2, parcel("West", "[[[1831000,6155000],[1831000,6156000],[1832000,6156000],[1832000,6155000],[1831000,6155000]]]"));
		int b = add(2, parcel("East", "[[[1832000,6155000],[1832000,6156000],[1833000,6156000],[1833000,6155000],[1832000,6155000]]]"));
		Geometry union = geometry(feature(2, a)).union(geometry(feature(2, b)));
		String preview = send("EDIT_MERGE_PREVIEW|layerid=edit_parcels|featureid=" + a + "|type=point|geometry=1832500 6155500;");
		String merged = group(preview, "<MERGED geometry=\"([^\"]+)\"");
		assertTrue(send("EDIT_MERGE_FEATURE|layerid=edit_parcels|featureid=" + a + "|featureid_merge=" + b + "|type=polygon|geometry=" + merged)
				.contains("<MERGE_FEATURE success=\"true\"/>"));
		JSONArray result = features(2, "NAME IN ('West','East')");
		assertEquals(1, result.length());
		added.add(new int[] { 2, result.getJSONObject(0).getJSONObject("attributes").getInt("OBJECTID") });
		assertTrue(geometry(result.getJSONObject(0)).equalsTopo(union));
	}

	@Test
	void mergePreviewOfTwoRoadsIsALine() {
		int a = add(1, "{'attributes':{'NAME':'Lane','LANES':1},'geometry':{'paths':[[[1831000,6159000],[1832000,6159000]]]}}");
		add(1, "{'attributes':{'NAME':'Lane','LANES':1},'geometry':{'paths':[[[1832000,6159000],[1833000,6159500]]]}}");
		String preview = send("EDIT_MERGE_PREVIEW|layerid=edit_roads|featureid=" + a + "|type=point|geometry=1832500 6159250;");
		assertEquals("line", group(preview, "<MERGED geometry=\"[^\"]+\" type=\"(\\w+)\""), preview);
	}

	@Test
	void mergeMultipartJoinsTwoFeaturesToOneMultipart() {
		int a = add(2, parcel("Isle", "[[[1831000,6157000],[1831000,6157500],[1831500,6157500],[1831500,6157000],[1831000,6157000]]]"));
		int b = add(2, parcel("Rock", "[[[1832500,6157000],[1832500,6157500],[1833000,6157500],[1833000,6157000],[1832500,6157000]]]"));
		// with a preselection, a click beside every parcel gives back the primary feature alone
		String beside = send("EDIT_MERGE_MP_PREVIEW|layerid=edit_parcels|featureid=" + a + "|selected_fidset=" + b + "|type=point|geometry=1834500 6157200;");
		assertTrue(beside.contains("<FEATURE_A featureid=\"" + a + "\"/>"), beside);
		String preview = send("EDIT_MERGE_MP_PREVIEW|layerid=edit_parcels|featureid=" + a + "|type=point|geometry=1832700 6157200;");
		String merged = group(preview, "<MERGED geometry=\"([^\"]+)\"").replace("|", "&#124;");
		assertTrue(send("EDIT_MERGE_MP_FEATURE|layerid=edit_parcels|featureid=" + a + "|featureid_merge=" + b + "|type=polygon|geometry=" + merged)
				.contains("<MERGE_MP_FEATURE success=\"true\"/>"));
		JSONArray result = features(2, "NAME IN ('Isle','Rock')");
		assertEquals(1, result.length());
		added.add(new int[] { 2, result.getJSONObject(0).getJSONObject("attributes").getInt("OBJECTID") });
		assertEquals(2, result.getJSONObject(0).getJSONObject("geometry").getJSONArray("rings").length());
	}

	@Test
	void explodeMultipartMakesAFeatureOfEachPart() {
		int id = add(2, parcel("Pair", "[[[1831000,6158000],[1831000,6158500],[1831500,6158500],[1831500,6158000],[1831000,6158000]],"
				+ "[[1832500,6158000],[1832500,6158500],[1833000,6158500],[1833000,6158000],[1832500,6158000]]]"));
		send("EDIT_GET_FEATURES|subaction=explode multipart feature|layerid=edit_parcels|type=point|geometry=1831200 6158200;");
		assertTrue(send("EDIT_EXPLODE_MP_FEATURE|layerid=edit_parcels|featureid=" + id).contains("<EXPLODE_MP_FEATURE success=\"true\"/>"));
		assertNull(feature(2, id));
		JSONArray parts = features(2, "NAME='Pair'");
		assertEquals(2, parts.length());
		assertEquals(1, parts.getJSONObject(0).getJSONObject("geometry").getJSONArray("rings").length());
	}

	@Test
	void cancelDropsTheEditedFeaturesAndClearDropsTheCreatesToo() {
		String xml = send("EDIT_CREATE_FEATURE|layerid=edit_places|type=point|geometry=1830900 6150900;|keyname=NAME|keyvalue=Stone|keyname=CATEGORY|keyvalue=park|keyname=POPULATION|keyvalue=0");
		added.add(new int[] { 0, Integer.parseInt(group(xml, "<CREATE_FEATURE featureid=\"(\\d+)\"")) });
		send("EDIT_GET_FEATURES|subaction=edit feature|layerid=edit_places|type=point|geometry=1830900 6150900;");
		assertFalse(EditRecords.get().getValues().isEmpty());
		send("EDIT_CANCEL");
		assertTrue(EditRecords.get().getValues() == null || EditRecords.get().getValues().isEmpty());
		assertNotNull(EditRecords.get().findRecords(Identifiers.ofString("edit_places")));
		send("SET_CLEAREDIT");
		assertNull(EditRecords.get().findRecords(Identifiers.ofString("edit_places")));
	}

	@Test
	void aValueOfTheWrongTypeIsRefused() {
		int before = features(0, "1=1").length();
		String xml = send("EDIT_CREATE_FEATURE|layerid=edit_places|type=point|geometry=1831000 6151000;|keyname=NAME|keyvalue=Bad|keyname=POPULATION|keyvalue=many");
		assertTrue(xml.contains("<CREATE_FEATURE success=\"false\"/>"), xml);
		assertEquals(before, features(0, "1=1").length());
	}

	@Test
	void aLayerThatIsNoEditLayerIsNotEdited() {
		// "places" maps the map service's layer for display and query, it is no edit layer
		String xml = send("EDIT_DELETE_FEATURE|layerid=places|featureid=2");
		assertFalse(xml.contains("DELETE_FEATURE"), xml);
		assertNotNull(feature(0, 2));
	}

	// --- the request through the dispatch; the stand-in's data over its REST API

	private String send(String request) {
		return session.answer("request_id=1|serveraction=" + request);
	}

	private static String group(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		assertTrue(m.find(), text);
		return m.group(1);
	}

	private static String parcel(String name, String rings) {
		return "{'attributes':{'NAME':'" + name + "','AREA':1},'geometry':{'rings':" + rings + "}}";
	}

	private int add(int layer, String feature) {
		int id = standIn(layer + "/applyEdits", "adds", "[" + feature.replace('\'', '"') + "]").getJSONArray("addResults").getJSONObject(0).getInt("objectId");
		added.add(new int[] { layer, id });
		return id;
	}

	private static JSONArray features(int layer, String where) {
		return standIn(layer + "/query", "where", where).getJSONArray("features");
	}

	private static JSONObject feature(int layer, int id) {
		JSONArray found = features(layer, "OBJECTID=" + id);
		return found.isEmpty() ? null : found.getJSONObject(0);
	}

	private static JSONObject standIn(String path, String name, String value) {
		try (InputStream in = new URL("http://localhost:" + TestProjectSession.getMapServerPort() + "/arcgis/rest/services/Demo/FeatureServer/"
				+ path + "?f=json&outFields=*&rollbackOnFailure=false&" + name + "=" + URLEncoder.encode(value, StandardCharsets.UTF_8)).openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The polygon of an ESRI JSON feature (one polygon a ring, as the features here have no holes). */
	private static Geometry geometry(JSONObject feature) {
		GeometryFactory factory = new GeometryFactory();
		List<Geometry> polygons = new ArrayList<>();
		for (Object ring : feature.getJSONObject("geometry").getJSONArray("rings")) {
			List<Coordinate> coordinates = new ArrayList<>();
			((JSONArray) ring).forEach(p -> coordinates.add(new Coordinate(((JSONArray) p).getDouble(0), ((JSONArray) p).getDouble(1))));
			polygons.add(factory.createPolygon(coordinates.toArray(new Coordinate[0])));
		}
		return factory.buildGeometry(polygons).union();
	}
}
