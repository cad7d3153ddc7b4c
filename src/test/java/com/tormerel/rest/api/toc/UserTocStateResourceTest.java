package com.tormerel.rest.api.toc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

import com.tormerel.rest.InMemoryRest;

/**
 * GET /rest/user-toc-state for a websession the server does not know: refused with 401 and the
 * error body, not answered with another user's map state.
 */
class UserTocStateResourceTest {

	@Test
	void unknownWebsessionIsRefused() throws Exception {
		final Object[] response = new InMemoryRest(UserTocStateResource.class)
				.get("user-toc-state?websession=E5AFDD07EBC327F158F943D6F1528149&subsession=57a6aeae-877c-4bfd-a348-228568550bf8");
		assertEquals(401, response[0]);
		assertEquals("unauthorized", new JSONObject((String) response[1]).getString("error"));
	}
}
