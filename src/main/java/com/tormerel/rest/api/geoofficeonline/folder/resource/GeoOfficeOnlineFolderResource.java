/*
 * Exposes a REST collection for creating and listing folders on a GeoOffice Online service, taking
 * connection details from query parameters on every call. Each handler first builds a
 * ConnectionInfo and runs ConnectionValidator. When the validator reports a problem, the handler
 * returns 400 with its ErrorDto; otherwise it delegates to the injected folder service. Service
 * results become status codes here: 201 or 303 for creation, 200 or 204 for listing. Any exception
 * thrown along the way is caught and rendered as a 500 by the scoped ResponseFactory.
 */
package com.tormerel.rest.api.geoofficeonline.folder.resource;

import com.google.inject.Inject;
import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.annotation.ScopedBinding;
import com.tormerel.rest.api.geoofficeonline.ConnectionInfo;
import com.tormerel.rest.api.geoofficeonline.ConnectionValidator;
import com.tormerel.rest.api.geoofficeonline.folder.service.GeoOfficeOnlineFolderService;
import com.tormerel.rest.api.geoofficeonline.folder.service.dto.GeoOfficeOnlineFolderDto;
import com.tormerel.rest.response.ResponseFactory;
import com.tormerel.rest.response.StandardResponses;
import com.tormerel.rest.response.dto.ErrorDto;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.List;
import java.util.Optional;

import javax.inject.Singleton;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Singleton
@Path("/geooffice-online-folders")
@Api(value = "geooffice online - folders")
public class GeoOfficeOnlineFolderResource {

    /**
     * On a singleton resource, JAX-RS fills this field with a proxy that resolves to the UriInfo
     * of the request being served, so the Location URIs built below use the current request's
     * path.
     */
    @Context
    private UriInfo uriInfo;
    @Context
    private Request request;
    @Inject
    private GeoOfficeOnlineFolderService service;
    private final ResponseFactory exceptionHandler = InjectorHolder.getInjector().getInstance(
            Key.get(ResponseFactory.class, ScopedBinding.class));

    /**
     * Creates a folder for the given connection. The created folder is returned within an HTTP 201 message
     * (created). In case the folder already exists, an HTTP 303 (see other) message is returned.
     */
    @POST
    @Produces({"application/gson-json", "application/pjson"})
    @ApiOperation(value = "Create folder",
            notes = "Create new folder",
            response = GeoOfficeOnlineFolderDto.class)
    @ApiResponses(value = {
            @ApiResponse(code = 201, message = "Successfully created", response = GeoOfficeOnlineFolderDto.class),
            @ApiResponse(code = 303, message = "Folder already exists"),
            @ApiResponse(code = 500, message = "In case an error is detected", response = ErrorDto.class)})
    public Response createFolder(
            @ApiParam(value = "Base URL (GeoService)", required = true, example = "https://geoservice.example")
            @QueryParam("baseUrl") String baseUrl,
            @ApiParam(value = "Username", required = true, example = "max.mustermann")
            @QueryParam("user") String user,
            @ApiParam(value = "Password (encrypted using WEBOFFICE_UMDB environment)",
                    required = true, example = "mypassword")
            @QueryParam("password") String password,
            @ApiParam(value = "Folder name", required = true, example = "MyFolder")
            @QueryParam("folder") String folderName) {
        try {
            // Validation runs before any remote call; a present ErrorDto short-circuits to 400 and
            // the service is never contacted.
            Optional<ErrorDto> errorDto = ConnectionValidator.validate(new ConnectionInfo(baseUrl, user, password));
            if (errorDto.isPresent()) {
                return StandardResponses.errorResponse(Response.Status.BAD_REQUEST, errorDto.get());
            } else {
                GeoOfficeOnlineFolderDto dto =
                        service.createFolder(new ConnectionInfo(baseUrl, user, password), folderName);
                // A folderId of 0 from the service is answered with 303 pointing at this
                // collection's own absolute path and no body, which the method contract describes
                // as the folder already existing.
                if (dto.folderId == 0) {
                    return Response
                            .seeOther(uriInfo.getAbsolutePathBuilder().build())
                            .build();
                }
                // Otherwise the new id is appended to the request path for the Location header: a
                // POST to .../geooffice-online-folders that yields folderId 42 gives
                // .../geooffice-online-folders/42, and the DTO is sent as the body.
                return Response
                        .created(uriInfo.getAbsolutePathBuilder().path(String.valueOf(dto.folderId)).build())
                        .entity(dto)
                        .build();
            }
        } catch (Exception e) {
            // Catches everything, including runtime failures from validation or the service, so
            // clients get a 500 built by the ResponseFactory rather than the container's default
            // error.
            return exceptionHandler.internalError(e);
        }
    }

    /**
     * Gets a list with all folders which are available for the specified user. If no folders are found, a HTTP 204
     * (no content) message will be returned.
     *
     * @return response containing all available folders for the specified user
     */
    @GET
    @Produces({"application/gson-json", "application/pjson"})
    @ApiOperation(value = "Gets folders",
            notes = "Get folders",
            response = GeoOfficeOnlineFolderDto.class,
            responseContainer = "List")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Successful operation", response = GeoOfficeOnlineFolderDto.class,
                    responseContainer = "List"),
            @ApiResponse(code = 204, message = "No folders found"),
            @ApiResponse(code = 500, message = "In case an error is detected", response = ErrorDto.class)})
    public Response getFolders(
            @ApiParam(value = "Base URL (GeoService)", required = true, example = "https://geoservice.example")
            @QueryParam("baseUrl") String baseUrl,
            @ApiParam(value = "Username", required = true, example = "max.mustermann")
            @QueryParam("user") String user,
            @ApiParam(value = "Password (encrypted using WEBOFFICE_UMDB environment)",
                    required = true, example = "mypassword")
            @QueryParam("password") String password) {
        try {
            // Built once and shared by validation and the service call.
            ConnectionInfo connectionInfo = new ConnectionInfo(baseUrl, user, password);
            Optional<ErrorDto> errorDto = ConnectionValidator.validate(connectionInfo);
            if (errorDto.isPresent()) {
                return StandardResponses.errorResponse(Response.Status.BAD_REQUEST, errorDto.get());
            } else {
                List<GeoOfficeOnlineFolderDto> result = service.getFolders(connectionInfo);
                // An empty list maps to 204 with no body; a non-empty list maps to 200 with the
                // list serialized as GeoOfficeOnlineFolderDto elements.
                if (result.isEmpty()) {
                    return StandardResponses.noContent;
                } else {
                    return StandardResponses.okWithList(result, GeoOfficeOnlineFolderDto.class);
                }
            }
        } catch (Exception e) {
            // Same catch-all as in createFolder: any exception becomes a 500.
            return exceptionHandler.internalError(e);
        }
    }
}
