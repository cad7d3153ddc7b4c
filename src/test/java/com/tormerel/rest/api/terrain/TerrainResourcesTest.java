package com.tormerel.rest.api.terrain;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tormerel.core.project.TestProjectSession;
import com.tormerel.rest.InMemoryRest;
import com.tormerel.rest.api.terrain.elevation.profile.resource.ElevationProfileResource;
import com.tormerel.rest.api.terrain.point.resource.TerrainPointResource;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * GET /rest/terrain-points and POST /rest/terrain-elevation-profiles on the shipped project, behind the licence: the
 * elevations of the map server stand-in's model z = 200 + (x - 1815000) / 20 + (y - 6135000) / 50 (500 m cells); a
 * missing geometry gives the resources' error.
 */
class TerrainResourcesTest {

	@Test
	void aPointAndAProfileHaveTheModelsElevations() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			final InMemoryRest rest = new InMemoryRest(TerrainPointResource.class, ElevationProfileResource.class);
			final Object[] point = rest.get("terrain-points?project=demo&geometry=" + encode("{\"x\":1822000,\"y\":6141000}"));
			// the resource's own form of a polyline (its paths' points)
			final Object[] profile = rest.post("terrain-elevation-profiles", "project=demo&geometry="
					+ encode("{\"paths\":[{\"points\":[{\"doubles\":[1820000,6145000]},{\"doubles\":[1824000,6145000]}]}],\"hasZ\":false}"), "");
			final Object[] missing = rest.get("terrain-points?project=demo");

			assertEquals(200, point[0]);
			assertEquals(670, new JSONObject((String) point[1]).getJSONObject("geometry").getDouble("z"), 1e-9);
			assertEquals(200, profile[0]);
			final JSONObject answer = new JSONObject((String) profile[1]);
			final JSONArray points = answer.getJSONObject("profile").getJSONArray("paths").getJSONObject(0).getJSONArray("points");
			// every cell (500 m) east 25 m up, from 650 m to 850 m
			assertEquals(500, answer.getDouble("cellSize"), 1e-9);
			assertEquals(9, points.length());
			assertEquals(775, points.getJSONObject(5).getJSONArray("doubles").getDouble(2), 1e-9);
			assertEquals(850, points.getJSONObject(8).getJSONArray("doubles").getDouble(2), 1e-9);
			assertEquals(400, missing[0]);
			assertEquals("geometry", new JSONObject((String) missing[1]).getString("error_description"));
		}
	}

	private static String encode(String json) {
		return URLEncoder.encode(json, StandardCharsets.UTF_8);
	}
}
