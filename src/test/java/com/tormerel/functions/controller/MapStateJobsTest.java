package com.tormerel.functions.controller;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.core.connectivity.request.RequestXml;
import com.tormerel.core.project.TestProjectSession;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/**
 * The map state jobs that answer from the settings of the shipped project and application (TestProjectSession: behind the
 * licence, on the map server stand-in): a switch destination's URL carries the map's extent; over the map shown, the
 * map overlay and the magnifier answer the services to draw at their center.
 */
class MapStateJobsTest {

	private static final String CENTER = "|x=1825000|y=6144750|scale=50000|width_px=400|height_px=300";

	private static String answer(TestProjectSession session, String request) {
		return RequestXml.toXml((SYN_CS_Client) session.request(request).getModelObject());
	}

	@Test
	void aSwitchDestinationAnswersItsUrlWithTheExtent() {
		try (TestProjectSession session = TestProjectSession.open()) {
			// the configured destination (the project itself comes first)
			String init = answer(session, "request_id=1|serveraction=GET_INIT");
			Matcher destination = Pattern.compile("id_switch_destination=\"([^\"]+)\" name_switch_destination=\"Demo\"").matcher(init);
			String id = null;
			while (destination.find()) {
				id = destination.group(1);
			}
			assertTrue(id != null, init);

			String url = answer(session, "request_id=2|serveraction=GET_SWITCH_DESTINATION|id_switch_destination=" + id + CENTER);
			// 400 x 300 pixels at 1:50000 around the center
			assertTrue(url.contains("url_switch_destination=\"http://localhost:8080/mapserver-web/synserver?project=demo&amp;xmin=1822354.1666666667"
					+ "&amp;ymin=6142765.625&amp;xmax=1827645.8333333333&amp;ymax=6146734.375&amp;epsg=102100&amp;language=en\""), url);
		}
	}

	@Test
	void theOverlayAndTheMagnifierAnswerTheirServices() {
		try (TestProjectSession session = TestProjectSession.open()) {
			// over the map shown
			answer(session, "request_id=1|serveraction=GET_IMAGE|width_px=400|height_px=300|xmin=1820500|ymin=6140500|xmax=1829500|ymax=6149000");
			String overlay = answer(session, "request_id=2|serveraction=GET_OVERLAY_IMAGE|id_repmodel=terrain_view" + CENTER);
			String magnify = answer(session, "request_id=3|serveraction=GET_MAGNIFY_IMAGE|target_scale=10000" + CENTER);

			for (String image : new String[] { overlay, magnify }) {
				assertTrue(image.contains("<CENTERPOINT_SCALE rotation=\"0.0\" scale=\"50000.0\" x=\"1825000.0\" y=\"6144750.0\"/>"), image);
			}
			assertTrue(overlay.matches("(?s).*<SERVICE [^>]*id=\"demo_terrain\".*"), overlay);
			assertTrue(magnify.matches("(?s).*<SERVICE [^>]*endpoint_id=\"demo_map\".*"), magnify);
		}
	}
}
