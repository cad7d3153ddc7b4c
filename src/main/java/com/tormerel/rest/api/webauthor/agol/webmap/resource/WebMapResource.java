/*
 * JAX-RS singleton that lists, fetches, creates and updates web maps in an ArcGIS portal. Each
 * endpoint first validates the portal credentials through PortalCredentials; if that yields an
 * ErrorDto, it is returned with status 200 and the portal is never contacted. Otherwise the
 * endpoint obtains the inner agol web map resource from the ResourceContext and calls its
 * validatePassword with the shared response factory. It then calls that resource with the
 * decrypted password and translates the inner Response: successful results are re-serialized, a
 * no-content list becomes an empty list, and failures are folded into an ErrorDto sent with status
 * 200.
 */
package com.tormerel.rest.api.webauthor.agol.webmap.resource;

import static com.tormerel.rest.response.WebOfficeResponses.json;
import static com.tormerel.rest.response.WebOfficeResponses.jsonWithLocation;
import static com.tormerel.rest.response.WebOfficeResponses.withStatus;

import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.annotation.ScopedBindingTwo;
import com.tormerel.rest.api.IDtoSerializableAsJson;
import com.tormerel.rest.api.agol.webmap.service.dto.WebMapDto;
import com.tormerel.rest.api.webauthor.agol.portal.PortalCredentials;
import com.tormerel.rest.api.webauthor.agol.secret.AdminEncryptedValue;
import com.tormerel.rest.api.webauthor.agol.webmap.service.dto.WebMapsDto;
import com.tormerel.rest.api.webauthor.agol.webmap.service.dto.WebMapsDtoFactory;
import com.tormerel.rest.response.ResponseFactory;
import com.tormerel.rest.response.dto.ErrorDto;
import com.tormerel.rest.response.dto.ResponseDto;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.ResponseHeader;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Singleton;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.container.ResourceContext;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Singleton
@Path("/webauthor/agol-webmaps")
@Api(tags = { "webauthor - agol web maps" })
public class WebMapResource implements PortalCredentials {
    // Injected by the JAX-RS runtime and read on every delegation to look up the inner web map
    // resource.
    @Context
    private ResourceContext resourceContext;
    // Resolved once from the Guice injector under the ScopedBindingTwo qualifier when the
    // singleton is built. It supplies the success body for updates and is passed to the inner
    // resource on every lookup.
    private final ResponseFactory responseHandler = InjectorHolder.getInjector().getInstance(Key.get(ResponseFactory.class, ScopedBindingTwo.class));

    @GET
    @Produces({ "application/pjson", "application/gson-json", "application/xml" })
    @ApiOperation(value = "Gets web maps of the user", notes = "Getting all web maps stored in ArcGIS Online for given user")
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "successful operation (including case when there are no web maps there)", response = WebMapsDto.class),
        @ApiResponse(code = 400, message = "Invalid parameters"),
        @ApiResponse(code = 500, message = "In case of an error", response = ErrorDto.class) })
    public Response getWebMaps(
            @ApiParam(value = "Portal URL", required = true, example = "http://www.arcgis.com") @QueryParam("portal_url") String portalUrl,
            @ApiParam(value = "User") @QueryParam("portal_username") String username,
            @ApiParam(value = "Password. Encrypted using WEBOFFICE_ADMIN environment.", type = "string", format = "password") @QueryParam("portal_password") AdminEncryptedValue password) {
        // validateCredentials yields an ErrorDto when the credentials fail validation. orElseGet
        // runs only when it is empty, so the portal is queried and the password decrypted only for
        // valid input.
        return PortalCredentials.validateCredentials(portalUrl, username, password)
            .map(WebMapResource::errorResponse)
            .orElseGet(
                () -> webMapsResponse(getResource().listWebMaps(portalUrl, username, PortalCredentials.decryptPassword(password))));
    }

    @GET
    @Path("{webMapId}")
    @Produces({ "application/pjson", "application/gson-json", "application/xml" })
    @ApiOperation(value = "Gets web map by identifier", notes = "Getting the web map for given user by the identifier")
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "successful operation", response = WebMapDto.class),
        @ApiResponse(code = 400, message = "Invalid parameters"),
        @ApiResponse(code = 404, message = "Web map not found"),
        @ApiResponse(code = 500, message = "In case of an error", response = ErrorDto.class) })
    public Response getWebMapById(
            @ApiParam(value = "Identifier", required = true, example = "2e2a9cc20ac24be88ece482124496592") @PathParam("webMapId") String webMapId,
            @ApiParam(value = "Portal URL", required = true, example = "http://www.arcgis.com") @QueryParam("portal_url") String portalUrl,
            @ApiParam(value = "User") @QueryParam("portal_username") String username,
            @ApiParam(value = "Password. Encrypted using WEBOFFICE_ADMIN environment.", type = "string", format = "password") @QueryParam("portal_password") AdminEncryptedValue password) {
        // Unlike the other endpoints, this checks only the portal URL and the password, not the
        // user name. validateUrlAndPassword returns null when both pass, and Optional.ofNullable
        // turns that null into the fetch branch.
        return Optional.ofNullable(validateUrlAndPassword(portalUrl, password))
            .orElseGet(() -> webMapResponse(
                    getResource().getWebMap(webMapId, portalUrl, username, PortalCredentials.decryptPassword(password))));
    }

    @POST
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @Produces({ "application/pjson", "application/gson-json", "application/xml" })
    @ApiOperation(value = "Creates web map", notes = "Creating new web map for given user of loaded project")
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "successful operation (URL of created web map can be found in the Location header)", responseHeaders = { @ResponseHeader(name = "Location", description = "URL of created web map") }),
        @ApiResponse(code = 400, message = "Invalid parameters"),
        @ApiResponse(code = 500, message = "In case of an error", response = ErrorDto.class) })
    public Response createWebMap(
            @FormParam("title") String title,
            @ApiParam(value = "Tags (Words or short phrases that describe the specific item. Separate with commas)") @FormParam("tags") String tags,
            @ApiParam(value = "Description (An item description less than 64 Kb)") @FormParam("description") String description,
            @ApiParam(value = "Summary (Snippet or summary for the item. Limit this brief descriptive text to 250 characters.)") @FormParam("summary") String summary,
            @FormParam("folder") String folder,
            @ApiParam(value = "Project (must be loaded in the application)", required = true, example = "WebOffice_SampleProject") @FormParam("project") String project,
            @FormParam("mapview") String mapview,
            @ApiParam(value = "Portal URL", required = true, example = "http://www.arcgis.com") @FormParam("portal_url") String portalUrl,
            @ApiParam(value = "User") @FormParam("portal_username") String username,
            @ApiParam(value = "Password. Encrypted using WEBOFFICE_ADMIN environment.", type = "string", format = "password") @FormParam("portal_password") AdminEncryptedValue password) {
        // Uses the same lazy validate-then-delegate pattern. Folder and mapview are passed through
        // unchanged, and only a CREATED status from the inner call produces the Location response.
        return PortalCredentials.validateCredentials(portalUrl, username, password)
            .map(WebMapResource::errorResponse)
            .orElseGet(() -> createdResponse(getResource().createWebMapInPortal(title, tags, description, summary, folder,
                                project, mapview, portalUrl, username, PortalCredentials.decryptPassword(password))));
    }

    @PUT
    @Path("{webMapId}")
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    @Produces({ "application/pjson", "application/gson-json", "application/xml" })
    @ApiOperation(value = "Updates web map", notes = "Updating existing web map for given user")
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "successful operation"),
        @ApiResponse(code = 400, message = "Invalid parameters"),
        @ApiResponse(code = 500, message = "In case of an error", response = ErrorDto.class) })
    public Response updateWebMap(
            @ApiParam(value = "Identifier", required = true, example = "2e2a9cc20ac24be88ece482124496592") @PathParam("webMapId") String webMapId,
            @FormParam("title") String title,
            @ApiParam(value = "Tags (Words or short phrases that describe the specific item. Separate with commas)") @FormParam("tags") String tags,
            @ApiParam(value = "Description (An item description less than 64 Kb)") @FormParam("description") String description,
            @ApiParam(value = "Summary (Snippet or summary for the item. Limit this brief descriptive text to 250 characters.)") @FormParam("summary") String summary,
            @ApiParam(value = "Project", required = true, example = "WebOffice_SampleProject") @FormParam("project") String project,
            @FormParam("mapview") String mapview,
            @ApiParam(value = "Portal URL", required = true, example = "http://www.arcgis.com") @FormParam("portal_url") String portalUrl,
            @ApiParam(value = "User") @FormParam("portal_username") String username,
            @ApiParam(value = "Password. Encrypted using WEBOFFICE_ADMIN environment.", type = "string", format = "password") @FormParam("portal_password") AdminEncryptedValue password) {
        // Follows the same pattern as create and forwards the web map id from the path. A
        // successful update answers with the response factory's ok response instead of the inner
        // entity.
        return PortalCredentials.validateCredentials(portalUrl, username, password)
            .map(WebMapResource::errorResponse)
            .orElseGet(() -> updatedResponse(
                    getResource().updateWebMapInPortal(webMapId, title, tags, description, summary, project,
                            mapview, portalUrl, username, PortalCredentials.decryptPassword(password))));
    }

    private static Response webMapsResponse(final Response response) {
        // Order matters here. A 200 without an embedded error is mapped first; a 204 is then
        // treated as no web maps and answered with an empty list instead of an error.
        if (isSuccess(response)) {
            return toWebMapsResponse(response);
        }
        if (isNoContent(response)) {
            return emptyWebMapsResponse();
        }
        return toErrorResponse(response);
    }

    private static Response webMapResponse(final Response response) {
        // There is no 204 branch here. A missing web map ends in toErrorResponse; for example, a
        // 404 with a non-ErrorDto entity becomes unknown_error with the text status: 404.
        if (isSuccess(response)) {
            return toWebMapResponse(response);
        }
        return toErrorResponse(response);
    }

    private static Response createdResponse(final Response response) {
        // Only CREATED counts as success; any other status, including OK, goes through
        // toErrorResponse.
        if (response.getStatusInfo() == Response.Status.CREATED) {
            return createdWithLocation(response);
        }
        return toErrorResponse(response);
    }

    private Response updatedResponse(final Response response) {
        if (isSuccess(response)) {
            return noContentResponse();
        }
        return toErrorResponse(response);
    }

    private static boolean isSuccess(final Response response) {
        // The inner resource can answer 200 while carrying an ErrorDto inside a ResponseDto, so
        // the status alone is not enough to decide success.
        return (response.getStatusInfo() == Response.Status.OK) && !hasError(response);
    }

    private static boolean isNoContent(final Response response) {
        return response.getStatusInfo() == Response.Status.NO_CONTENT;
    }

    private static Response toWebMapsResponse(final Response response) {
        // Expects the inner entity to be a list of web maps. The raw cast passes it to
        // WebMapsDtoFactory without generic checks, and an entity that is not a List throws
        // ClassCastException.
        return json(WebMapsDtoFactory.create((List) response.getEntity()));
    }

    private static Response emptyWebMapsResponse() {
        // Builds the same body shape as a normal list, only with no entries.
        return json(WebMapsDtoFactory.create(Collections.emptyList()));
    }

    private static Response toErrorResponse(final Response response) {
        // If the inner response already holds an embedded error, it is returned untouched and
        // keeps its own status and headers.
        if (hasError(response)) {
            return response;
        }
        Object entity = response.getEntity();
        // A plain ErrorDto entity is reused. Anything else, including a null entity, is replaced
        // by a generic unknown_error that carries the numeric status.
        if (!(entity instanceof ErrorDto)) {
            entity = new ErrorDto("unknown_error", "status: " + response.getStatus());
        }
        // The error goes out with status 200 and the ErrorDto as its body, the same way
        // errorResponse sends it.
        return withStatus(Response.Status.OK, (ErrorDto) entity);
    }

    private static boolean hasError(final Response response) {
        // A null entity fails the instanceof check, so it counts as having no error.
        return response.getEntity() instanceof ResponseDto
                && ((ResponseDto) response.getEntity()).getErrorDto() != null;
    }

    private static Response toWebMapResponse(final Response response) {
        // Assumes a successful fetch carries a WebMapDto; any other entity type throws
        // ClassCastException.
        return json((WebMapDto) response.getEntity());
    }

    private static Response errorResponse(final ErrorDto dto) {
        // Validation and translated errors are both sent with status 200; only the ErrorDto body
        // signals the failure.
        return withStatus(Response.Status.OK, dto);
    }

    private Response noContentResponse() {
        // Returns the response factory's ok response, and the update's inner entity is dropped.
        return responseHandler.ok();
    }

    private static Response createdWithLocation(final Response response) {
        // Re-serializes the created entity and copies the inner response's Location header; if
        // that header is absent, getHeaderString returns null.
        return jsonWithLocation((IDtoSerializableAsJson) response.getEntity(),
                getLocationHeader(response));
    }

    private static String getLocationHeader(final Response response) {
        return response.getHeaderString("Location");
    }

    private com.tormerel.rest.api.agol.webmap.resource.WebMapResource getResource() {
        // A fresh instance is fetched on each call so that the ResourceContext can initialize the
        // inner resource. validatePassword runs before the resource is returned, and because
        // callers invoke this only inside orElseGet, it happens only after credential validation
        // has passed.
        com.tormerel.rest.api.agol.webmap.resource.WebMapResource resource = resourceContext
            .getResource(com.tormerel.rest.api.agol.webmap.resource.WebMapResource.class);
        resource.validatePassword(responseHandler);
        return resource;
    }

    // Returns an error response for an invalid portal URL or password, otherwise null.
    private static Response validateUrlAndPassword(String portalUrl, AdminEncryptedValue password) {
        // The URL is checked first, so when both the URL and the password are invalid, only the
        // URL error is returned.
        Optional<ErrorDto> portalUrlValidationError = PortalCredentials.validatePortalUrl(portalUrl);
        if (portalUrlValidationError.isPresent()) {
            return errorResponse(portalUrlValidationError.get());
        }
        Optional<ErrorDto> passwordValidationError = PortalCredentials.validatePassword(password);
        if (passwordValidationError.isPresent()) {
            return errorResponse(passwordValidationError.get());
        }
        // null means both checks passed; getWebMapById relies on this to take the fetch branch.
        return null;
    }
}
