package com.tormerel.functions.controller.print.projection;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.project.TestProjectSession;

import org.junit.jupiter.api.Test;

/**
 * The frame of a print in another projection (the shipped project's WGS 84, resolved by its print
 * service): the layout's map frame in that projection, as a polygon of the map's coordinates.
 */
class PrintProjectionControllerTest {

	@Test
	void theProjectedPrintFrameIsAPolygonAroundTheCenter() {
		try (TestProjectSession session = TestProjectSession.open()) {
			String answer = session.answer("request_id=1|serveraction=GET_PRINT_PROJECTIONGEOM|printpage_id=A4|id_projection=wgs84|x=1825000|y=6145000|scale=25000");

			// the A4 layout's map frame at 1:25000 is 4.5 km wide around the center
			assertTrue(answer.matches("(?s).*<PRINT_PROJECTIONGEOM>\\s*<PROJECTIONGEOM geometry=\"1822751[.0-9]* 61[0-9.]*;.*type=\"polygon\".*"), answer);
		}
	}
}
