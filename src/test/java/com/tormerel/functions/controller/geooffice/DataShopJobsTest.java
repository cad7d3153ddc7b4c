package com.tormerel.functions.controller.geooffice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.project.TestUserSession;
import com.tormerel.core.security.credentials.PasswordCredentials;
import com.tormerel.functions.controller.geodata.GeodataUploadTest;
import com.tormerel.functions.impl.enums.ExportFormat;
import com.tormerel.functions.impl.service2.GeoOfficeServiceImpl;
import com.tormerel.functions.impl.service2.ServiceEndpoint;

import at.myagda1.www.InMemoryShop;
import at.myagda1.www.ObjektDB;
import at.myagda1.www.ObjektDBD;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The data shop (GeoOffice Online, TOOL_AGDA_GEOOFFICE_ONLINE of the shipped project) through the client protocol,
 * behind the user management's licence check (TestUserSession): a user whose properties hold his shop login makes a
 * folder and saves the four products into it; the shop stand-in records them unpaid, so the folder has no object to
 * download until the test marks one paid with its shapefile package, which then expands into its layers and is
 * uploaded into the map.
 */
class DataShopJobsTest {

	private static final String USERS = "{\"version\": \"10.9.1\", \"users\": [{\"login\": \"olga\", \"password\": \"pw-olga\", \"groups\": [\"viewers\"],"
			+ " \"properties\": {\"USER_ASSOCIATED_LOGIN\": \"olga.shop\", \"USER_ASSOCIATED_PASSWORD\": \"shop-pw\"}}],"
			+ " \"groups\": [{\"name\": \"viewers\", \"projects\": [\"demo\"], \"services\": [" + TestUserSession.MAP_SERVICE + "]}]}";

	/** The Town Hall among the places' results, then selected: its OBJECTID and NAME are the shop's parcel reference. */
	private static final String[] SELECT_TOWN_HALL = {
			"request_id=2|serveraction=GET_RESULTS|subaction=get results attributive|query_id=places_by_population"
					+ "|target_queryresult_id=places_result|syn_greater=places_population|p=1000",
			"request_id=3|serveraction=GET_RESULTS|subaction=multi add|layerid=demo_map_0|selection_type=new"
					+ "|fidset=QRY_CRK_demo_map_CRK_0_CRK_places_result_CRK_1" };

	private static TestUserSession olga;

	@BeforeAll
	static void signIn() {
		TestUserSession.start(USERS, TestUserSession.AUTHENTICATION);
		olga = TestUserSession.signIn("olga", "pw-olga");
	}

	@Test
	void aFolderIsMadeTheProductsAreRecordedUnpaidAndAPaidOnesPackageExpands() throws Exception {
		String created = olga.request("request_id=1|serveraction=GEOOFFICE_CREATE_FOLDER|folder_name=Mappe1");
		Matcher folder = Pattern.compile("<GEOOFFICE_FOLDER alias=\"Mappe1\" id=\"(\\d+)\"/>").matcher(created);
		assertTrue(folder.find(), created);
		String id = folder.group(1);

		for (String select : SELECT_TOWN_HALL) {
			olga.request(select);
		}
		String gst = olga.request("request_id=4|serveraction=GEOOFFICE_SAVE_BEV_GST_PRODUCT|folder_id=" + id
				+ "|product_id=131120|object_name=Gst1|open_geooffice_tab=true");
		String bmjGst = olga.request("request_id=5|serveraction=GEOOFFICE_SAVE_BMJ_GST_PRODUCT|folder_id=" + id + "|object_name=Bmj1|owner=true");
		String bmjEz = olga.request("request_id=6|serveraction=GEOOFFICE_SAVE_BMJ_EZ_PRODUCT|folder_id=" + id + "|object_name=Ez1");
		String pos = olga.request("request_id=7|serveraction=GEOOFFICE_SAVE_BEV_POS_PRODUCT|folder_id=" + id
				+ "|product_id=48|object_name=Pos1|geometry=1821000 6142000;1827000 6142000;1827000 6147000;1821000 6147000");

		// the shop's login page of the folder, signed in with the shop's session
		assertTrue(gst.matches("(?s).*<GEOOFFICE_PRODUCT geooffice_url=\"http://localhost:\\d+/geooffice/login\\.aspx\\?OS=[-0-9a-f]+&amp;W=" + id
				+ "&amp;NEWUI=1\"/>.*"), gst);
		for (String saved : new String[] { bmjGst, bmjEz, pos }) {
			assertTrue(saved.contains("<GEOOFFICE_PRODUCT/>") && !saved.contains("<description"), saved);
		}
		// the shop recorded the four products in the folder, none paid (no extract to have)
		ServiceEndpoint shop = new ServiceEndpoint("http://localhost:" + TestProjectSession.getMapServerPort() + "/geooffice/",
				new PasswordCredentials("olga.shop", "shop-pw"));
		List<ObjektDB> products = new GeoOfficeServiceImpl().listObjects(shop, Long.parseLong(id), 0);
		assertEquals(List.of("Gst1", "Bmj1", "Ez1", "Pos1"), products.stream().map(ObjektDB::getBEZEICH).collect(Collectors.toList()));
		List<ObjektDBD> extracts = new GeoOfficeServiceImpl().listObjectDetails(shop, Long.parseLong(id), ExportFormat.SHP.getValue());
		assertTrue(extracts.size() == 4 && extracts.stream().noneMatch(ObjektDBD::getAUSZUGSTYPE));
		String none = olga.request("request_id=8|serveraction=GEOOFFICE_GET_FOLDER_OBJECTS|folder_id=" + id);
		assertTrue(none.contains("<GEOOFFICE_FOLDER_OBJECTS/>"), none);

		// paid by the test: the GST product with its shapefile package of two layers
		ObjektDB paid = products.get(0);
		assertTrue(InMemoryShop.markPaid("olga.shop", paid.getID(), ExportFormat.SHP.getValue(),
				shapefiles(paid.getSTR5() + "_GST_DKMGrundstuecke_1", paid.getSTR5() + "_GST_DKMGebaeude_1")));
		String listed = olga.request("request_id=9|serveraction=GEOOFFICE_GET_FOLDER_OBJECTS|folder_id=" + id);
		assertTrue(listed.matches("(?s).*<OBJECTS>\\s*<filetype_alias>SHP</filetype_alias>\\s*<is_expandable>true</is_expandable>\\s*"
				+ "<alias>Gst1</alias>\\s*<id>" + paid.getID() + "</id>.*<object_type_alias>BEVVEK</object_type_alias>\\s*</OBJECTS>.*"), listed);
		assertEquals(1, listed.split("<OBJECTS>").length - 1, listed);
		String expanded = olga.request("request_id=10|serveraction=GEOOFFICE_EXPAND_SHP_PACKAGE|object_id=" + paid.getID());
		assertTrue(expanded.contains("<SHP_LAYER alias=\"Gebaeude\" id=\"" + paid.getSTR5() + "_GST_DKMGebaeude_1\"/>")
				&& expanded.contains("<SHP_LAYER alias=\"Grundstuecke\" id=\"" + paid.getSTR5() + "_GST_DKMGrundstuecke_1\"/>"), expanded);
		// its package of a real layer (points with their Web Mercator .prj) uploaded into the map
		assertTrue(InMemoryShop.markPaid("olga.shop", paid.getID(), ExportFormat.SHP.getValue(), GeodataUploadTest.shapefile(paid.getSTR5()
				+ "_GST_DKMGrundstuecke_1", "PROJCS[\"WGS_1984_Web_Mercator_Auxiliary_Sphere\"]", new double[][] { { 1823000, 6144000 }, { 1827000, 6146000 } }, "1", "2")));
		String uploaded = olga.request("request_id=12|serveraction=GEOOFFICE_UPLOAD_DATA|object_ids=" + paid.getID() + "|file_type=SHP|folder_name=Mappe1");
		assertTrue(uploaded.matches("(?s).*<GEOOFFICE_UPLOAD_DATA xmax=\"1827000.0\" xmin=\"1823000.0\" ymax=\"6146000.0\" ymin=\"6144000.0\">\\s*"
				+ "<COMPLETE_GEODATA [^>]*>\\s*<QUERYLAYER_GEODATA query_id=\"\\d+\" query_name=\"Gst1-Mappe1-Grundstuecke\"/>.*"), uploaded);
		// an unpaid product has no package to expand
		String unpaid = olga.request("request_id=11|serveraction=GEOOFFICE_EXPAND_SHP_PACKAGE|object_id=" + products.get(1).getID());
		assertTrue(unpaid.contains("code=\"SERVER.WARN.GEOOFFICE_FILE_NOT_FOUND_IN_API\"") && !unpaid.contains("<SHP_LAYER"), unpaid);
	}

	@Test
	void aFolderOfAnExistingNameAndAProductWithoutASelectionAreRefused() {
		olga.request("request_id=1|serveraction=GEOOFFICE_CREATE_FOLDER|folder_name=Mappe2");
		String again = olga.request("request_id=2|serveraction=GEOOFFICE_CREATE_FOLDER|folder_name=Mappe2");
		assertTrue(again.contains("code=\"SERVER.WARN.GEOOFFICE_FOLDER_ALREADY_EXISTS\"") && !again.contains("<GEOOFFICE_FOLDERS"), again);

		TestUserSession fresh = TestUserSession.signIn("olga", "pw-olga");
		String refused = fresh.request("request_id=1|serveraction=GEOOFFICE_SAVE_BMJ_EZ_PRODUCT|folder_id=1|object_name=Ez2");
		assertTrue(refused.contains("code=\"SERVER.WARN.GEOOFFICE_NO_VALID_SELECTION\"") && !refused.contains("<GEOOFFICE_PRODUCT"), refused);
	}

	/** A ZIP of the shapefiles (their .shp, .shx and .dbf) of the layers; only their names are read. */
	private static byte[] shapefiles(String... layers) throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			for (String layer : layers) {
				for (String extension : new String[] { "shp", "shx", "dbf" }) {
					out.putNextEntry(new ZipEntry(layer + "." + extension));
					out.closeEntry();
				}
			}
		}
		return zip.toByteArray();
	}
}
