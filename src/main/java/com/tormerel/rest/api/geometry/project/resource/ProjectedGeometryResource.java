/*
 * Serves GET /projected-geometries, turning the project, geometry and two WKID query parameters
 * into a reprojected point. The two strings are validated first; the first missing one yields 400.
 * Otherwise the injected service produces a PointDto returned with 200, and an UncheckedException
 * becomes an internal-error response from the scoped ResponseFactory.
 */
package com.tormerel.rest.api.geometry.project.resource;

import com.google.inject.Inject;
import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.ScopedBinding;
import com.tormerel.rest.api.geometry.project.IProjectedGeometryRestService;
import com.tormerel.rest.api.geometry.project.dto.PointDto;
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
@Path("/projected-geometries")
@Api(value = "geometry")
public class ProjectedGeometryResource {

    @Context
    private UriInfo uriInfo;

    @Context
    private Request request;

    /**
     * Guice fills this field after construction, so it cannot be used from a constructor or field
     * initializer.
     */
    @Inject
    private IProjectedGeometryRestService service;

    /**
     * Resolved from the global injector when the singleton is constructed, with the ScopedBinding
     * qualifier choosing which ResponseFactory binding is used.
     */
    private final ResponseFactory responseHelper //
            = InjectorHolder.getInjector() //
            .getInstance(Key.get(ResponseFactory.class, ScopedBinding.class));

    /**
     * The WKIDs are primitive ints, so an omitted in_wkid or out_wkid arrives as 0 and is not
     * checked by the validator; a non-numeric value is rejected by JAX-RS before this method runs.
     */
    @GET
    @Produces({"application/gson-json", "application/pjson", "application/xml"})
    @ApiOperation(
            value = "Projects geometry",
            notes = "Projecting a geometry from one coordinate system to another one. "
                    + "Using Esri geometry service configured in the project.",
            response = PointDto.class)
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Successful operation"),
            @ApiResponse(code = 400, message = "Required parameter not found", response = ErrorDto.class),
            @ApiResponse(code = 500, message = "In case an error is detected", response = ErrorDto.class)})
    public Response getProjected( //
            @ApiParam(value = "Project identifier", required = true, example = "oei_loeschwasserfoerderung") //
            @QueryParam("project") String project,
            @ApiParam(
            // Format: Esri REST "geometry" parameter
            value = "JSON geometry (point) string (Esri syntax)", required = true, example = "{x:43859, y:226940}") //
            @QueryParam("geometry") String geometry,
            @ApiParam(value = "Well-known ID (WKID) of input spatial reference. "
                    + "List of identifiers: "
                    + "http://resources.arcgis.com/en/help/arcgis-rest-api/index.html#/Projected_coordinate_systems/02r3000000vt000000/", //
                    required = true, example = "31254") //
            @QueryParam("in_wkid") int in_wkid,
            @ApiParam(value = "Well-known ID (WKID) of output spatial reference", required = true, example = "4326") //
            @QueryParam("out_wkid") int out_wkid) {
        // Only UncheckedException is mapped here; other runtime exceptions, such as a
        // ClassCastException from the operation, propagate to the JAX-RS runtime.
        try {
            Optional<ErrorDto> paramError = ParameterValidatorRequired.validate(project, geometry);
            if (paramError.isPresent()) {
                // Returning here skips the service call, so a bad request never opens a
                // subsession.
                return StandardResponses.errorResponse(Response.Status.BAD_REQUEST, paramError.get());
            }

            PointDto result = service.getProjected(project, geometry, in_wkid, out_wkid);

            return StandardResponses.okWithEntity(result);
        } catch (UncheckedException ex) {
            return responseHelper.internalError(ex);
        }
    }
}
