/*
 * Serves project-scoped map services over JAX-RS under /services/project, with one route per URL
 * shape for ESRI map, image and feature services, OGC WMS and WMTS, and the Bing and OSM variants.
 * Each public handler turns path segments into arguments and hands off to an inherited helper such
 * as getCapabilities, executeOperation, executeLayerOperation, getTile, getWmtsTile,
 * getWmtsCapabilities, getProjectServices or getAllServices. It also passes an ERestServiceTypeDto
 * constant that marks which kind of service the route addresses. The package-private overrides
 * near the top implement base-class hooks: the request, headers and URI info injected by JAX-RS,
 * the Guice-injected operation factory, the fixed SERVICE_PROJECT context type, and endpoint
 * lookups on the project context for a namespace. Every public handler converts
 * OperationFailedException and any other Exception into a Response through RestUtil, so the
 * container never sees those exceptions.
 */
package com.tormerel.rest.api.clientjs;

import com.google.inject.Inject;
import com.tormerel.rest.auth.oauth2.clients.Scope;
import com.tormerel.rest.api.clientjs.dto.ERestContextTypeDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;
import com.tormerel.rest.api.clientjs.endpoint.ServiceSignature;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalStatic;
import com.tormerel.rest.api.clientjs.exception.OperationFailedException;
import com.tormerel.rest.api.clientjs.operation.IServiceOperation;
import com.tormerel.rest.api.clientjs.operation.IServiceOperationFactory;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;
import com.tormerel.rest.api.clientjs.resource.remote.RestResourceResultCapabilities;
import com.tormerel.rest.api.clientjs.session.EndpointHttpContext;
import com.tormerel.rest.api.clientjs.util.RestUtil;
import com.tormerel.rest.filter.aaa.AccessibleUsingOAuthAccessToken;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang3.tuple.Pair;

/**
 * <p>
 * REST Endpoint Implementation for Project-lifecycle/phase services.
 * </p>
 * 
 */
@Path("/services/project")
@Api("clientjs")
@Consumes({ MediaType.TEXT_PLAIN, MediaType.APPLICATION_FORM_URLENCODED })
public class ClientJsRestServiceProject extends AClientJsRestService implements IClientJsRestServiceProject {
  // Contextual Data
  @Context
  private UriInfo uriInfo;
  // The JAX-RS runtime fills this field through @Context for the request being served. It reaches
  // the base class only through request(), never directly.
  @Context
  private HttpServletRequest request;
  // The runtime injects this the same way as the request field, and headers() hands it to the base
  // class.
  @Context
  private HttpHeaders headers;

  // Setup Service Layer
  @Inject
  private IServiceOperationFactory operationFactory;

  // Gives the base class the servlet request injected above. This class holds no other reference
  // to the request, so this accessor is the only way the inherited helpers reach it.
  @Override
  HttpServletRequest request() {
    return request;
  }

  // Returns the injected HTTP headers of the current request. Anything the base class reads from
  // Accept or other headers comes through here.
  @Override
  HttpHeaders headers() {
    return headers;
  }

  // Returns the injected UriInfo, which holds the full request path and query parameters of the
  // current call, as opposed to the individual path parameters that the handlers below receive as
  // method arguments.
  @Override
  UriInfo uriInfo() {
    return uriInfo;
  }

  // Marks everything routed through this class as the project-service context. The value is a
  // constant and never depends on the request, so every route here reports SERVICE_PROJECT.
  @Override
  ERestContextTypeDto contextType() {
    return ERestContextTypeDto.SERVICE_PROJECT;
  }

  // Returns the Guice-injected factory. The field stays null until Guice has injected this
  // instance, so an instance created without the injector would hand null to the base class.
  @Override
  IServiceOperationFactory operationFactory() {
    return operationFactory;
  }

  // Builds the export operation for a project map service. It passes the HTTP context, an already
  // resolved dynamic endpoint and the request parameters straight to the factory's
  // project-specific export creator and adds no logic of its own.
  @Override
  IServiceOperation createOpExport(EndpointHttpContext context,
                                             IServiceEndpointLocalDynamic localEndpoint,
                                             MultivaluedMap<String, String> info) {
    return operationFactory.createOpExportMapProject(context, localEndpoint, info);
  }

  // Resolves a dynamic endpoint in two steps: it finds the project context for the namespace, then
  // looks the signature up among that project's local endpoints. An empty Optional means that
  // project has no matching endpoint. Any OperationFailedException from either step propagates to
  // the caller unchanged.
  @Override
  Optional<IServiceEndpointLocalDynamic> findDynamicEndpoint(String namespace, ServiceSignature signature,
                                                        MultivaluedMap<String, String> requestParams) throws OperationFailedException {
    return getProjectContext(namespace).lookupEndpointLocalProject(signature);
  }

  // Returns one project's local endpoints as a pair: static endpoints on the left, dynamic ones on
  // the right. These are the collections returned by lookupEndpointsLocalProjectUnmodifiable, not
  // copies made here.
  @Override
  Pair<Collection<IServiceEndpointLocalStatic>, Collection<IServiceEndpointLocalDynamic>> loadEndpoints(String namespace) throws OperationFailedException {
    return getProjectContext(namespace).lookupEndpointsLocalProjectUnmodifiable();
  }

  // Collects the local endpoints of every registered project context into a new map keyed by the
  // context. An empty registry yields an empty map. The method never returns null, because the map
  // is created before the loop.
  @Override
  Map<IProjectContextRest, Pair<Collection<IServiceEndpointLocalStatic>, Collection<IServiceEndpointLocalDynamic>>> endpointsByProject() {
    // These are the registry's values, not a copy. Their count also serves as the capacity hint
    // for the result map below.
    Collection<IProjectContextRest> values = registryProjectContext().getRegistry().values();
    // Keys use IProjectContextRest equality. Two contexts that compare equal therefore share one
    // entry, and the one visited later overwrites the earlier pair.
    Map<IProjectContextRest, Pair<Collection<IServiceEndpointLocalStatic>, Collection<IServiceEndpointLocalDynamic>>> result = new HashMap<>(
        values.size());
    // Process all registered Project Contexts
    for (IProjectContextRest iProjectContextRest : values) {
      // Add Local Endpoints for Context
      result.put(
          iProjectContextRest,
          iProjectContextRest.getEndpointRegistry()
                             .lookupEndpointsLocalProjectUnmodifiable());
    }
    // The returned HashMap is new for each call. The static/dynamic pairs inside come from each
    // context's endpoint registry rather than from getProjectContext, which loadEndpoints uses.
    return result;
  }

  // Lists services for all projects at once, with no path parameter. It can answer as
  // application/json or application/gson-json, and JAX-RS content negotiation against the Accept
  // header picks between them. The body comes from the inherited getAllServices.
  @Override
  @GET
  @Produces({ MediaType.APPLICATION_JSON, "application/gson-json" })
  @ApiOperation(value = "Collection GET Request of Project-lifecycle Services for all Projects.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceList() {
    // The try wraps the whole delegation, so an Exception from the service layer becomes a
    // Response built by RestUtil. The same shape repeats in every handler below.
    try {
      return getAllServices();
    } catch (OperationFailedException e) {
      // OperationFailedException is caught before the general Exception, so failures reported by
      // the service layer get RestUtil's dedicated handling instead of the generic one.
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      // Any other Exception, including runtime ones such as NullPointerException, falls through to
      // the generic handler.
      return RestUtil.processException(e);
    }
  }

  // Lists the services of a single project. projectId binds exactly one path segment, so for
  // /services/project/p1 the helper receives 'p1', and a value containing a slash cannot reach
  // this route.
  @Override
  @GET
  @Path("/{projectId}")
  @Produces(MediaType.APPLICATION_JSON)
  @ApiOperation(value = "Collection GET Request of Project-lifecycle Services for a specific Project.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceList(@PathParam("projectId") String projectId) {
    try {
      return getProjectServices(projectId);
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // Capabilities of an ESRI map service that sits directly under a project. For
  // /services/project/p1/roads/MapServer, namespace is 'p1' and service is 'roads'. The
  // ESRI_MAP_SERVER constant selects the service type the helper answers for.
  @Override
  @GET
  @Path("/{projectId}/{name}/MapServer")
  @Produces(MediaType.APPLICATION_JSON)
  @ApiOperation(value = "Capabilities GET Request for a specific Project-lifecycle ESRI Map Service.",
      notes = "",
      response = RestResourceResultCapabilities.class)
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceEsriMapGet(@PathParam("projectId") String namespace, @PathParam("name") String service) {
    try {
      return getCapabilities(namespace, service, ERestServiceTypeDto.ESRI_MAP_SERVER);
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // Handles the same capabilities request as the previous route, for a service one folder level
  // below the project. JAX-RS template variables match a single segment each, so the folder needs
  // its own variable and route.
  @Override
  @GET
  @Path("/{projectId}/{subfolder}/{name}/MapServer")
  @Produces(MediaType.APPLICATION_JSON)
  @ApiOperation(value = "Capabilities GET Request for a specific Project-lifecycle ESRI Map Service.",
      notes = "",
      response = RestResourceResultCapabilities.class)
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceEsriMapGet(@PathParam("projectId") String namespace, @PathParam("subfolder") String subfolder,
                                    @PathParam("name") String service) {
    try {
      // The folder and name are joined into one service string. For
      // /services/project/p1/base/roads/MapServer, the helper receives 'base/roads'.
      return getCapabilities(namespace, subfolder + "/" + service, ERestServiceTypeDto.ESRI_MAP_SERVER);
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // Runs a named operation of a direct ESRI map service, taken from the last path segment. A GET
  // has no body, so Optional.empty() is passed where the POST variant passes the form. The
  // response may be JSON or an image, as @Produces lists both.
  @Override
  @GET
  @Path("/{projectId}/{name}/MapServer/{operation}")
  @Produces({ MediaType.APPLICATION_JSON, "image/png", "image/jpg" })
  @ApiOperation(value = "Operation GET Request for a specific Project-lifecycle ESRI Map Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceEsriMapOpGet(@PathParam("projectId") String namespace,
                                      @PathParam("name") String service,
                                      @PathParam("operation") String operation) {
    try {
      return executeOperation(
          namespace,
          service,
          operation,
          ERestServiceTypeDto.ESRI_MAP_SERVER,
          Optional.empty());
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // POST form of the operation route above. The body is bound as a MultivaluedMap of form fields,
  // which matches the application/x-www-form-urlencoded entry in the class-level @Consumes.
  @Override
  @POST
  @Path("/{projectId}/{name}/MapServer/{operation}")
  @Produces({ MediaType.APPLICATION_JSON, "image/png", "image/jpg" })
  @ApiOperation(value = "Operation GET Request for a specific Project-lifecycle ESRI Map Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceEsriMapOpPost(@PathParam("projectId") String namespace,
                                       @PathParam("name") String service,
                                       @PathParam("operation") String operation,
                                       MultivaluedMap<String, String> form) {
    try {
      // Optional.of rejects null with NullPointerException. That exception is raised inside the
      // try, so a null form would reach processException rather than the helper.
      return executeOperation(
          namespace,
          service,
          operation,
          ERestServiceTypeDto.ESRI_MAP_SERVER,
          Optional.of(form));
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // GET operation on a map service in a subfolder. The only difference from the direct route is
  // the joined 'subfolder/name' service string.
  @Override
  @GET
  @Path("/{projectId}/{subfolder}/{name}/MapServer/{operation}")
  @Produces({ MediaType.APPLICATION_JSON, "image/png", "image/jpg" })
  @ApiOperation(value = "Operation GET Request for a specific Project-lifecycle ESRI Map Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceEsriMapOpGet(@PathParam("projectId") String namespace,
                                      @PathParam("subfolder") String subfolder,
                                      @PathParam("name") String service,
                                      @PathParam("operation") String operation) {
    try {
      return executeOperation(
          namespace,
          subfolder + "/" + service,
          operation,
          ERestServiceTypeDto.ESRI_MAP_SERVER,
          Optional.empty());
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // POST operation on a map service in a subfolder. It combines the joined service name with the
  // form body wrapped in an Optional.
  @Override
  @POST
  @Path("/{projectId}/{subfolder}/{name}/MapServer/{operation}")
  @Produces({ MediaType.APPLICATION_JSON, "image/png", "image/jpg" })
  @ApiOperation(value = "Operation GET Request for a specific Project-lifecycle ESRI Map Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceEsriMapOpPost(@PathParam("projectId") String namespace,
                                       @PathParam("subfolder") String subfolder,
                                       @PathParam("name") String service,
                                       @PathParam("operation") String operation,
                                       MultivaluedMap<String, String> form) {
    try {
      return executeOperation(
          namespace,
          subfolder + "/" + service,
          operation,
          ERestServiceTypeDto.ESRI_MAP_SERVER,
          Optional.of(form));
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // Serves one ESRI map tile by level, row and column. These are int path parameters, so JAX-RS
  // answers a non-numeric segment such as 'abc' with 404 before this method runs. Negative numbers
  // pass through here without any check.
  @Override
  @GET
  @Path("/{projectId}/{name}/MapServer/tile/{level}/{row}/{col}")
  @Produces({ "image/png", "image/jpg" })
  @ApiOperation(value = "Tile GET Request for a specific Project-lifecycle ESRI Map Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceEsriMapTileOpGet(@PathParam("projectId") String namespace,
                                          @PathParam("name") String service,
                                          @PathParam("level") int zoomLevel,
                                          @PathParam("row") int zoomRow,
                                          @PathParam("col") int zoomColumn) {
    try {
      return getTile(namespace, service, ERestServiceTypeDto.ESRI_MAP_SERVER, zoomLevel, zoomRow, zoomColumn);
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // Tile route for a map service in a subfolder. For /p1/base/roads/MapServer/tile/3/4/5, the
  // helper receives service 'base/roads', level 3, row 4 and column 5.
  @Override
  @GET
  @Path("/{projectId}/{subfolder}/{name}/MapServer/tile/{level}/{row}/{col}")
  @Produces({ "image/png", "image/jpg" })
  @ApiOperation(value = "Tile GET Request for a specific Project-lifecycle ESRI Map Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceEsriMapTileOpGet(@PathParam("projectId") String namespace,
                                          @PathParam("subfolder") String subfolder,
                                          @PathParam("name") String service,
                                          @PathParam("level") int zoomLevel,
                                          @PathParam("row") int zoomRow,
                                          @PathParam("col") int zoomColumn) {
    try {
      return getTile(
          namespace,
          subfolder + "/" + service,
          ERestServiceTypeDto.ESRI_MAP_SERVER,
          zoomLevel,
          zoomRow,
          zoomColumn);
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // Serves a tile in the WMTS RESTful layout below an ESRI map service's tile path. The matrix
  // segment becomes the zoom level. This route has neither a time segment nor a file extension, so
  // null is passed in both positions of getWmtsTile.
  @Override
  @GET
  @Path("/{projectId}/{name}/tile/{ogcVersion}/{layerName}/{style}/{matrixSet}/{matrix}/{row}/{col}")
  @Produces({ "image/png", "image/jpg" })
  @ApiOperation(value = "ESRI WMTS Tile GET Request for a specific Project-lifecycle ESRI Map Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceEsriMapTileWmtsOpGet(@PathParam("projectId") String namespace,
                                              @PathParam("name") String service,
                                              @PathParam("ogcVersion") String ogcVersion,
                                              @PathParam("layerName") String layerName,
                                              @PathParam("style") String style,
                                              @PathParam("matrixSet") String matrixSet,
                                              @PathParam("matrix") int zoomLevel,
                                              @PathParam("row") int zoomRow,
                                              @PathParam("col") int zoomColumn) {
    try {
      return getWmtsTile(
          namespace,
          service,
          layerName,
          style,
          null,
          matrixSet,
          zoomLevel,
          zoomRow,
          zoomColumn,
          null);
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // Same as the previous route, but the last segment carries an extension. For
  // .../tile/1.0.0/roads/default/set/3/4/5.png the values are matrix 3, row 4, col 5 and extension
  // 'png', because the literal dot splits '5.png'. If col is not an integer, such as '5.2.png',
  // the result is a 404.
  @Override
  @GET
  @Path("/{projectId}/{name}/tile/{ogcVersion}/{layerName}/{style}/{matrixSet}/{matrix}/{row}/{col}.{ext}")
  @Produces({ "image/png", "image/jpg" })
  @ApiOperation(value = "ESRI WMTS Tile GET Request for a specific Project-lifecycle ESRI Map Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceEsriMapTileWmtsOpGet(@PathParam("projectId") String namespace,
                                              @PathParam("name") String service,
                                              @PathParam("ogcVersion") String ogcVersion,
                                              @PathParam("layerName") String layerName,
                                              @PathParam("style") String style,
                                              @PathParam("matrixSet") String matrixSet,
                                              @PathParam("matrix") int zoomLevel,
                                              @PathParam("row") int zoomRow,
                                              @PathParam("col") int zoomColumn,
                                              @PathParam("ext") String extension) {
    try {
      return getWmtsTile(
          namespace,
          service,
          layerName,
          style,
          null,
          matrixSet,
          zoomLevel,
          zoomRow,
          zoomColumn,
          extension);
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // WMTS-layout tile for a map service in a subfolder, without an extension. The service string is
  // joined as 'subfolder/name', and time and extension are passed as null, as on the direct route.
  @Override
  @GET
  @Path("/{projectId}/{subfolder}/{name}/tile/{ogcVersion}/{layerName}/{style}/{matrixSet}/{matrix}/{row}/{col}")
  @Produces({ "image/png", "image/jpg" })
  @ApiOperation(value = "ESRI WMTS Tile GET Request for a specific Project-lifecycle ESRI Map Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceEsriMapTileWmtsOpGet(@PathParam("projectId") String namespace,
                                              @PathParam("subfolder") String subfolder,
                                              @PathParam("name") String service,
                                              @PathParam("ogcVersion") String ogcVersion,
                                              @PathParam("layerName") String layerName,
                                              @PathParam("style") String style,
                                              @PathParam("matrixSet") String matrixSet,
                                              @PathParam("matrix") int zoomLevel,
                                              @PathParam("row") int zoomRow,
                                              @PathParam("col") int zoomColumn) {
    try {
      return getWmtsTile(
          namespace,
          subfolder + "/" + service,
          layerName,
          style,
          null,
          matrixSet,
          zoomLevel,
          zoomRow,
          zoomColumn,
          null);
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // Capabilities of a direct ESRI image service. It has the same shape as the map-service
  // capabilities route, but passes ESRI_IMAGE_SERVER, so the helper answers for an image service.
  @Override
  @GET
  @Path("/{projectId}/{name}/ImageServer")
  @Produces(MediaType.APPLICATION_JSON)
  @ApiOperation(value = "Capabilities GET Request for a specific Project-lifecycle ESRI Image Service.",
      notes = "",
      response = RestResourceResultCapabilities.class)
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceEsriImageGet(@PathParam("projectId") String namespace, @PathParam("name") String service) {
    try {
      return getCapabilities(namespace, service, ERestServiceTypeDto.ESRI_IMAGE_SERVER);
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // Image-service capabilities for a service in a subfolder. For /p1/base/dem/ImageServer, the
  // helper receives the joined name 'base/dem'.
  @Override
  @GET
  @Path("/{projectId}/{subfolder}/{name}/ImageServer")
  @Produces(MediaType.APPLICATION_JSON)
  @ApiOperation(value = "Capabilities GET Request for a specific Project-lifecycle ESRI Image Service.",
      notes = "",
      response = RestResourceResultCapabilities.class)
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceEsriImageGet(@PathParam("projectId") String namespace,
                                      @PathParam("subfolder") String subfolder,
                                      @PathParam("name") String service) {
    try {
      return getCapabilities(namespace, subfolder + "/" + service, ERestServiceTypeDto.ESRI_IMAGE_SERVER);
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // GET operation on a direct image service. No form body exists, so Optional.empty() is passed.
  // The result may be JSON or an image.
  @Override
  @GET
  @Path("/{projectId}/{name}/ImageServer/{operation}")
  @Produces({ MediaType.APPLICATION_JSON, "image/png", "image/jpg" })
  @ApiOperation(value = "Operation GET Request for a specific Project-lifecycle ESRI Image Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceEsriImageOpGet(@PathParam("projectId") String namespace,
                                        @PathParam("name") String service,
                                        @PathParam("operation") String operation) {
    try {
      return executeOperation(
          namespace,
          service,
          operation,
          ERestServiceTypeDto.ESRI_IMAGE_SERVER,
          Optional.empty());
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // POST operation on a direct image service. The decoded form fields go to the helper wrapped in
  // Optional.of.
  @Override
  @POST
  @Path("/{projectId}/{name}/ImageServer/{operation}")
  @Produces({ MediaType.APPLICATION_JSON, "image/png", "image/jpg" })
  @ApiOperation(value = "Operation GET Request for a specific Project-lifecycle ESRI Image Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceEsriImageOpPost(@PathParam("projectId") String namespace,
                                         @PathParam("name") String service,
                                         @PathParam("operation") String operation,
                                         MultivaluedMap<String, String> form) {
    try {
      return executeOperation(
          namespace,
          service,
          operation,
          ERestServiceTypeDto.ESRI_IMAGE_SERVER,
          Optional.of(form));
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // GET operation on an image service in a subfolder, using the joined 'subfolder/name' service
  // string.
  @Override
  @GET
  @Path("/{projectId}/{subfolder}/{name}/ImageServer/{operation}")
  @Produces({ MediaType.APPLICATION_JSON, "image/png", "image/jpg" })
  @ApiOperation(value = "Operation GET Request for a specific Project-lifecycle ESRI Image Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceEsriImageOpGet(@PathParam("projectId") String namespace,
                                        @PathParam("subfolder") String subfolder,
                                        @PathParam("name") String service,
                                        @PathParam("operation") String operation) {
    try {
      return executeOperation(
          namespace,
          subfolder + "/" + service,
          operation,
          ERestServiceTypeDto.ESRI_IMAGE_SERVER,
          Optional.empty());
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // POST operation on an image service in a subfolder, combining the joined name with the wrapped
  // form body.
  @Override
  @POST
  @Path("/{projectId}/{subfolder}/{name}/ImageServer/{operation}")
  @Produces({ MediaType.APPLICATION_JSON, "image/png", "image/jpg" })
  @ApiOperation(value = "Operation GET Request for a specific Project-lifecycle ESRI Image Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceEsriImageOpPost(@PathParam("projectId") String namespace,
                                         @PathParam("subfolder") String subfolder,
                                         @PathParam("name") String service,
                                         @PathParam("operation") String operation,
                                         MultivaluedMap<String, String> form) {
    try {
      return executeOperation(
          namespace,
          subfolder + "/" + service,
          operation,
          ERestServiceTypeDto.ESRI_IMAGE_SERVER,
          Optional.of(form));
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // Image-service tile by level, row and column. As with map tiles, the coordinates are bound as
  // int, so a non-numeric segment gives a 404 before this method is entered.
  @Override
  @GET
  @Path("/{projectId}/{name}/ImageServer/tile/{level}/{row}/{col}")
  @Produces({ "image/png", "image/jpg" })
  @ApiOperation(value = "Tile GET Request for a specific Project-lifecycle ESRI Image Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceEsriImageTileOpGet(@PathParam("projectId") String namespace,
                                            @PathParam("name") String service,
                                            @PathParam("level") int zoomLevel,
                                            @PathParam("row") int zoomRow,
                                            @PathParam("col") int zoomColumn) {
    try {
      return getTile(
          namespace,
          service,
          ERestServiceTypeDto.ESRI_IMAGE_SERVER,
          zoomLevel,
          zoomRow,
          zoomColumn);
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // Image-service tile for a service in a subfolder. Apart from the joined service name, the
  // arguments are the same as on the direct route.
  @Override
  @GET
  @Path("/{projectId}/{subfolder}/{name}/ImageServer/tile/{level}/{row}/{col}")
  @Produces({ "image/png", "image/jpg" })
  @ApiOperation(value = "Tile GET Request for a specific Project-lifecycle ESRI Image Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceEsriImageTileOpGet(@PathParam("projectId") String namespace,
                                            @PathParam("subfolder") String subfolder,
                                            @PathParam("name") String service,
                                            @PathParam("level") int zoomLevel,
                                            @PathParam("row") int zoomRow,
                                            @PathParam("col") int zoomColumn) {
    try {
      return getTile(
          namespace,
          subfolder + "/" + service,
          ERestServiceTypeDto.ESRI_IMAGE_SERVER,
          zoomLevel,
          zoomRow,
          zoomColumn);
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // Capabilities of one layer of an ESRI feature service. layerId stays a String and is passed on
  // unchanged, so this method does no numeric check, unlike the int tile coordinates.
  @Override
  @GET
  @Path("/{projectId}/{name}/FeatureServer/{lyrId}")
  @Produces({ MediaType.APPLICATION_JSON })
  @ApiOperation(value = "Capabilities GET Request for a specific Project-lifecycle ESRI Feature Service Layer.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceEsriFeatureLyrGet(@PathParam("projectId") String namespace,
                                           @PathParam("name") String service,
                                           @PathParam("lyrId") String layerId) {
    try {
      return getLayerCapabilities(namespace, service, layerId, ERestServiceTypeDto.ESRI_FEATURE_SERVER);
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // Layer capabilities for a feature service in a subfolder. For /p1/base/parcels/FeatureServer/0,
  // the helper receives service 'base/parcels' and layerId '0'.
  @Override
  @GET
  @Path("/{projectId}/{subfolder}/{name}/FeatureServer/{lyrId}")
  @Produces({ MediaType.APPLICATION_JSON })
  @ApiOperation(value = "Capabilities GET Request for a specific Project-lifecycle ESRI Feature Service Layer.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceEsriFeatureLyrGet(@PathParam("projectId") String namespace,
                                           @PathParam("subfolder") String subfolder,
                                           @PathParam("name") String service,
                                           @PathParam("lyrId") String layerId) {
    try {
      return getLayerCapabilities(
          namespace,
          subfolder + "/" + service,
          layerId,
          ERestServiceTypeDto.ESRI_FEATURE_SERVER);
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // Runs an operation on one feature-service layer through executeLayerOperation, which takes the
  // layer id in addition to the service and operation. @Produces adds application/x-protobuf
  // beside JSON, and content negotiation against Accept picks between them.
  @Override
  @GET
  @Path("/{projectId}/{name}/FeatureServer/{lyrId}/{operation}")
  @Produces({ MediaType.APPLICATION_JSON, "application/x-protobuf" })
  @ApiOperation(value = "Operation GET Request for a specific Project-lifecycle ESRI Feature Service Layer.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceEsriFeatureLyrOpGet(@PathParam("projectId") String namespace,
                                             @PathParam("name") String service,
                                             @PathParam("lyrId") String layerId,
                                             @PathParam("operation") String operation) {
    try {
      return executeLayerOperation(
          namespace,
          service,
          layerId,
          operation,
          ERestServiceTypeDto.ESRI_FEATURE_SERVER,
          Optional.empty());
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // Layer operation for a feature service in a subfolder. It passes the joined service name, the
  // layer id and an empty Optional, since the request is a GET.
  @Override
  @GET
  @Path("/{projectId}/{subfolder}/{name}/FeatureServer/{lyrId}/{operation}")
  @Produces({ MediaType.APPLICATION_JSON, "application/x-protobuf" })
  @ApiOperation(value = "Operation GET Request for a specific Project-lifecycle ESRI Feature Service Layer.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceEsriFeatureLyrOpGet(@PathParam("projectId") String namespace,
                                             @PathParam("subfolder") String subfolder,
                                             @PathParam("name") String service,
                                             @PathParam("lyrId") String layerId,
                                             @PathParam("operation") String operation) {
    try {
      return executeLayerOperation(
          namespace,
          subfolder + "/" + service,
          layerId,
          operation,
          ERestServiceTypeDto.ESRI_FEATURE_SERVER,
          Optional.empty());
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // Capabilities of an OGC WMS service. The WMS routes list Scope.PRINTING as well as
  // Scope.JS_CLIENT in their access annotation, while every other route in this class lists only
  // JS_CLIENT.
  @Override
  @GET
  @Path("/{projectId}/{name}/Wms/MapServer")
  @Produces(MediaType.APPLICATION_JSON)
  @ApiOperation(value = "Capabilities GET Request for a specific Project-lifecycle OGC WMS Map Service.",
      notes = "",
      response = RestResourceResultCapabilities.class)
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT, Scope.PRINTING })
  public Response serviceOgcWmsMapGet(@PathParam("projectId") String namespace, @PathParam("name") String service) {
    try {
      return getCapabilities(namespace, service, ERestServiceTypeDto.OGC_WMS_MAP_SERVER);
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // GET operation on a WMS service, carrying the same two-scope access annotation as the WMS
  // capabilities route. No body is passed.
  @Override
  @GET
  @Path("/{projectId}/{name}/Wms/MapServer/{operation}")
  @Produces({ MediaType.APPLICATION_JSON, "image/png", "image/jpg" })
  @ApiOperation(value = "Operation GET Request for a specific Project-lifecycle OGC WMS Map Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT, Scope.PRINTING })
  public Response serviceOgcWmsMapOpGet(@PathParam("projectId") String namespace,
                                        @PathParam("name") String service,
                                        @PathParam("operation") String operation) {
    try {
      return executeOperation(
          namespace,
          service,
          operation,
          ERestServiceTypeDto.OGC_WMS_MAP_SERVER,
          Optional.empty());
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // POST operation on a WMS service. The form body goes to the helper wrapped in Optional.of,
  // under the same two scopes.
  @Override
  @POST
  @Path("/{projectId}/{name}/Wms/MapServer/{operation}")
  @Produces({ MediaType.APPLICATION_JSON, "image/png", "image/jpg" })
  @ApiOperation(value = "Operation GET Request for a specific Project-lifecycle OGC WMS Map Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT, Scope.PRINTING })
  public Response serviceOgcWmsMapOpPost(@PathParam("projectId") String namespace,
                                         @PathParam("name") String service,
                                         @PathParam("operation") String operation,
                                         MultivaluedMap<String, String> form) {
    try {
      return executeOperation(
          namespace,
          service,
          operation,
          ERestServiceTypeDto.OGC_WMS_MAP_SERVER,
          Optional.of(form));
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // Capabilities of a WMTS service under the MapServerWmts path. It passes OGC_WMTS_MAP_SERVER to
  // the general getCapabilities, not to getWmtsCapabilities, which the WMTSCapabilities.xml route
  // uses.
  @Override
  @GET
  @Path("/{projectId}/{name}/MapServerWmts")
  @Produces({ MediaType.APPLICATION_JSON })
  @ApiOperation(value = "Capabilities GET Request for a specific Project-lifecycle OGC WMTS Service. Service is handled as dynamic ESRI Map Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceOgcWmtsMapProjectedGet(@PathParam("projectId") String namespace,
                                                @PathParam("name") String service) {
    try {
      return getCapabilities(namespace, service, ERestServiceTypeDto.OGC_WMTS_MAP_SERVER);
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // GET operation on the MapServerWmts path. It uses the general executeOperation with the WMTS
  // service type and an empty Optional.
  @Override
  @GET
  @Path("/{projectId}/{name}/MapServerWmts/{operation}")
  @Produces({ MediaType.APPLICATION_JSON, "image/png", "image/jpg" })
  @ApiOperation(value = "Operation GET Request for a specific Project-lifecycle OGC WMTS Service. Service is handled as dynamic ESRI Map Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceOgcWmtsMapProjectedOpGet(@PathParam("projectId") String namespace,
                                                  @PathParam("name") String service,
                                                  @PathParam("operation") String operation) {
    try {
      return executeOperation(namespace,
          service,
          operation,
          ERestServiceTypeDto.OGC_WMTS_MAP_SERVER,
          Optional.empty());
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // POST operation on the MapServerWmts path. The form body is wrapped in Optional.of and passed
  // with the WMTS service type.
  @Override
  @POST
  @Path("/{projectId}/{name}/MapServerWmts/{operation}")
  @Produces({ MediaType.APPLICATION_JSON, "image/png", "image/jpg" })
  @ApiOperation(value = "Operation POST Request for a specific Project-lifecycle OGC WMTS Service. Service is handled as dynamic ESRI Map Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceOgcWmtsMapProjectedOpPost(@PathParam("projectId") String namespace,
                                                   @PathParam("name") String service,
                                                   @PathParam("operation") String operation,
                                                   MultivaluedMap<String, String> form) {
    try {
      return executeOperation(
          namespace,
          service,
          operation,
          ERestServiceTypeDto.OGC_WMTS_MAP_SERVER,
          Optional.of(form));
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // Capabilities at the WMTSCapabilities.xml path. This is the only handler in the class that
  // calls getWmtsCapabilities. The call receives the namespace, the service and the WMTS type.
  @Override
  @GET
  @Path("/{projectId}/{name}/MapServerWmts/{ogcVersion}/WMTSCapabilities.xml")
  @Produces(MediaType.APPLICATION_JSON)
  @ApiOperation(value = "Capabilities GET Request for a specific Project-lifecycle OGC WMTS Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceOgcWmtsMapGet(@PathParam("projectId") String namespace, @PathParam("name") String service) {
    try {
      return getWmtsCapabilities(namespace, service, ERestServiceTypeDto.OGC_WMTS_MAP_SERVER);
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // OGC WMTS tile without a time dimension. The route requires an extension, and the extension
  // segment is passed through as written. The null in the time position keeps the argument order
  // the same as on the time-aware route below.
  @Override
  @GET
  @Path("/{projectId}/{name}/{ogcVersion}/{layerName}/{style}/{matrixSet}/{matrix}/{row}/{col}.{ext}")
  @Produces({ "image/png", "image/jpg" })
  @ApiOperation(value = "Tile GET Request for a specific Project-lifecycle OGC WMTS Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceOgcWmtsMapTileGet(@PathParam("projectId") String namespace,
                                           @PathParam("name") String service,
                                           @PathParam("ogcVersion") String ogcVersion,
                                           @PathParam("layerName") String layerName,
                                           @PathParam("style") String style,
                                           @PathParam("matrixSet") String matrixSet,
                                           @PathParam("matrix") int zoomLevel,
                                           @PathParam("row") int zoomRow,
                                           @PathParam("col") int zoomColumn,
                                           @PathParam("ext") String extension) {
    try {
      return getWmtsTile(
          namespace,
          service,
          layerName,
          style,
          null,
          matrixSet,
          zoomLevel,
          zoomRow,
          zoomColumn,
          extension);
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // OGC WMTS tile with a time segment, which is passed through as a string. This template and the
  // ESRI WMTS route with an extension both have ten segments, so a path with 'tile' as its third
  // segment fits either one. JAX-RS prefers the template with more literal characters, and that
  // sends the path to the ESRI route.
  @Override
  @GET
  @Path("/{projectId}/{name}/{ogcVersion}/{layerName}/{style}/{time}/{matrixSet}/{matrix}/{row}/{col}.{ext}")
  @Produces({ "image/png", "image/jpg" })
  @ApiOperation(value = "Tile GET Request for a specific Project-lifecycle OGC WMTS Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceOgcWmtsMapTileGet(@PathParam("projectId") String namespace,
                                           @PathParam("name") String service,
                                           @PathParam("ogcVersion") String ogcVersion,
                                           @PathParam("layerName") String layerName,
                                           @PathParam("style") String style,
                                           @PathParam("time") String time,
                                           @PathParam("matrixSet") String matrixSet,
                                           @PathParam("matrix") int zoomLevel,
                                           @PathParam("row") int zoomRow,
                                           @PathParam("col") int zoomColumn,
                                           @PathParam("ext") String extension) {
    try {
      return getWmtsTile(
          namespace,
          service,
          layerName,
          style,
          time,
          matrixSet,
          zoomLevel,
          zoomRow,
          zoomColumn,
          extension);
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // Capabilities of a Bing-backed service, identified by MS_BING_MAP_SERVER and handled through
  // the same getCapabilities helper as the other service types.
  @Override
  @GET
  @Path("/{projectId}/{name}/MapServerBing")
  @Produces({ MediaType.APPLICATION_JSON })
  @ApiOperation(value = "Capabilities GET Request for a specific Project-lifecycle MS BING Service. Service is handled as dynamic ESRI Map Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceMsBingMapProjectedGet(@PathParam("projectId") String namespace,
                                               @PathParam("name") String service) {
    try {
      return getCapabilities(namespace, service, ERestServiceTypeDto.MS_BING_MAP_SERVER);
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // GET operation on a Bing-backed service. No body is passed, and the helper receives the Bing
  // service type.
  @Override
  @GET
  @Path("/{projectId}/{name}/MapServerBing/{operation}")
  @Produces({ MediaType.APPLICATION_JSON, "image/png", "image/jpg" })
  @ApiOperation(value = "Operation GET Request for a specific Project-lifecycle MS BING Service. Service is handled as dynamic ESRI Map Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceMsBingMapProjectedOpGet(@PathParam("projectId") String namespace,
                                                 @PathParam("name") String service,
                                                 @PathParam("operation") String operation) {
    try {
      return executeOperation(
          namespace,
          service,
          operation,
          ERestServiceTypeDto.MS_BING_MAP_SERVER,
          Optional.empty());
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // POST operation on a Bing-backed service. The form body is wrapped in Optional.of, and as on
  // every POST route, a null body would end in processException.
  @Override
  @POST
  @Path("/{projectId}/{name}/MapServerBing/{operation}")
  @Produces({ MediaType.APPLICATION_JSON, "image/png", "image/jpg" })
  @ApiOperation(value = "Operation POST Request for a specific Project-lifecycle MS BING Service. Service is handled as dynamic ESRI Map Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceMsBingMapProjectedOpPost(@PathParam("projectId") String namespace,
                                                  @PathParam("name") String service,
                                                  @PathParam("operation") String operation,
                                                  MultivaluedMap<String, String> form) {
    try {
      return executeOperation(
          namespace,
          service,
          operation,
          ERestServiceTypeDto.MS_BING_MAP_SERVER,
          Optional.of(form));
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // Capabilities of an OSM-backed service, identified by OSM_MAP_SERVER and served through the
  // general getCapabilities helper.
  @Override
  @GET
  @Path("/{projectId}/{name}/MapServerOsm")
  @Produces({ MediaType.APPLICATION_JSON })
  @ApiOperation(value = "Capabilities GET Request for a specific Project-lifecycle OSM Service. Service is handled as dynamic ESRI Map Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceOsmMapProjectedGet(@PathParam("projectId") String namespace,
                                            @PathParam("name") String service) {
    try {
      return getCapabilities(namespace, service, ERestServiceTypeDto.OSM_MAP_SERVER);
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // GET operation on an OSM-backed service, called with the OSM service type and an empty
  // Optional.
  @Override
  @GET
  @Path("/{projectId}/{name}/MapServerOsm/{operation}")
  @Produces({ MediaType.APPLICATION_JSON, "image/png", "image/jpg" })
  @ApiOperation(value = "Operation GET Request for a specific Project-lifecycle OSM Service. Service is handled as dynamic ESRI Map Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceOsmMapProjectedOpGet(@PathParam("projectId") String namespace,
                                              @PathParam("name") String service,
                                              @PathParam("operation") String operation) {
    try {
      return executeOperation(
          namespace,
          service,
          operation,
          ERestServiceTypeDto.OSM_MAP_SERVER,
          Optional.empty());
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }

  // POST operation on an OSM-backed service. The form fields go to executeOperation wrapped in
  // Optional.of, with the same error handling as every other route in this class.
  @Override
  @POST
  @Path("/{projectId}/{name}/MapServerOsm/{operation}")
  @Produces({ MediaType.APPLICATION_JSON, "image/png", "image/jpg" })
  @ApiOperation(value = "Operation POST Request for a specific Project-lifecycle OSM Service. Service is handled as dynamic ESRI Map Service.")
  @AccessibleUsingOAuthAccessToken(scopes = { Scope.JS_CLIENT })
  public Response serviceOsmMapProjectedOpPost(@PathParam("projectId") String namespace,
                                               @PathParam("name") String service,
                                               @PathParam("operation") String operation,
                                               MultivaluedMap<String, String> form) {
    try {
      return executeOperation(
          namespace,
          service,
          operation,
          ERestServiceTypeDto.OSM_MAP_SERVER,
          Optional.of(form));
    } catch (OperationFailedException e) {
      return RestUtil.processOperationFailed(e);
    } catch (Exception e) {
      return RestUtil.processException(e);
    }
  }
}
