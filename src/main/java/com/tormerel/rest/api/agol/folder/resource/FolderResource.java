/*
 * Serves GET requests on /agol-folders that list a portal user's folders. The portal URL, user
 * name and password arrive as query parameters and go to the parameter validator first; a
 * validation error becomes a 400 response. Valid parameters are turned into a portal object and a
 * user credential and handed to the folder service. A null or empty list yields the shared
 * no-content response, and otherwise the list is wrapped in an OK response. Any exception along
 * the way is turned into a response by the injected response factory.
 */
package com.tormerel.rest.api.agol.folder.resource;

import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.annotation.ScopedBinding;
import com.tormerel.rest.api.agol.AgolParamValidator;
import com.tormerel.rest.api.agol.folder.service.FolderService;
import com.tormerel.rest.api.agol.folder.service.dto.FolderDto;
import com.tormerel.rest.api.webauthor.agol.portal.PortalCredentials;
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
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import org.apache.commons.collections.CollectionUtils;

@Singleton
@Path(FolderResource.PATH)
@Api(tags = "agol")
public class FolderResource implements PortalCredentials {

  public static final String PATH = "/agol-folders";

  /**
   * The lookup runs when the resource is constructed, so the injector held by InjectorHolder must
   * already exist by then.
   */
  private final ResponseFactory errorHandler = InjectorHolder.getInjector() 
    .getInstance( Key.get( ResponseFactory.class, ScopedBinding.class ) );
  
  public FolderResource() {
  }

  @GET
  @Produces({
    "application/pjson",
    "application/gson-json",
    "application/xml"
  })
  @ApiOperation(
      value = "Gets folders of the user",
      notes = "Getting all folders for given user")
  @ApiResponses(value = {
    @ApiResponse(
        code = 200,
        message = "successful operation",
        response = FolderDto.class,
        responseContainer = "List"),
    @ApiResponse(code = 204, message = "There are no folders in the portal"),
    @ApiResponse(code = 400, message = "Invalid portal parameters"),
    @ApiResponse(code = 500, message = "In case of an error", response = ErrorDto.class)
  })
  public Response getFolders(
      @ApiParam(value = "Portal URL", required = true, example = "http://www.arcgis.com")
      @QueryParam("portal_url")
      String portalUrl,
      @ApiParam("User")
      @QueryParam("portal_username")
      String username,
      @ApiParam(value = "Password", type = "string", format = "password")
      @QueryParam("portal_password")
      String password) {
    // An error found here becomes the body of a 400 response, and the folder service is never
    // called.
    final Optional<ErrorDto> invalidPortal = AgolParamValidator.validatePortalCredentials(portalUrl, username, password);
    if (invalidPortal.isPresent()) {
      return StandardResponses.errorResponse(Response.Status.BAD_REQUEST, invalidPortal.get());
    }
    try {
      final List<FolderDto> result = com.tormerel.rest.api.agol.folder.service.FolderService.getInstance().getFolders(
          PortalCredentials.newPortal(portalUrl),
          PortalCredentials.newUserCredential(username, password));
      // CollectionUtils.isEmpty treats null and an empty list alike, so both produce the 204
      // response.
      if (CollectionUtils.isEmpty(result)) {
        return StandardResponses.noContent;
      }
      return StandardResponses.okWithList(result, FolderDto.class);
    } catch (final Exception e) {
      // Every exception type is caught here, including failures while building the portal or
      // credential, so all of them become the factory's internal-error response.
      return errorHandler.internalError(e);
    }
  }

}
