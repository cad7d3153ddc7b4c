/*
 * Answers GET /nearest-features by validating the query parameters, asking the injected
 * INearestFeaturesRestService for the closest feature, and turning the outcome into a response.
 * The validators in this package each return an Optional ErrorDto; the first one present becomes a
 * 400, an empty service result becomes a 404, and any exception is passed to a scoped
 * ResponseFactory, which builds the 500 response.
 */
package com.tormerel.rest.api.analysis.spatial.nearest.resource;

import com.google.inject.Inject;
import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.annotation.ScopedBinding;
import com.tormerel.rest.api.analysis.spatial.nearest.INearestFeaturesRestService;
import com.tormerel.rest.api.analysis.spatial.nearest.dto.FeatureDto;
import com.tormerel.rest.response.ResponseFactory;
import com.tormerel.rest.response.StandardResponses;
import com.tormerel.rest.response.dto.ErrorDto;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.Optional;
import java.util.stream.Stream;

import javax.inject.Singleton;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Api(tags = "spatial analysis")
@Path("/nearest-features")
@Singleton
public class NearestFeaturesResource {

    @Context
    private UriInfo uriInfo;

    @Context
    private Request request;

    @Inject
    private INearestFeaturesRestService service;

    /**
     * Looked up from the global injector while the instance is being constructed, so the injector
     * must already be built by the time the JAX-RS runtime creates this singleton.
     */
    private final ResponseFactory exceptionHandler =
        InjectorHolder.getInjector().getInstance(Key.get(ResponseFactory.class, ScopedBinding.class));

    public NearestFeaturesResource() {
    }

    /**
     * maxCount and searchCutoff are primitive ints, so when either query parameter is absent
     * JAX-RS passes 0; an absent maxCount therefore fails validation, and an absent searchCutoff
     * reaches the service as 0.
     */
    @GET
    @Produces({"application/gson-json", "application/pjson", "application/xml"})
    @ApiOperation(
        value = "Finds nearest features",
        notes = "Nearest features using setting configured in the project",
        response = FeatureDto.class
    )
    @ApiResponses({
        @ApiResponse(code = 200, message = "Successful operation"),
        @ApiResponse(code = 400, message = "Required parameter not found or value of the max count parameter is other than 1.", response = ErrorDto.class),
        @ApiResponse(code = 404, message = "No feature found"),
        @ApiResponse(code = 500, message = "In case an error is detected", response = ErrorDto.class)
    })
    public Response getNearest(@ApiParam(value = "Project identifier", required = true, example = "oei_loeschwasserfoerderung") @QueryParam("project") String project,
                               @ApiParam(value = "JSON geometry (point) string (Esri syntax)", required = true, example = "{x:77417.70685965646, y: 226011.90755085988}") @QueryParam("analysisGeometry") String analysisGeometry,
                               @ApiParam(value = "External call identifier as configured in the project", required = true, example = "ly_water") @QueryParam("nearLayer") String nearLayer,
                               @ApiParam(value = "Maximum number of nearest location to be found", required = true, example = "1") @QueryParam("maxCount") int maxCount,
                               @ApiParam(value = "Maximum range to search for nearest location", required = false, example = "10") @QueryParam("searchCutoff") int searchCutoff) {
        try {
            // Both validators run while the stream is built, because Stream.of evaluates its
            // arguments eagerly; findFirst then makes the required-parameter error win. For
            // example, a blank project together with maxCount=5 reports only the missing project.
            Optional<ErrorDto> errorDto = Stream.of(
                ParameterValidatorRequired.validate(project, analysisGeometry, nearLayer),
                ParameterValidatorMaxCount.validate(maxCount)
            )
                .filter(Optional::isPresent)
                .map(Optional::get)
                .findFirst();
            if (errorDto.isPresent()) {
                return StandardResponses.errorResponse(Response.Status.BAD_REQUEST, errorDto.get());
            }
            // Reached only when project, analysisGeometry and nearLayer are non-blank and maxCount
            // is exactly 1.
            Optional<FeatureDto> feature = this.service.getClosestTo(project, analysisGeometry, nearLayer, maxCount, searchCutoff);
            if (feature.isPresent()) {
                return StandardResponses.okWithEntity(feature.get());
            } else {
                return StandardResponses.notFound;
            }
        } catch (Exception e) {
            // Catches everything thrown above, including failures during validation and inside the
            // service, so no exception escapes this endpoint.
            return this.exceptionHandler.internalError(e);
        }
    }

}
