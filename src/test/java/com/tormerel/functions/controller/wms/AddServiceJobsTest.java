package com.tormerel.functions.controller.wms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.project.TestProjectSession;

import java.net.ServerSocket;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * The shipped project's TOOL_ADD_WMS and TOOL_ADD_AGS_REST (TestProjectSession: behind the licence, on the map
 * server stand-in), through request strings: the stand-in's WMS is added, a layer of it identified and the
 * service removed again; its ArcGIS REST service is added, one that doesn't exist or whose server is down is not.
 * The added WMS's projections are listed, each spatial reference once.
 */
class AddServiceJobsTest {

	@Test
	void theStandInsWmsAndArcGisServiceAreAddedAndTheWmsIdentifiedAndRemoved() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			String server = "http://localhost:" + TestProjectSession.getMapServerPort();
			String added = session.answer("request_id=1|serveraction=GET_ADD_WMS|wms_service_source_url=" + server + "/wms");
			Matcher service = Pattern.compile("id=\"([^\"]+)\"[^>]*syn_type=\"service_user_wms\"").matcher(added);
			assertTrue(service.find(), added);
			Matcher parcels = Pattern.compile("id=\"(" + service.group(1) + "_[^\"]+)\"[^>]*label=\"Parcels\"").matcher(added);
			assertTrue(parcels.find(), added);

			String identified = session.answer("request_id=2|serveraction=GET_ADD_WMS_IDENTIFY|layerid=" + parcels.group(1));
			String projections = session.answer("request_id=7|serveraction=GET_WMS_PROJECTIONS|id_mapservice=" + service.group(1));
			String removed = session.answer("request_id=3|serveraction=GET_REMOVE_WMS|id_mapservice=" + service.group(1));
			String ags = session.answer("request_id=4|serveraction=GET_ADD_AGSREST|ags_service_source_url=" + server + "/arcgis/rest/services/Demo/MapServer");
			String missing = session.answer("request_id=5|serveraction=GET_ADD_AGSREST|ags_service_source_url=" + server + "/arcgis/rest/services/NoSuch/MapServer");
			// a server on a closed port: its host's info probe is quiet, the service's own request answers the status
			int closed;
			try (ServerSocket socket = new ServerSocket(0)) {
				closed = socket.getLocalPort();
			}
			String refused = session.answer("request_id=6|serveraction=GET_ADD_AGSREST|ags_service_source_url=http://localhost:" + closed + "/arcgis/rest/services/Demo/MapServer");

			assertTrue(identified.matches("(?s).*<ADD_WMS_IDENTIFY layerid=\"[^\"]+\" layername=\"Parcels\" serviceid=\"" + service.group(1) + "\"/>.*"), identified);
			// the stand-in's WMS names WGS 84 twice (EPSG:4326 and CRS:84): the list offers it once, with Web Mercator
			assertEquals(1, countOf(projections, "jsxtext=\"GCS_WGS_1984 ("), projections);
			assertEquals(1, countOf(projections, "jsxtext=\"WGS_1984_Web_Mercator_Auxiliary_Sphere ("), projections);
			assertTrue(removed.contains("<REMOVE_WMS serviceid_removed=\"" + service.group(1) + "\"/>") && !removed.contains("service_user_wms"), removed);
			assertTrue(ags.matches("(?s).*<ADD_SERVICE id_mapservice=\"([^\"]+)\">.*syn_type=\"service_user_agsrest\".*id=\"\\1_2\"[^>]*label=\"Parcels\".*"), ags);
			assertFalse(missing.contains("ADD_SERVICE"), missing);
			assertTrue(missing.contains("<description code=\"SERVER.WARN.ERROR_IN_RESPONSE\">"), missing);
			assertTrue(!refused.contains("ADD_SERVICE") && refused.contains("<description code=\"SERVER.WARN.INVALID_URL\""), refused);
		}
	}

	private static int countOf(String text, String part) {
		return text.split(Pattern.quote(part), -1).length - 1;
	}
}
