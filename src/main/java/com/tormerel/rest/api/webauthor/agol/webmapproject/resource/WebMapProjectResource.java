/*
 * Exposes a form-encoded POST endpoint that turns a portal web map into a project. The portal URL
 * and password are checked first. Only if both pass are a Portal and a credential built from the
 * form values and handed to the injected project service, whose result is written as JSON.
 * Validation problems and UncheckedException failures during conversion both come back as
 * responses carrying error details instead of escaping as exceptions.
 */
package com.tormerel.rest.api.webauthor.agol.webmapproject.resource;

import com.google.inject.Inject;
import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.ScopedBindingTwo;
import com.tormerel.rest.api.webauthor.agol.portal.PortalCredentials;
import com.tormerel.rest.api.webauthor.agol.secret.AdminEncryptedValue;
import com.tormerel.rest.api.webauthor.agol.webmapproject.service.WebMapProjectService;
import com.tormerel.rest.api.webauthor.agol.webmapproject.service.dto.ProjectDto;
import com.tormerel.rest.response.ResponseFactory;
import com.tormerel.rest.response.WebOfficeResponses;
import com.tormerel.rest.response.dto.ErrorDto;
import com.tormerel.weboffice.portalapi.Portal;
import com.tormerel.weboffice.portalapi.security.UserCredential;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.Optional;

import javax.inject.Singleton;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Response;

@Singleton
@Path("/webauthor/projects-from-agol-webmaps")
@Api(tags = { "webauthor - agol webmaps to projects" })
public class WebMapProjectResource implements PortalCredentials
{
	// Field-injected, so it is only usable after the injector has populated this instance.
	@Inject
	private WebMapProjectService projectService;

	// Looked up once at construction from the global injector, using the ResponseFactory binding
	// qualified by ScopedBindingTwo.
	private final ResponseFactory responseFactory = InjectorHolder.getInjector().getInstance(Key.get(ResponseFactory.class, ScopedBindingTwo.class));

	@POST
	@Consumes("application/x-www-form-urlencoded")
	@Produces({ "application/pjson", "application/gson-json", "application/xml" })
	@ApiOperation(value = "Converts web map to project", notes = "Creating new WebOffice project from given web map")
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "successful operation", response = ProjectDto.class),
			@ApiResponse(code = 400, message = "Invalid parameters"),
			@ApiResponse(code = 500, message = "In case of an error", response = ErrorDto.class) })
	public Response convert(
			@ApiParam(value = "Web map identifier", example = "2e2a9cc20ac24be88ece482124496592", required = true) @FormParam("webmap_id") String webmapId,
			@ApiParam(value = "Portal URL", example = "https://www.arcgis.com", required = true) @FormParam("portal_url") String portalUrl,
			@ApiParam("User") @FormParam("portal_username") String portalUsername,
			@ApiParam(value = "Password. Encrypted using WEBOFFICE_ADMIN environment.", type = "string", format = "password") @FormParam("portal_password") AdminEncryptedValue portalPassword)
	{
		// Null means the request passed validation; any non-null value is returned as is.
		final Response errorResponse = validateRequest(portalUrl, portalPassword);
		// orElseGet runs the conversion lazily, so no portal call is made when validation has
		// already produced an error.
		return Optional.ofNullable(errorResponse)
				.orElseGet(() -> convertWebMap(webmapId, PortalCredentials.newPortal(portalUrl),
						PortalCredentials.createCredential(portalUsername, portalPassword)));
	}

	private static Response validateRequest(final String portalUrl, final AdminEncryptedValue portalPassword)
	{
		// The URL is checked before the password, so a request with both wrong reports only the
		// URL problem. The username is not checked here at all.
		Optional<ErrorDto> result = PortalCredentials.validatePortalUrl(portalUrl);
		if (result.isPresent())
		{
			return errorResponse(result.get());
		}

		result = PortalCredentials.validatePassword(portalPassword);
		if (result.isPresent())
		{
			return errorResponse(result.get());
		}

		return null;
	}

	private Response convertWebMap(final String webmapId, final Portal portal, final UserCredential credential)
	{
		try
		{
			return WebOfficeResponses.json(projectService.convert(webmapId, portal, credential));
		}
		catch (final UncheckedException e)
		{
			// Only UncheckedException is turned into an error response, with the message language
			// set to English; other runtime exceptions propagate to the framework.
			return responseFactory.error(e, "EN");
		}
	}

	private static Response errorResponse(final ErrorDto errorDetails)
	{
		return WebOfficeResponses.withStatus(Response.Status.OK, errorDetails);
	}
}
