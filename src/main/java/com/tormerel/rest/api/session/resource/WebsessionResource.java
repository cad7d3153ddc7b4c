/*
 * Exposes web sessions over JAX-RS under /websessions, with endpoints to read one by identifier,
 * list all, and expire one. Each endpoint hands its work to the injected web-session service and
 * turns the result into a Response. A missing session, or one that could not be expired, becomes
 * the shared 404. All three endpoints carry the marker that limits them to calls from the Swagger
 * UI.
 */
package com.tormerel.rest.api.session.resource;

import com.google.inject.Inject;
import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.annotation.ScopedBinding;
import com.tormerel.rest.api.project.dto.Project;
import com.tormerel.rest.api.session.IWebsessionRestService;
import com.tormerel.rest.api.session.dto.WebsessionDto;
import com.tormerel.rest.filter.aaa.AccessibleFromSwaggerUi;
import com.tormerel.rest.response.ResponseFactory;
import com.tormerel.rest.response.StandardResponses;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;

import java.util.ArrayList;

import javax.inject.Singleton;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Singleton
@Path("/websessions")
@Api(tags = { "session management" }, authorizations = {@Authorization("Accessible from Swagger UI only")})
public class WebsessionResource {

	@Context
	private UriInfo uriInfo;

	@Context
	private HttpHeaders headers;

	@Context
	private HttpServletRequest request;

	// Every endpoint delegates to this service, so it must be injected before any request is
	// handled.
	@Inject
	private IWebsessionRestService service;

	// Resolved from the global injector with the ScopedBinding qualifier when the instance is
	// built, not by field injection, and used only for the delete endpoint's success response.
	private final ResponseFactory responseHelper = InjectorHolder.getInjector().getInstance(Key.get(ResponseFactory.class, ScopedBinding.class));

	// The identifier is passed through unchanged, with no format check here.
	@Path("{websessionId}")
	@GET
	@Produces({"application/pjson", "application/gson-json", "application/xml"})
	@ApiOperation(value = "Gets web session", notes = "Active web session", response = Project.class)
	@ApiResponses(value = { @ApiResponse(code = 200, message = "successful operation"),
			@ApiResponse(code = 403, message = "unsecure call. allowed only from the Swagger UI"), @ApiResponse(code = 404, message = "web session does not exist") })
	@AccessibleFromSwaggerUi
	public Response getWebsessionById(
			@ApiParam(value = "Web session identifier", example = "6F76B6F67C5EC83CF75D71E3C58F37D1") @PathParam("websessionId") final String websessionId) {
		// A present DTO becomes a 200 carrying the entity; an empty Optional falls back to the
		// shared notFound response, which orElseGet supplies lazily.
		return service.getWebsession(websessionId).map(StandardResponses::okWithEntity).orElseGet(() -> StandardResponses.notFound);
	}

	@GET
	@Produces({"application/pjson", "application/gson-json", "application/xml"})
	@ApiOperation(value = "Gets all active web sessions", notes = "All web (servlet) sessions", response = WebsessionDto.class, responseContainer = "List")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "successful operation"),
			@ApiResponse(code = 403, message = "unsecure call. allowed only from the Swagger UI") })
	@AccessibleFromSwaggerUi
	public Response getAll() {
		// Copies the service result into a new ArrayList and passes it along with
		// WebsessionDto.class as the element type.
		return StandardResponses.okWithList(new ArrayList<>(service.getAll()), WebsessionDto.class);
	}

	@Path("{websessionId}")
	@DELETE
	@Produces({"application/pjson", "application/gson-json", "application/xml"})
	@ApiOperation(value = "Expires web session", notes = "Active web session", response = Project.class)
	@ApiResponses(value = { @ApiResponse(code = 200, message = "successful operation"),
			@ApiResponse(code = 403, message = "unsecure call. allowed only from the Swagger UI"), @ApiResponse(code = 404, message = "web session does not exist or could not expire")})
	@AccessibleFromSwaggerUi
	public Response expireWebsession(
			@ApiParam(value = "Web session identifier", example = "6F76B6F67C5EC83CF75D71E3C58F37D1") @PathParam("websessionId") final String websessionId) {
		// The service returns a boolean, and false stands for both an unknown identifier and a
		// failed expiry, so the client gets the same 404 either way.
		return service.expireWebsession(websessionId) ? responseHelper.ok() : StandardResponses.notFound;
	}

}
