package com.tormerel.functions.controller;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.core.connectivity.request.RequestXml;
import com.tormerel.core.project.TestProjectSession;

import org.junit.jupiter.api.Test;

/**
 * Buffer, neighbours, projection, snapping and measuring on the shipped project (TestProjectSession: behind the
 * licence, on the map server stand-in), through the client protocol's dispatch.
 */
class AnalysisJobsTest {

	/** The place Town Hall (1822500 6143000) among the results of a query, then selected (multi add). */
	private static final String TOWN_HALL = "QRY_CRK_demo_map_CRK_0_CRK_places_result_CRK_1";

	private static String answer(TestProjectSession session, String request) {
		return RequestXml.toXml((SYN_CS_Client) session.request(request).getModelObject());
	}

	private static void selectTownHall(TestProjectSession session) {
		answer(session, "request_id=1|serveraction=GET_RESULTS|subaction=get results attributive|query_id=places_by_population"
				+ "|target_queryresult_id=places_result|syn_greater=places_population|p=1000");
		answer(session, "request_id=2|serveraction=GET_RESULTS|subaction=multi add|layerid=demo_map_0|selection_type=new|fidset=" + TOWN_HALL);
	}

	@Test
	void bufferAroundAPlaceSelectsTheParcelsWithinItsDistance() {
		try (TestProjectSession session = TestProjectSession.open()) {
			selectTownHall(session);
			String buffer = "serveraction=GET_BUFFER_RESULTS|layerid=demo_map_2|fidset=" + TOWN_HALL + "|spatial_rel=intersects|bufferdistance=";
			String two = answer(session, "request_id=3|" + buffer + "4200");
			String none = answer(session, "request_id=4|" + buffer + "1000");
			String multi = answer(session, "request_id=5|serveraction=GET_BUFFER_RESULTS_MULTILAYER_FILTERED|layerid=demo_map_0|fidset=" + TOWN_HALL
					+ "|bufferdistance=4200|result_count=10|doc_service_request_url=http://localhost:1/doc");

			// North Block 4000 m away, Market Square about 3160 m; East Block 4500 m
			assertTrue(two.contains("jsxid=\"BUF_CRK_demo_map_CRK_2_CRK_2_CRK_1\"") && two.contains("jsxid=\"BUF_CRK_demo_map_CRK_2_CRK_2_CRK_3\"")
					&& !two.contains("_CRK_2_CRK_2_CRK_2\""), two);
			assertTrue(none.contains("<BUFFER_RESULTS ") && none.contains("<data/>"), none);
			// the shipped project has no layer of the document service, so there is nothing to ask it about
			assertTrue(multi.contains("<MULTILAYER_FILTERED_BUFFER json=\"{&quot;status&quot;:&quot;OK&quot;"), multi);
		}
	}
}
