/*
 * Serves a GET endpoint that returns the elevation at one point of a project, with the project
 * name and an Esri point JSON passed as query parameters, so the JSON has to be URL-encoded by the
 * caller. Both parameters go through ParameterValidatorRequired; a reported error becomes a 400
 * carrying the ErrorDto, and only otherwise does the injected ITerrainPointRestService run the
 * lookup. A present DTO is returned with a 200 and an empty one with the shared notFound response.
 * An UncheckedException thrown anywhere in the try becomes an internal-error response from the
 * scoped ResponseFactory. The flow matches the elevation profile resource except for the HTTP
 * method, the parameter source and the expected geometry type.
 */
package com.tormerel.rest.api.terrain.point.resource;

import com.google.inject.Inject;
import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.ScopedBinding;
import com.tormerel.rest.api.terrain.ParameterValidatorRequired;
import com.tormerel.rest.api.terrain.point.ITerrainPointRestService;
import com.tormerel.rest.api.terrain.point.dto.TerrainPointDto;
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
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Singleton
@Path("/terrain-points")
@Api("spatial data")
public class TerrainPointResource
{
	@Context
	private UriInfo uriInfo;
	@Context
	private Request request;

	@Inject
	private ITerrainPointRestService pointService;

	/**
	 * Fetched from the global injector with the ScopedBinding qualifier at construction, so
	 * InjectorHolder must already be initialised when this singleton is created.
	 */
	private final ResponseFactory errorHandler =
			InjectorHolder.getInjector().getInstance(Key.get(ResponseFactory.class, ScopedBinding.class));

	@GET
	@Produces({ "application/gson-json", "application/pjson", "application/xml" })
	@ApiOperation(value = "Gets 3D terrain point",
			notes = "Using terrain description from the configured project",
			response = TerrainPointDto.class)
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Successful operation"),
			@ApiResponse(code = 400, message = "Required parameter not found", response = ErrorDto.class),
			@ApiResponse(code = 404, message = "3D data not available"),
			@ApiResponse(code = 500, message = "In case an error is detected", response = ErrorDto.class) })
	public Response getTerrainPointByProject(
			@ApiParam(value = "Project identifier", example = "oei_loeschwasserfoerderung", required = true)
			@QueryParam("project") String project,
			@ApiParam(value = "JSON geometry (point) string (Esri syntax)",
					example = "{x:77417.70685965646,y:226011.90755085988}",
					required = true)
			@QueryParam("geometry") String geometry)
	{
		try
		{
			// Runs before the service so that a missing project or geometry never reaches the
			// session and parsing code.
			Optional<ErrorDto> validationError = ParameterValidatorRequired.validate(project, geometry);
			if (validationError.isPresent())
			{
				return StandardResponses.errorResponse(Response.Status.BAD_REQUEST, validationError.get());
			}

			Optional<TerrainPointDto> posResponse = pointService.getTerrainPoint(project, geometry);
			// The service returns empty when the ResultBuilder finds nothing or the result has no
			// first value; both cases are answered with the shared notFound response, listed above
			// as 404.
			return posResponse.isPresent() ? StandardResponses.okWithEntity(posResponse.get()) : StandardResponses.notFound;
		}
		catch (UncheckedException ex)
		{
			// Only UncheckedException is mapped to a 500 here; exceptions of other types thrown
			// during the lookup are not caught by this method.
			return this.errorHandler.internalError(ex);
		}
	}
}
