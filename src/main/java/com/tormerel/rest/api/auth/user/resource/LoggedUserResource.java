/*
 * Exposes a JAX-RS GET endpoint at /logged-users/{user} that returns the logged user's details for
 * a session id passed as the synergis_jsessionid query parameter. getUser runs its checks in a
 * fixed order: a user management read connection, a supported permission provider, then a session
 * matching the key. The first failing check picks the response: 400, 400 or 401. After that it
 * asks LoggedUserRestService for the user, answering 404 when the Optional is empty and 200 with
 * the entity otherwise. Every helper is static, so none of them reads the injected UriInfo or
 * Request fields.
 */
package com.tormerel.rest.api.auth.user.resource;

import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.sessionmanagement.SessionScope;
import com.tormerel.core.sessionmanagement.websession.SessionFilter;
import com.tormerel.core.sessionmanagement.websession.WebsessionIdFactory;
import com.tormerel.rest.api.auth.LoggedUserRestService;
import com.tormerel.rest.api.auth.user.dto.LoggedUser;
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
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

@Path("/logged-users")
@Api(tags = "authorization")
@Singleton
public class LoggedUserResource {

    @Context
    private UriInfo uriInfo;

    @Context
    private Request request;

    public LoggedUserResource() {
    }

    @GET
    @Path("{user}")
    @Produces({"application/pjson", "application/gson-json", "application/xml"})
    @ApiOperation(
        value = "Gets extended properties of the logged user",
        notes = "Only when using user management",
        response = LoggedUser.class
    )
    @ApiResponses({
        // The two 400 cases share a status and differ only in the ErrorDto code string.
        @ApiResponse(code = 200, message = "Successful operation"),
        @ApiResponse(code = 400, message = "User management not configured or not supported type configured", response = ErrorDto.class),
        @ApiResponse(code = 401, message = "Unauthorized (invalid session identifier)", response = ErrorDto.class),
        @ApiResponse(code = 404, message = "User does not exist")
    })
    public Response getUser(@ApiParam(value = "User identifier (as saved in UM)", required = true, example = "m.mustermann") @PathParam("user") String userId,
                            @ApiParam(value = "Session id", required = true, example = "473bd632-65d2-495b-8838-671f64c2993f") @QueryParam("synergis_jsessionid") String sessionId) {

        // The configuration checks come first, so an unconfigured application answers 400 even
        // when the session id is invalid.
        if (isUserManagementDisabled()) {
            return userManagementNotConfiguredResponse();
        }

        if (isAuthTypeMissing()) {
            return unsupportedTypeResponse();
        }

        // The same query string is converted to a session key here and again for the lookup below.
        if (!isValidSession(WebsessionIdFactory.fromString(sessionId))) {
            return unauthorizedResponse();
        }

        return loggedUserResponse(WebsessionIdFactory.fromString(sessionId), userId);
    }

    /**
     * Only the session key is set on the filter, not the user from the path, so this check ignores
     * which user is requested.
     */
    private static boolean isValidSession(SessionScope key) {
        SessionFilter filter = new SessionFilter();

        return filter.setSessionKey(key).isMatching();
    }

    private static Response unauthorizedResponse() {
        return StandardResponses.errorResponse(Response.Status.UNAUTHORIZED, new ErrorDto("unauthorized", "No valid websession for the user found."));
    }

    /**
     * True when the configured permission provider reports itself as unsupported.
     */
    private static boolean isAuthTypeMissing() {
        return !UserManager.getInstance().getPermissionProvider().isSupported();
    }

    private static Response unsupportedTypeResponse() {
        return StandardResponses.errorResponse(
            Response.Status.BAD_REQUEST,
            new ErrorDto("usermanagement_not_supported_type_configured", "Cannot get the user because there is no supported authentication type configure in the application.")
        );
    }

    /**
     * This is the first check in getUser and decides the usermanagement_not_configured response.
     */
    private static boolean isUserManagementDisabled() {
        // Note the negation: this returns true when no read connection is present.
        return !UserManager.hasReadConnection();
    }

    private static Response userManagementNotConfiguredResponse() {
        return StandardResponses.errorResponse(
            Response.Status.BAD_REQUEST,
            new ErrorDto("usermanagement_not_configured", "Cannot get the user without user management configured in the application."));
    }

    /**
     * Maps the service's Optional: empty gives notFound, present gives an OK response carrying the
     * LoggedUser.
     */
    private static Response loggedUserResponse(SessionScope sessionKey, String userId) {
        Optional<LoggedUser> user = LoggedUserRestService.getInstance().getLoggedUser(sessionKey, userId);
        if (!user.isPresent()) {
            return notFoundResponse();
        }

        return StandardResponses.okWithEntity(user.get());
    }

    private static Response notFoundResponse() {
        // Returns the shared notFound response from StandardResponses, so no ErrorDto body is
        // attached, matching the 404 entry that declares no response type.
        return StandardResponses.notFound;
    }
}
