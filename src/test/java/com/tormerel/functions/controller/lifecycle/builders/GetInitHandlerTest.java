package com.tormerel.functions.controller.lifecycle.builders;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.core.connectivity.request.RequestXml;
import com.tormerel.core.project.TestProjectSession;

import org.junit.jupiter.api.Test;

/**
 * A client starts on the shipped project (TestProjectSession: behind the licence, on the map server
 * stand-in): GET_INIT answers the project's settings and primary service, SET_INITLOCATION places a
 * longitude/latitude on the map.
 */
class GetInitHandlerTest {

	private static String answer(TestProjectSession session, String request) {
		return RequestXml.toXml((SYN_CS_Client) session.request(request).getModelObject());
	}

	@Test
	void getInitAnswersThePrimaryServiceAndTheMapInMetersOfWebMercator() {
		try (TestProjectSession session = TestProjectSession.open()) {
			String init = answer(session, "request_id=1|serveraction=GET_INIT");

			assertTrue(init.contains("<PRIMARY_SERVICE>") && init.contains("<id>demo_map</id>") && init.contains("<dynamic>true</dynamic>"), init);
			assertTrue(init.contains("coordinate_system_wkid=\"102100\"") && init.contains("map_units=\"Meter\""), init);
			assertTrue(init.contains("<FULL_EXTENT enforce_full_extent=\"false\" xmax=\"1829500.0\" xmin=\"1820500.0\" ymax=\"6149000.0\" ymin=\"6140500.0\"/>"), init);
		}
	}

	@Test
	void setInitLocationProjectsTheLongitudeAndLatitudeOntoTheMap() {
		try (TestProjectSession session = TestProjectSession.open()) {
			answer(session, "request_id=1|serveraction=GET_IMAGE|width_px=400|height_px=300|xmin=1820500|ymin=6140500|xmax=1829500|ymax=6149000");

			String location = answer(session, "request_id=2|serveraction=SET_INITLOCATION|x=16.38|y=48.22");

			// the geometry service of the stand-in projects to web mercator: 16.38 E 48.22 N
			assertTrue(location.contains("from_x=\"16.38\"") && location.contains("to_x=\"1823413.") && location.contains("to_y=\"6143533."), location);
		}
	}
}
