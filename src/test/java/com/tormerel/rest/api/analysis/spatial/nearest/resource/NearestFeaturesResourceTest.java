package com.tormerel.rest.api.analysis.spatial.nearest.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tormerel.core.project.TestProjectSession;
import com.tormerel.rest.InMemoryRest;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * GET /rest/nearest-features on the shipped project, behind the licence: the place nearest to a point by the
 * stand-in's data (its query with extcallid "places"), of two in the first search circle (Central Station
 * about 1100 m, Town Hall about 1430 m); maxCount above 1 and a missing geometry give the resource's errors.
 */
class NearestFeaturesResourceTest {

	@Test
	void theNearestPlaceOfAPointIsFound() throws Exception {
		try (TestProjectSession session = TestProjectSession.open()) {
			final InMemoryRest rest = new InMemoryRest(NearestFeaturesResource.class);
			final String near = "nearest-features?project=demo&nearLayer=places&searchCutoff=12000&analysisGeometry="
					+ URLEncoder.encode("{\"x\":1824500,\"y\":6142200}", StandardCharsets.UTF_8);

			final Object[] found = rest.get(near + "&maxCount=1");
			assertEquals(200, found[0], (String) found[1]);
			assertEquals("Central Station", new JSONObject((String) found[1]).getJSONObject("attributes").getString("NAME"));

			final Object[] tooMany = rest.get(near + "&maxCount=2");
			assertEquals(400, tooMany[0]);
			assertEquals("invalid_parameter", new JSONObject((String) tooMany[1]).getString("error"));

			final Object[] missing = rest.get("nearest-features?project=demo&nearLayer=places&maxCount=1");
			assertEquals(400, missing[0]);
			assertEquals("analysisGeometry", new JSONObject((String) missing[1]).getString("error_description"));
		}
	}
}
