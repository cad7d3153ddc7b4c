/*
 * Serves REST endpoints under /agol-webmaps that list, fetch, create and update a user's web maps
 * in a portal. Each endpoint first checks its parameters with AgolParamValidator and answers 400
 * with the first ErrorDto found. It then builds a Portal and UserCredential through
 * PortalCredentials and hands them to a private helper. The helpers call the WebMapService
 * singleton, turn its results into standard responses and attach links built from the injected
 * UriInfo, while the ResponseFactory converts exceptions. Public String-based overloads route back
 * through the validating endpoints.
 */
package com.tormerel.rest.api.agol.webmap.resource;

import com.google.inject.Key;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.annotation.ScopedBinding;
import com.tormerel.rest.api.LinkDtoAdapter;
import com.tormerel.rest.api.agol.AgolParamValidator;
import com.tormerel.rest.api.agol.webmap.service.WebMapService;
import com.tormerel.rest.api.agol.webmap.service.dto.WebMapDto;
import com.tormerel.rest.api.webauthor.agol.portal.PortalCredentials;
import com.tormerel.rest.response.ResponseFactory;
import com.tormerel.rest.response.StandardResponses;
import com.tormerel.rest.response.dto.ErrorDto;
import com.tormerel.weboffice.portalapi.Portal;
import com.tormerel.weboffice.portalapi.security.UserCredential;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.ResponseHeader;

import java.util.List;
import java.util.Optional;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.Link;
import javax.ws.rs.core.Request;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.apache.commons.collections.CollectionUtils;

@Path("/agol-webmaps")
@Api(tags = "agol")
public class WebMapResource implements PortalCredentials {
  /**
   * Filled by the container and read only to build item links and the Location header; nothing in
   * this class assigns it.
   */
  @Context
  private UriInfo uriInfo;
  @Context
  private Request request;
  /**
   * Holds the factory used for the error, internal-error and update-ok responses;
   * setResponseFactory and validatePassword replace it after construction.
   */
  private ResponseFactory responseFactory;

  public WebMapResource() {
    // Resolved through the application-wide injector, selecting the ResponseFactory binding
    // qualified with ScopedBinding.
    this.responseFactory = InjectorHolder.getInjector().getInstance(Key.get(ResponseFactory.class, ScopedBinding.class));
  }

  public void setResponseFactory(ResponseFactory responseFactory) {
    this.responseFactory = responseFactory;
  }

  @GET
  @Produces({"application/pjson", "application/gson-json", "application/xml"})
  @ApiOperation(
          value = "Gets web maps of the user",
          notes = "Getting all web maps stored in ArcGIS Online for given user"
  )
  @ApiResponses({@ApiResponse(
          code = 200,
          message = "successful operation",
          response = WebMapDto.class,
          responseContainer = "List"
  ), @ApiResponse(
          code = 204,
          message = "No web maps in the portal"
  ), @ApiResponse(
          code = 400,
          message = "Invalid parameters"
  ), @ApiResponse(
          code = 500,
          message = "In case of an error",
          response = ErrorDto.class
  )})
  public Response listWebMaps(@ApiParam(
          value = "Portal URL",
          required = true,
          example = "http://www.arcgis.com"
  ) @QueryParam("portal_url") String portalUrl, @ApiParam("User") @QueryParam("portal_username") String portalUsername, @ApiParam(
          value = "Password",
          type = "string",
          format = "password"
  ) @QueryParam("portal_password") String portalPassword) {
    // Portal URL, user name and password are all checked before any portal call; a failing check
    // returns 400 with the validator's ErrorDto and nothing is contacted.
    Optional<ErrorDto> validation = AgolParamValidator.validatePortalCredentials(portalUrl, portalUsername, portalPassword);
    if (validation.isPresent()) {
      return StandardResponses.errorResponse(Response.Status.BAD_REQUEST, validation.get());
    } else {
      try {
        // The portal and credential objects are built inside the try, so failures while creating
        // them are also turned into error responses.
        return this.listWebMapsFromPortal(PortalCredentials.newPortal(portalUrl), PortalCredentials.newUserCredential(portalUsername, portalPassword));
      } catch (UncheckedException e) {
        return this.responseFactory.error(e, "EN");
      } catch (Exception e) {
        return this.responseFactory.internalError(e);
      }
    }
  }

  @Path("{webMapId}")
  @GET
  @Produces({"application/pjson", "application/gson-json", "application/xml"})
  @ApiOperation(
          value = "Gets web map by identifier",
          notes = "Getting the web map for given user by the identifier"
  )
  @ApiResponses({@ApiResponse(
          code = 200,
          message = "successful operation",
          response = WebMapDto.class
  ), @ApiResponse(
          code = 400,
          message = "Invalid parameters"
  ), @ApiResponse(
          code = 404,
          message = "Web map not found"
  ), @ApiResponse(
          code = 500,
          message = "In case of an error",
          response = ErrorDto.class
  )})
  public Response getWebMap(@ApiParam(
          value = "Identifier",
          required = true,
          example = "2e2a9cc20ac24be88ece482124496592"
  ) @PathParam("webMapId") String identifier, @ApiParam(
          value = "Portal URL",
          required = true,
          example = "http://www.arcgis.com"
  ) @QueryParam("portal_url") String portalUrl, @ApiParam("User") @QueryParam("portal_username") String portalUsername, @ApiParam(
          value = "Password",
          type = "string",
          format = "password"
  ) @QueryParam("portal_password") String portalPassword) {
    // Only the portal URL is validated here, so a missing user name or password still reaches
    // newUserCredential and the portal call, unlike in the list, create and update endpoints.
    Optional<ErrorDto> validation = AgolParamValidator.validatePortalUrl(portalUrl);
    if (validation.isPresent()) {
      return StandardResponses.errorResponse(Response.Status.BAD_REQUEST, validation.get());
    } else {
      try {
        return this.getWebMapFromPortal(identifier, PortalCredentials.newPortal(portalUrl), PortalCredentials.newUserCredential(portalUsername, portalPassword));
      } catch (UncheckedException e) {
        return this.responseFactory.error(e, "EN");
      } catch (Exception e) {
        return this.responseFactory.internalError(e);
      }
    }
  }

  @POST
  @Consumes({"application/x-www-form-urlencoded"})
  @Produces({"application/pjson", "application/gson-json", "application/xml"})
  @ApiOperation(
          value = "Creates web map",
          notes = "Creating new web map for given user"
  )
  @ApiResponses({@ApiResponse(
          code = 201,
          message = "successful operation (URL of created web map can be found in the Location header)",
          responseHeaders = {@ResponseHeader(
                  name = "Location",
                  description = "URL of created web map"
          )}
  ), @ApiResponse(
          code = 400,
          message = "Invalid parameters"
  ), @ApiResponse(
          code = 500,
          message = "In case of an error",
          response = ErrorDto.class
  )})
  public Response createWebMap(@FormParam("title") String title, @ApiParam("Tags (Words or short phrases that describe the specific item. Separate with commas)") @FormParam("tags") String tags, @ApiParam("Description (An item description less than 64 Kb)") @FormParam("description") String description, @ApiParam("Summary (Snippet or summary for the item. Limit this brief descriptive text to 250 characters.)") @FormParam("summary") String summary, @FormParam("folder") String folder, @ApiParam(
          value = "Project (must be loaded in the application)",
          required = true,
          example = "WebOffice_SampleProject"
  ) @FormParam("project") String project, @FormParam("mapview") String mapview, @ApiParam(
          value = "Portal URL",
          required = true,
          example = "http://www.arcgis.com"
  ) @FormParam("portal_url") String portalUrl, @ApiParam("User") @FormParam("portal_username") String portalUsername, @ApiParam(
          value = "Password",
          type = "string",
          format = "password"
  ) @FormParam("portal_password") String portalPassword) {
    Optional<ErrorDto> validation = AgolParamValidator.validatePortalCredentials(portalUrl, portalUsername, portalPassword);
    if (validation.isPresent()) {
      return StandardResponses.errorResponse(Response.Status.BAD_REQUEST, validation.get());
    } else {
      // Runs only after the credentials pass, so a request failing both checks reports the
      // credential error; folder, project and map view are not validated at this stage.
      validation = AgolParamValidator.validateTitleAndTags(title, tags);
      if (validation.isPresent()) {
        return StandardResponses.errorResponse(Response.Status.BAD_REQUEST, validation.get());
      } else {
        try {
          return this.createWebMapInPortal(title, tags, description, summary, folder, project, mapview, PortalCredentials.newPortal(portalUrl), PortalCredentials.newUserCredential(portalUsername, portalPassword));
        } catch (UncheckedException e) {
          return this.responseFactory.error(e, "EN");
        } catch (Exception e) {
          return this.responseFactory.internalError(e);
        }
      }
    }
  }

  @Path("{webMapId}")
  @PUT
  @Consumes({"application/x-www-form-urlencoded"})
  @Produces({"application/pjson", "application/gson-json", "application/xml"})
  @ApiOperation(
          value = "Updates web map",
          notes = "Updating existing web map for given user"
  )
  @ApiResponses({@ApiResponse(
          code = 200,
          message = "successful operation"
  ), @ApiResponse(
          code = 400,
          message = "Invalid parameters"
  ), @ApiResponse(
          code = 500,
          message = "In case of an error",
          response = ErrorDto.class
  )})
  public Response updateWebMap(@ApiParam(
          value = "Identifier",
          required = true,
          example = "2e2a9cc20ac24be88ece482124496592"
  ) @PathParam("webMapId") String identifier, @FormParam("title") String title, @ApiParam("Tags (Words or short phrases that describe the specific item. Separate with commas)") @FormParam("tags") String tags, @ApiParam("Description (An item description less than 64 Kb)") @FormParam("description") String description, @ApiParam("Summary (Snippet or summary for the item. Limit this brief descriptive text to 250 characters.)") @FormParam("summary") String summary, @FormParam("project") String project, @FormParam("mapview") String mapview, @ApiParam(
          value = "Portal URL",
          required = true,
          example = "http://www.arcgis.com"
  ) @FormParam("portal_url") String portalUrl, @ApiParam("User") @FormParam("portal_username") String portalUsername, @ApiParam(
          value = "Password",
          type = "string",
          format = "password"
  ) @FormParam("portal_password") String portalPassword) {
    Optional<ErrorDto> validation = AgolParamValidator.validatePortalCredentials(portalUrl, portalUsername, portalPassword);
    if (validation.isPresent()) {
      return StandardResponses.errorResponse(Response.Status.BAD_REQUEST, validation.get());
    } else {
      validation = AgolParamValidator.validateTitleAndTags(title, tags);
      if (validation.isPresent()) {
        return StandardResponses.errorResponse(Response.Status.BAD_REQUEST, validation.get());
      } else {
        try {
          return this.updateWebMapInPortal(identifier, title, tags, description, summary, project, mapview, PortalCredentials.newPortal(portalUrl), PortalCredentials.newUserCredential(portalUsername, portalPassword));
        } catch (Exception e) {
          return this.responseFactory.internalError(e);
        }
      }
    }
  }

  /**
   * Same as {@link #setResponseFactory(ResponseFactory)}: the delegate answers its errors through the
   * caller's response factory.
   */
  public void validatePassword(ResponseFactory responseFactory) {
    this.setResponseFactory(responseFactory);
  }

  /**
   * Same as {@link #createWebMap}, for callers that already hold the plain password.
   */
  public Response createWebMapInPortal(String title, String tags, String description, String summary, String folder, String project, String mapview, String portalUrl, String portalUsername, String portalPassword) {
    // Calls the public endpoint method, so the same validation, 400 responses and exception
    // handling apply on this route.
    return this.createWebMap(title, tags, description, summary, folder, project, mapview, portalUrl, portalUsername, portalPassword);
  }

  /**
   * Same as {@link #updateWebMap}, for callers that already hold the plain password.
   */
  public Response updateWebMapInPortal(String identifier, String title, String tags, String description, String summary, String project, String mapview, String portalUrl, String portalUsername, String portalPassword) {
    // Goes through updateWebMap, so credentials, title and tags are validated before anything
    // reaches the portal.
    return this.updateWebMap(identifier, title, tags, description, summary, project, mapview, portalUrl, portalUsername, portalPassword);
  }

  private Response updateWebMapInPortal(String identifier, String title, String tags, String description, String summary, String project, String mapview, Portal portal, UserCredential credential) {
    boolean ok = WebMapService.getInstance().updateWebMap(identifier, title, tags, description, summary, project, mapview, portal, credential);
    // The service reports success only as a boolean: true gives the factory's ok response, false
    // an English error response built from a new throwable with a fixed message.
    return ok ? this.responseFactory.ok() : this.responseFactory.error(ThrowableUtil.create("Not successfully updated"), "EN");
  }

  private Response listWebMapsFromPortal(Portal portal, UserCredential credential) {
    List<WebMapDto> webMaps = WebMapService.getInstance().listWebMaps(portal, credential);
    // CollectionUtils.isEmpty treats null and an empty list alike, so either yields 204 No Content
    // and no links are built.
    if (CollectionUtils.isEmpty(webMaps)) {
      return StandardResponses.noContent;
    } else {
      // Links are set only on the non-empty path, just before the list is wrapped in the 200
      // response.
      this.setLinks(webMaps);
      return StandardResponses.okWithList(webMaps, WebMapDto.class);
    }
  }

  private Response getWebMapFromPortal(String identifier, Portal portal, UserCredential credential) {
    WebMapDto webMap = WebMapService.getInstance().getWebMap(identifier, portal, credential);
    // A null result from the service is the only not-found signal and gives 404.
    if (webMap == null) {
      return StandardResponses.notFound;
    } else {
      // The link is the request's own absolute path: a GET on /agol-webmaps/abc gets
      // /agol-webmaps/abc, the same URL getWebMapLink builds for that item from a list request.
      setLink(this.getCollectionLink(), webMap);
      return StandardResponses.okWithEntity(webMap);
    }
  }

  private Response createWebMapInPortal(String title, String tags, String description, String summary, String folder, String project, String mapview, Portal portal, UserCredential credential) {
    WebMapDto webMap = WebMapService.getInstance().createWebMap(title, tags, description, summary, folder, project, mapview, portal, credential);
    // Location is the request path with the new id appended, so a POST to /agol-webmaps that
    // creates id abc answers 201 with /agol-webmaps/abc.
    return StandardResponses.created(this.uriInfo.getAbsolutePathBuilder().path(webMap.getId()).build(new Object[0]));
  }

  private void setLinks(List<WebMapDto> webMaps) {
    webMaps.forEach((w) -> {
      // Each item gets its own link, derived from the current request path plus the item's id.
      setLink(this.getWebMapLink(w), w);
    });
  }

  private static void setLink(Link link, WebMapDto webMap) {
    // Converts the JAX-RS Link to its DTO form through LinkDtoAdapter before storing it on the
    // item.
    webMap.setLink(LinkDtoAdapter.fromLink(link));
  }

  private Link getCollectionLink() {
    return Link.fromUri(this.uriInfo.getAbsolutePath()).build(new Object[0]);
  }

  private Link getWebMapLink(WebMapDto webMap) {
    // Builds the absolute request path plus the id as a URI and wraps it in a Link with no extra
    // parameters; a list request to /agol-webmaps and id abc give /agol-webmaps/abc.
    return Link.fromUri(this.uriInfo.getAbsolutePathBuilder().path(webMap.getId()).build(new Object[0])).build(new Object[0]);
  }
}
