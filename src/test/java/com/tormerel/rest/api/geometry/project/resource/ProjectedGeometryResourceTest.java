package com.tormerel.rest.api.geometry.project.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tormerel.core.project.TestProjectSession;
import com.tormerel.rest.InMemoryRest;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * GET /rest/projected-geometries on the shipped project, behind the licence: two points of the stand-in's data
 * projected from Web Mercator (3857) to WGS84 (4326) by the project's geometry service; a missing geometry
 * gives the resource's error.
 */
class ProjectedGeometryResourceTest {

	@Test
	void pointsAreProjectedFromWebMercatorToWgs84() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			final InMemoryRest rest = new InMemoryRest(ProjectedGeometryResource.class);
			assertProjected(rest, "{\"x\":1822500,\"y\":6143000}", 16.371796, 48.216808);
			assertProjected(rest, "{\"x\":1826000,\"y\":6141500}", 16.403237, 48.207829);

			final Object[] missing = rest.get("projected-geometries?project=demo&in_wkid=3857&out_wkid=4326");
			assertEquals(400, missing[0]);
			assertEquals("geometry", new JSONObject((String) missing[1]).getString("error_description"));
		}
	}

	private static void assertProjected(InMemoryRest rest, String point, double lon, double lat) throws Exception {
		final Object[] response = rest.get("projected-geometries?project=demo&in_wkid=3857&out_wkid=4326&geometry="
				+ URLEncoder.encode(point, StandardCharsets.UTF_8));
		assertEquals(200, response[0]);
		final JSONObject geometry = new JSONObject((String) response[1]).getJSONObject("geometry");
		assertEquals(lon, geometry.getDouble("x"), 1e-6);
		assertEquals(lat, geometry.getDouble("y"), 1e-6);
	}
}
