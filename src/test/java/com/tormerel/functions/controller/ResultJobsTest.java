package com.tormerel.functions.controller;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.comm.beans.AJaxbBean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Named_Bean;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Property;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Qr;
import com.tormerel.comm.gui5.AGui5Bean;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.project.TestProjectSession;
import com.tormerel.gui5.ToolType;
import com.tormerel.gui5.WebOfficeContext;
import com.tormerel.gui5.query.QrMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * The results of the shipped project (TestProjectSession: behind the licence, on the map server
 * stand-in): a place's related rows of the SQLite table PLACE_SERVICES (its relate) and of the map server's
 * relationship to its table Stops, the query builder,
 * suggestions, a result set, a result made from the client's JSON, the track view of a panorama, and a multi add after a
 * relate browser (its own query key).
 */
class ResultJobsTest {

	private static final String PLACES = "QRY_CRK_demo_map_CRK_0_CRK_places_result";

	@Test
	void aPlacesRelatedRowsAreListedBrowsedAndShownInItsMapTip() {
		try (TestProjectSession session = TestProjectSession.open()) {
			session.answer("request_id=1|serveraction=GET_RESULTS|subaction=get results attributive|query_id=places_by_population"
					+ "|target_queryresult_id=places_result|syn_greater=places_population|p=500");
			String result = session.answer("request_id=2|serveraction=GET_RESULTS|subaction=multi add|layerid=demo_map_0|selection_type=new"
					+ "|fidset=" + PLACES + "_CRK_2");
			session.answer("request_id=3|serveraction=GET_INIT_RELATETREE|fidset=" + PLACES + "_CRK_2");
			// the map server's relationship Places - Stops: Central Station's stops 2 and 3
			String nodes = session.answer("request_id=8|serveraction=GET_RESULTS|subaction=get results relate nodes|relate_id=arcgis_relate_0"
					+ "|fidset=" + PLACES + "_CRK_2");
			String listed = session.answer("request_id=4|serveraction=GET_RESULTS|subaction=get results relate|relate_id=places_services"
					+ "|fidset=" + PLACES + "_CRK_2");
			String browsed = session.answer("request_id=5|serveraction=GET_RESULTS|subaction=get results relatebrowser|relate_id=places_services"
					+ "|fidset=" + PLACES + "_CRK_2");
			session.answer("request_id=6|serveraction=GET_MAPTIP|layerid=demo_map_0|x=1826000|y=6141500|scale=30000|width_px=400|height_px=300"
					+ "|geometry=1826000 6141500;|type=point");
			String maptip = session.answer("request_id=7|serveraction=GET_MAPTIP_RELATE|relate_id=places_services|feature_identifier="
					+ PLACES + "_CRK_2");

			assertTrue(result.contains("<record jsxid=\"places_services\" jsxtext=\"Services\" layerid=\"PLACE_SERVICES\"/>")
					&& result.contains("<record jsxid=\"arcgis_relate_0\" jsxtext=\"Stops\" layerid=\"4\"/>"), result);
			// in ascending order: the relationship's table has no query result in the project
			assertTrue(nodes.contains("recordset_name=\"Stops\"") && nodes.matches("(?s).*<record jsxid=\"[^\"]+_CRK_2\" jsxtext=\"2\".*_CRK_3\" jsxtext=\"3\".*")
					&& nodes.contains("is_asc=\"true\"") && !nodes.contains("jsxtext=\"1\""), nodes);
			// Central Station's three services, under the place and with the table's columns
			assertTrue(listed.contains("c0=\"Central Station (3)\"") && listed.contains("c1=\"Ticket office\" c2=\"05:30-23:00\"")
					&& listed.contains("c1=\"Left luggage\"") && listed.contains("c1=\"Bicycle rental\"")
					&& listed.contains("fieldname=\"SERVICE\""), listed);
			assertTrue(browsed.contains("c0=\"Central Station\" c1=\"Bicycle rental\" c2=\"07:00-20:00\"") && !browsed.contains("Town Hall"), browsed);
			assertTrue(maptip.contains("<RELATE_DATA_MAPTIP relate_name=\"Services\">") && maptip.contains("<values id=\"SERVICE\" value=\"Left luggage\"/>"),
					maptip);
		}
	}

	@Test
	void aMultiAddAfterARelateBrowserKeepsItsQueryKeyForExportAndReduce() {
		try (TestProjectSession session = TestProjectSession.open()) {
			session.answer("request_id=1|serveraction=GET_RESULTS|subaction=get results attributive|query_id=places_by_population"
					+ "|target_queryresult_id=places_result|syn_greater=places_population|p=500");
			String places = "|fidset=" + PLACES + "_CRK_1;" + PLACES + "_CRK_2";
			session.answer("request_id=2|serveraction=GET_RESULTS|subaction=multi add|layerid=demo_map_0|selection_type=new" + places);
			// the fidset as the relate browser's result: both places alike (their query result has relates, so no records)
			String asResult = session.answer("request_id=7|serveraction=GET_RESULTS|subaction=get results relatebrowser|isUseRelateFidsetAsResult=true" + places);
			assertFalse(asResult.contains("<record"), asResult);
			for (String relate : new String[] { "places_services", "arcgis_relate_0" }) {
				String browsed = session.answer("request_id=3|serveraction=GET_RESULTS|subaction=get results relatebrowser|relate_id=" + relate
						+ "|fidset=" + PLACES + "_CRK_2");
				String added = session.answer("request_id=4|serveraction=GET_RESULTS|subaction=multi add|layerid=demo_map_0|selection_type=new" + places);
				String export = session.answer("request_id=5|serveraction=GET_EXPORT" + places);
				String reduced = session.answer("request_id=6|serveraction=GET_RESULTS|subaction=get results reduce|layerid=demo_map_0"
						+ "|selection_type=new|fidset=" + PLACES + "_CRK_2");

				// the relate browser's rows (Central Station's services or stops) keep their relate key
				assertTrue(browsed.contains("recordset_id=\"REL_") && browsed.contains("\"Central Station\""), browsed);
				assertTrue(added.contains("recordset_id=\"" + PLACES + "\"") && added.contains("c0=\"Town Hall\""), added);
				assertTrue(export.contains("<Export_Document url="), export);
				assertTrue(reduced.contains("recordset_id=\"" + PLACES + "\"") && reduced.contains("Central Station")
						&& !reduced.contains("Town Hall"), reduced);
			}
		}
	}

	@Test
	void aQueryBuiltInTheQueryBuilderGivesItsRecords() {
		try (TestProjectSession session = TestProjectSession.open()) {
			// the GUI tool's form: the query's search fields, by their ids
			AGui5Bean.setGui5Context(new WebOfficeContext());
			QrMapper handler = ToolType.QUERYBUILDER.getHandler(EGui.corejs);
			Type_Gui5_Qr form = new Type_Gui5_Qr();
			Type_Gui5_Property query = new Type_Gui5_Property();
			query.setName("id_query");
			query.setValue("places_query");
			form.getProperties().add(query);
			List<Type_Gui5_Named_Bean> beans = new ArrayList<>();
			String tool = AJaxbBean.unbindJO(null, handler.createQr(ToolType.QUERYBUILDER, handler.convertQr(ToolType.QUERYBUILDER, form, beans), beans))
					.toString();
			// a row each: open brackets, search field, operator, values, close brackets, how it joins the next row
			String built = session.answer("request_id=1|serveraction=GET_RESULTS|subaction=get results querybuilder|query_id=places_query"
					+ "|bo=(|ref_attr=places_population|op=syn_greater|p=1000|bc=|bool=or"
					+ "|bo=|ref_attr=places_name_search|op=syn_equals|p=Old Market|bc=)|bool=");
			String filtered = session.answer("request_id=2|serveraction=GET_RESULTS|subaction=get results querybuilder filter|query_id=places_query"
					+ "|bo=|ref_attr=places_population|op=syn_smaller|p=500|bc=|bool=");

			assertTrue(tool.contains("\"id_field\":\"places_population\"") && tool.contains("\"id_field\":\"places_name_search\""), tool);
			assertTrue(built.contains("Places (2)") && built.contains("jsxtext=\"Town Hall\"") && built.contains("jsxtext=\"Old Market\""), built);
			assertTrue(filtered.contains("c0=\"Old Market\"") && filtered.contains("c0=\"River Park\"") && !filtered.contains("Town Hall"), filtered);
		}
	}

	@Test
	void suggestionsAResultSetAResultMadeFromJsonAndATrackViewAnswer() {
		try (TestProjectSession session = TestProjectSession.open()) {
			String suggested = session.answer("request_id=1|serveraction=GET_RESULTS|subaction=get results suggestion|query_id=places_by_population"
					+ "|target_queryresult_id=places_result|syn_greater=places_population|p=800");
			// the records of the result set named by their keys
			String resultSet = session.answer("request_id=2|serveraction=GET_RESULTSET|service_id=demo_map|recordset_id=" + PLACES
					+ "|fidset=" + PLACES + "_CRK_1;" + PLACES + "_CRK_3");
			String created = session.answer("request_id=3|serveraction=GET_CREATE_RESULT|resultset_json={\"recordset_meta_data\":{\"alias\":\"Visits\"},"
					+ "\"field_meta_data\":[{\"id\":\"PLACE\",\"alias\":\"Place\",\"type\":\"string\"},{\"id\":\"VISITORS\",\"type\":\"number\"}],"
					+ "\"results\":[{\"attributes\":[{\"id\":\"PLACE\",\"value\":\"Town Hall\"},{\"id\":\"VISITORS\",\"value\":\"120\"}]},"
					+ "{\"attributes\":[{\"id\":\"PLACE\",\"value\":\"Old Market\"},{\"id\":\"VISITORS\",\"value\":\"75\"}]}]}");
			Matcher visit = Pattern.compile("jsxid=\"([^\"]+_CRK_Town-Hall)\"").matcher(created);
			assertTrue(visit.find(), created);
			String transferred = session.answer("request_id=4|serveraction=GET_RESULTS|subaction=multi add|selection_type=new|fidset=" + visit.group(1));
			String trackView = session.answer("request_id=5|serveraction=GET_TRACKVIEW|trackview_type=trackview current|layerid=panoramas|featureid=2");

			assertTrue(suggested.contains("c0=\"Central Station\"") && !suggested.contains("Town Hall"), suggested);
			assertTrue(resultSet.contains("Places (2)") && resultSet.contains("jsxtext=\"Town Hall\"") && resultSet.contains("jsxtext=\"Old Market\""),
					resultSet);
			assertTrue(created.contains("jsxtext=\"Visits (2)\"") && created.contains("jsxtext=\"Old Market\""), created);
			assertTrue(transferred.contains("recordset_name=\"Visits\"") && transferred.contains("c0=\"Town Hall\" c1=\"120\""), transferred);
			assertFalse(transferred.contains("c2="), transferred);
			// the second panorama along Main Street, its image and heading, and the panoramas before and after it
			assertTrue(trackView.contains("image_orientation=\"77.5\"") && trackView.contains("/panoramas/main_street/main_street_2.jpg\"")
					&& trackView.contains("<TRACKVIEW_DATA featureid=\"3\" layerid=\"panoramas\" trackview_type=\"trackview forward\"/>")
					&& trackView.contains("<TRACKVIEW_DATA featureid=\"1\" layerid=\"panoramas\" trackview_type=\"trackview backward\"/>")
					&& trackView.contains("<VIEWPOINT x=\"1822000.0\" y=\"6142333.0\"/>"), trackView);
		}
	}
}
