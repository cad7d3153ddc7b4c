package com.tormerel.rest.api.session.resource;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.rest.api.session.dto.WebsessionDto;
import com.tormerel.rest.session.RestfulApiHttpRequest;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * DELETE /rest/websessions/{id} of a listed web session ends it (a later GET answers 404); an
 * unknown id answers 404. The resource as the injector makes it for Jersey.
 */
class WebsessionResourceTest {

	@Test
	void deleteEndsTheListedWebsession() {
		final WebsessionResource resource = InjectorHolder.getInjector().getInstance(WebsessionResource.class);
		// a web session as the REST API's own tasks register one
		final String id = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).register(new RestfulApiHttpRequest()).getIdentifier();
		@SuppressWarnings("unchecked")
		final List<WebsessionDto> listed = (List<WebsessionDto>) resource.getAll().getEntity();
		assertEquals(1, listed.stream().filter(websession -> id.equals(websession.getId())).count());
		assertEquals(200, resource.getWebsessionById(id).getStatus());

		assertEquals(200, resource.expireWebsession(id).getStatus());
		assertEquals(404, resource.getWebsessionById(id).getStatus());
		assertEquals(404, resource.expireWebsession(id).getStatus());
	}
}
