/*
 * Serves a POST endpoint that builds a 3D terrain profile from a project name and an Esri polyline
 * JSON, both sent as form fields. The two fields are checked by ParameterValidatorRequired before
 * anything else, then passed to the injected IElevationProfileRestService. A present profile is
 * returned with a 200, an empty one with the shared not-found response, and an UncheckedException
 * from validation or the service becomes an internal-error response from the scoped
 * ResponseFactory. The class is a singleton, so the service and response factory are shared across
 * requests.
 */
package com.tormerel.rest.api.terrain.elevation.profile.resource;

import com.google.inject.Inject;
import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.ScopedBinding;
import com.tormerel.rest.api.terrain.ParameterValidatorRequired;
import com.tormerel.rest.api.terrain.elevation.profile.IElevationProfileRestService;
import com.tormerel.rest.api.terrain.elevation.profile.dto.ElevationProfileDto;
import com.tormerel.rest.response.ResponseFactory;
import com.tormerel.rest.response.StandardResponses;
import com.tormerel.rest.response.dto.ErrorDto;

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
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Singleton
@Path("/terrain-elevation-profiles")
@Api("spatial data")
public class ElevationProfileResource
{
	@Context
	private UriInfo uriInfo;
	@Context
	private Request request;

	@Inject
	private IElevationProfileRestService profileService;

	/**
	 * Taken from the global injector with the ScopedBinding qualifier when the instance is
	 * constructed, not by field injection, so InjectorHolder must already hold an injector when
	 * the resource is created.
	 */
	private final ResponseFactory errorHandler =
			InjectorHolder.getInjector().getInstance(Key.get(ResponseFactory.class, ScopedBinding.class));

	@POST
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@Produces({ "application/pjson", "application/gson-json", "application/xml" })
	@ApiOperation(value = "Creates 3D terrain profile",
			notes = "Using terrain description from the configured project",
			response = ElevationProfileDto.class)
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Successful operation"),
			@ApiResponse(code = 400, message = "Required parameter not found", response = ErrorDto.class),
			@ApiResponse(code = 404, message = "3D data not available"),
			@ApiResponse(code = 500, message = "In case an error is detected", response = ErrorDto.class) })
	public Response createProfile(
			@ApiParam(value = "Project identifier", example = "oei_loeschwasserfoerderung", required = true)
			@FormParam("project") String project,
			@ApiParam(value = "JSON geometry (polyline) string (Esri syntax)",
					example = "{'paths':[{'points':"
							+ "[{'doubles':[77417.70685965646,226011.90755085988]},"
							+ "{'doubles':[77461.36319696913,226078.05351648515]},"
							+ "{'doubles':[77477.23822871919,226121.04839414154]},"
							+ "{'doubles':[77413.07664206269,226085.32957270392]},"
							+ "{'doubles':[77375.3734416563,226050.27221092253]},"
							+ "{'doubles':[77370.74322406252,226066.1472426726]},"
							+ "{'doubles':[77351.5608940312,226078.71497614137]},"
							+ "{'doubles':[77336.34732193738,226096.57438686021]},"
							+ "{'doubles':[77323.11812881233,226141.5536434854]},"
							+ "{'doubles':[77314.51915328106,226161.39743317297]},"
							+ "{'doubles':[77297.98266187473,226173.96516664175]},"
							+ "{'doubles':[77295.33682324973,226189.84019839182]},"
							+ "{'doubles':[77300.62850049975,226211.00690739191]}]}],"
							+ "'hasZ':false}",
					required = true)
			@FormParam("geometry") String geometry)
	{
		try
		{
			// Validating first means the service never sees a missing parameter; a present
			// ErrorDto is sent back as the 400 body.
			Optional<ErrorDto> validationError = ParameterValidatorRequired.validate(project, geometry);
			if (validationError.isPresent())
			{
				return StandardResponses.errorResponse(Response.Status.BAD_REQUEST, validationError.get());
			}

			Optional<ElevationProfileDto> profile = profileService.getProfile(project, geometry);
			// An empty Optional from the service is answered with the shared notFound response,
			// which the ApiResponses above list as 404.
			return profile.isPresent() ? StandardResponses.okWithEntity(profile.get()) : StandardResponses.notFound;
		}
		catch (UncheckedException ex)
		{
			// Only UncheckedException is turned into a 500 here; other runtime exceptions leave
			// this method unhandled.
			return this.errorHandler.internalError(ex);
		}
	}
}
