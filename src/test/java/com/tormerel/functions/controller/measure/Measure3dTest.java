package com.tormerel.functions.controller.measure;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tormerel.core.project.TestProjectSession;
import com.tormerel.core.util.StatusTracker;

import org.junit.jupiter.api.Test;

/**
 * GET_MEASURE_3D on the shipped project (TestProjectSession: behind the licence, on the map server stand-in, whose
 * terrain site has the elevation model z = 200 + (x - 1815000) / 20 + (y - 6135000) / 50 up to x 1835000), through
 * the client protocol's dispatch.
 */
class Measure3dTest {

	@Test
	void aLineAPointAndAPolygonAreMeasuredOnTheElevationModel() {
		try (TestProjectSession session = TestProjectSession.open()) {
			// as on a request thread of the container: the handler is the thread's status tracker (the start left its
			// thread manager on this thread; it stays the default tracker)
			StatusTracker.remove();
			String line = session.answer("request_id=1|serveraction=GET_MEASURE_3D|geometry=1820000 6145000;1824000 6145000;|type=line"
					+ "|measurement_type=planar");
			String point = session.answer("request_id=2|serveraction=GET_MEASURE_3D|geometry=1822000 6141000;|type=point");
			String polygon = session.answer("request_id=3|serveraction=GET_MEASURE_3D|geometry=1820000 6141000;1822000 6141000;1822000 6143000;"
					+ "1820000 6143000;|type=polygon|measurement_type=planar");
			// a line reaching beyond the elevation model has no 3D length, the user is told the raster data is incomplete
			String beyond = session.answer("request_id=4|serveraction=GET_MEASURE_3D|geometry=1830000 6145000;1840000 6145000;|type=line"
					+ "|measurement_type=planar");
			// the same line westwards: it only falls, its steepest slope is its fall
			String down = session.answer("request_id=5|serveraction=GET_MEASURE_3D|geometry=1824000 6145000;1820000 6145000;|type=line"
					+ "|measurement_type=planar");

			// 4000 m east rising from 650 m to 850 m: sqrt(4000^2 + 200^2) = 4005.00 m, atan(200 / 4000) = 2.86 degrees
			assertTrue(line.contains("distance_2d=\"4000 m\" distance_3d=\"4005.00 m\"") && line.contains("elevation_start=\"650 m\"")
					&& line.contains("elevation_end=\"850 m\"") && line.contains("slope_avg=\"2.86 \"") && line.contains("slope_sum_up=\"200 m\""), line);
			assertTrue(down.contains("slope_max=\"-2.86 \""), down);
			assertTrue(point.contains("<MEASURE_3D_POINT elevation_avg=\"670 m\"/>"), point);
			// a 2 km square: corners 570 m to 710 m, 640 m at its centre; its sides 2 x sqrt(2000^2 + 100^2) + 2 x sqrt(2000^2 + 40^2)
			assertTrue(polygon.contains("area_2d=\"4000000 m²\" distance_2d=\"8000 m\" distance_3d=\"8005.80 m\" elevation_avg=\"640 m\" "
					+ "elevation_max=\"710 m\" elevation_min=\"570 m\""), polygon);
			assertTrue(beyond.contains("distance_2d=\"10000 m\"") && !beyond.contains("distance_3d")
					&& beyond.contains("<description code=\"SERVER.WARN.INCOMPLETE_RASTER_DATA\"/>"), beyond);
		}
	}
}
