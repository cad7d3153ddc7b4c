/*
 * Serves the user-lifecycle map services of each project over REST, under the services/user path,
 * for callers holding the JS_CLIENT OAuth scope; some routes also list PRINTING. It covers service
 * lists, capabilities, operations and tiles for ESRI map and image services and for OGC WMS and
 * WMTS services. Each route method is a thin adapter: it turns path segments into arguments, calls
 * a helper inherited from AClientJsRestService, and turns an OperationFailedException or any other
 * exception into a response through RestUtil. Alongside the routes, the class overrides hook
 * methods that supply the injected request objects, the SERVICE_USER context type, the operation
 * factory and the user-specific endpoint lookups. Routes with a subfolder segment join it to the
 * name with a slash to form a single endpoint name.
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
import com.tormerel.rest.api.clientjs.session.IInjectableSessionBinder;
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
 * Every route below is relative to this path, and only plain-text or form-encoded request bodies
 * are declared. The POST routes take their unannotated MultivaluedMap parameter from the request
 * body, which JAX-RS fills from a form-encoded body.
 */
@Path("/services/user")
@Api(value = "clientjs")
@Consumes({javax.ws.rs.core.MediaType.TEXT_PLAIN, javax.ws.rs.core.MediaType.APPLICATION_FORM_URLENCODED})
public class ClientJsRestServiceUser extends AClientJsRestService implements IClientJsRestServiceUser, IInjectableSessionBinder {

	// Filled by JAX-RS through @Context. Together with the fields below, these are handed out
	// unchanged by the request(), headers() and uriInfo() overrides.
	@Context
	private UriInfo uriInfo;
	@Context
	private HttpServletRequest request;
	@Context
	private HttpHeaders headers;

	// Guice supplies the factory. operationFactory() returns it as it is, and createOpExport also
	// uses it directly to build the user variant of the export operation.
	@Inject
	private IServiceOperationFactory operationFactory;

	// Returns the injected servlet request without wrapping it. Like the two accessors after it,
	// it holds Java's default of null until injection has happened.
	@Override
	HttpServletRequest request() {
		return request;
	}

	@Override
	HttpHeaders headers() {
		return headers;
	}

	@Override
	UriInfo uriInfo() {
		return uriInfo;
	}

	// Returns the constant SERVICE_USER on every call, whatever the request, so every route of
	// this class runs under the user-lifecycle context type.
	@Override
	ERestContextTypeDto contextType() {
		return ERestContextTypeDto.SERVICE_USER;
	}

	@Override
	IServiceOperationFactory operationFactory() {
		return operationFactory;
	}

	// Picks the user-specific export through createOpExportMapUser. The HTTP context, endpoint and
	// parameter map are passed on unchanged.
	@Override
	IServiceOperation createOpExport(EndpointHttpContext httpCxt, IServiceEndpointLocalDynamic endpoint, MultivaluedMap<String, String> params) {
		return operationFactory.createOpExportMapUser(httpCxt, endpoint, params);
	}

	// Resolves one dynamic endpoint of a project by its signature. An empty Optional means the
	// project has no user endpoint matching that signature.
	@Override
	Optional<IServiceEndpointLocalDynamic> findDynamicEndpoint(String projectName, ServiceSignature signature, MultivaluedMap<String, String> params) throws OperationFailedException {
		// Java evaluation order sets the steps: the project context is fetched first, then the
		// session is bound from the current HTTP context and the request parameters, and only then
		// is lookupEndpointLocalUser called with the binding result as its first argument. If
		// binding throws, no lookup is made and the exception propagates to the caller.
		return getProjectContext(projectName).lookupEndpointLocalUser(injectSessionBinder().bindSessionOrThrowException(getHttpContext(), params), signature);
	}

	// Returns one project's user-lifecycle endpoints as a pair, with static endpoints on the left
	// and dynamic ones on the right, as the Pair type parameters order them.
	@Override
	Pair<Collection<IServiceEndpointLocalStatic>, Collection<IServiceEndpointLocalDynamic>> loadEndpoints(String projectName) throws OperationFailedException {
		return getProjectContext(projectName).lookupEndpointsLocalUserUnmodifiable();
	}

	// Builds a map from each registered project context to its user-lifecycle endpoint pair; an
	// empty registry yields an empty map. Unlike loadEndpoints, it reads each context's endpoint
	// registry directly instead of going through getProjectContext, and it declares no checked
	// exception.
	@Override
	Map<IProjectContextRest, Pair<Collection<IServiceEndpointLocalStatic>, Collection<IServiceEndpointLocalDynamic>>> endpointsByProject() {
		// Only the registry values, the project contexts, are needed; the registry keys play no
		// part here.
		final Collection<IProjectContextRest> cxts = registryProjectContext().getRegistry().values();
		// A fresh HashMap, pre-sized to the number of contexts. Callers therefore get no
		// particular order of projects.
		final Map<IProjectContextRest, Pair<Collection<IServiceEndpointLocalStatic>, Collection<IServiceEndpointLocalDynamic>>> res = new HashMap<>(cxts.size());
		// Makes one put per context. A context that occurs more than once among the values keeps
		// only the result of its last put.
		cxts.forEach((P) -> {
			res.put(P, P.getEndpointRegistry().lookupEndpointsLocalUserUnmodifiable());
		});
		return res;
	}

	// Lists user-lifecycle services across all projects through the inherited getServiceList.
	@Override
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Collection GET Request of User-lifecycle Services for all Projects.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceList() {
		// Every route repeats this shape. OperationFailedException is caught first and goes to
		// processOperationFailed; any other checked or runtime exception falls to
		// processException. Either way, the route returns a Response and such exceptions never
		// reach the JAX-RS runtime.
		try {
			return getServiceList();
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// The same listing, limited to the project named by the projectId segment, through
	// getServiceListForProject.
	@Override
	@GET
	@Path("/{projectId}")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Collection GET Request of User-lifecycle Services for a specific Project.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceList(@PathParam("projectId") String projectId) {
		try {
			return getServiceListForProject(projectId);
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// Matches any three-segment path that no more literal template claims. JAX-RS prefers the
	// template with more literal characters, so /p/n/ImageServer and /p/n/MapServerWmts go to
	// their own routes, while /p/n/MapServer lands here. The service type handed on is fixed at
	// ESRI_MAP_SERVER.
	@Override
	@GET
	@Path("/{projectId}/{name}/{type}")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Capabilities GET Request for a specific User-lifecycle Map Service.", notes = "", response = RestResourceResultCapabilities.class)
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriMapGet(@PathParam("projectId") String projectId, @PathParam("name") String epName) {
		try {
			return getCapabilities(projectId, epName, ERestServiceTypeDto.ESRI_MAP_SERVER);
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// Capabilities of a map service kept in a subfolder. For the subfolder roads and the name
	// main, getCapabilities receives the endpoint name roads/main.
	@Override
	@GET
	@Path("/{projectId}/{subfolder}/{name}/MapServer")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Capabilities GET Request for a specific User-lifecycle ESRI Map Service.", notes = "", response = RestResourceResultCapabilities.class)
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriMapGet(@PathParam("projectId") String projectId, @PathParam("subfolder") String subFolder, @PathParam("name") String epName) {
		try {
			return getCapabilities(projectId, subFolder + "/" + epName, ERestServiceTypeDto.ESRI_MAP_SERVER);
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// GET form of a map operation. Passing Optional.empty() means no parameter map is handed to
	// getOperation; the POST twin passes the form body instead.
	@Override
	@GET
	@Path("/{projectId}/{name}/MapServer/{operation}")
	@Produces({MediaType.APPLICATION_JSON, "image/png", "image/jpg"})
	@ApiOperation(value = "Operation GET Request for a specific User-lifecycle ESRI Map Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriMapOpGet(@PathParam("projectId") String projectId, @PathParam("name") String epName, @PathParam("operation") String opName) {
		try {
			return getOperation(projectId, epName, opName, ERestServiceTypeDto.ESRI_MAP_SERVER, Optional.empty());
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// POST twin of the operation route. The form body is wrapped with Optional.of, which throws
	// NullPointerException on null; the generic catch would then turn that into a processException
	// response.
	@Override
	@POST
	@Path("/{projectId}/{name}/MapServer/{operation}")
	@Produces({MediaType.APPLICATION_JSON, "image/png", "image/jpg"})
	@ApiOperation(value = "Operation GET Request for a specific User-lifecycle ESRI Map Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriMapOpPost(@PathParam("projectId") String projectId, @PathParam("name") String epName,
			@PathParam("operation") String opName, javax.ws.rs.core.MultivaluedMap<String, String> params) {
		try {
			return getOperation(projectId, epName, opName, ERestServiceTypeDto.ESRI_MAP_SERVER, Optional.of(params));
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// Subfolder variant of the GET operation route. The name is joined as subfolder/name before
	// getOperation is called, so roads and main become roads/main.
	@Override
	@GET
	@Path("/{projectId}/{subfolder}/{name}/MapServer/{operation}")
	@Produces({MediaType.APPLICATION_JSON, "image/png", "image/jpg"})
	@ApiOperation(value = "Operation GET Request for a specific User-lifecycle ESRI Map Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriMapOpGet(@PathParam("projectId") String projectId, @PathParam("subfolder") String subFolder, @PathParam("name") String epName,
			@PathParam("operation") String opName) {
		try {
			return getOperation(projectId, subFolder + "/" + epName, opName, ERestServiceTypeDto.ESRI_MAP_SERVER, Optional.empty());
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// Subfolder variant of the POST operation route. It joins the name the same way and passes the
	// form body as Optional.of(params).
	@Override
	@POST
	@Path("/{projectId}/{subfolder}/{name}/MapServer/{operation}")
	@Produces({MediaType.APPLICATION_JSON, "image/png", "image/jpg"})
	@ApiOperation(value = "Operation GET Request for a specific User-lifecycle ESRI Map Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriMapOpPost(@PathParam("projectId") String projectId, @PathParam("subfolder") String subFolder, @PathParam("name") String epName,
			@PathParam("operation") String opName, javax.ws.rs.core.MultivaluedMap<String, String> params) {
		try {
			return getOperation(projectId, subFolder + "/" + epName, opName, ERestServiceTypeDto.ESRI_MAP_SERVER, Optional.of(params));
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// Tile request addressed by level, row and column. These segments are bound as int, so a
	// non-numeric segment such as abc fails JAX-RS parameter conversion before the method runs and
	// yields 404. Such a failure never reaches the catch blocks.
	@Override
	@GET
	@Path("/{projectId}/{name}/MapServer/tile/{level}/{row}/{col}")
	@Produces({"image/png", "image/jpg"})
	@ApiOperation(value = "Tile GET Request for a specific User-lifecycle ESRI Map Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriMapTileOpGet(@PathParam("projectId") String projectId, @PathParam("name") String epName, @PathParam("level") int level,
			@PathParam("row") int row, @PathParam("col") int col) {
		try {
			return getTile(projectId, epName, ERestServiceTypeDto.ESRI_MAP_SERVER, level, row, col);
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// Subfolder variant of the map tile route. The helper receives subfolder/name as the endpoint
	// name, with the same int-bound level, row and column.
	@Override
	@GET
	@Path("/{projectId}/{subfolder}/{name}/MapServer/tile/{level}/{row}/{col}")
	@Produces({"image/png", "image/jpg"})
	@ApiOperation(value = "Tile GET Request for a specific User-lifecycle ESRI Map Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriMapTileOpGet(@PathParam("projectId") String projectId, @PathParam("subfolder") String subFolder, @PathParam("name") String epName,
			@PathParam("level") int level, @PathParam("row") int row, @PathParam("col") int col) {
		try {
			return getTile(projectId, subFolder + "/" + epName, ERestServiceTypeDto.ESRI_MAP_SERVER, level, row, col);
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// WMTS-style tile path under the ESRI map service, without a file extension. getWmtsTile
	// receives null for both the time and the extension.
	@Override
	@GET
	@Path("/{projectId}/{name}/tile/{ogcVersion}/{layerName}/{style}/{matrixSet}/{matrix}/{row}/{col}")
	@Produces({"image/png", "image/jpg"})
	@ApiOperation(value = "ESRI WMTS Tile GET Request for a specific Project-lifecycle ESRI Map Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriMapTileWmtsOpGet(@PathParam("projectId") String projectId, @PathParam("name") String epName,
			@PathParam("ogcVersion") String ogcVersion, @PathParam("layerName") String layerName,
			@PathParam("style") String style, @PathParam("matrixSet") String matrixSet,
			@PathParam("matrix") int matrix, @PathParam("row") int row, @PathParam("col") int col) {
		try {
			return getWmtsTile(projectId, epName, layerName, style, null, matrixSet, matrix, row, col, null);
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// Same path with an extension. For a request ending in 7/12.png, the dot literal gives this
	// template one more literal character than the route without an extension, so JAX-RS picks
	// this one, with row 7, col 12 and ext png.
	@Override
	@GET
	@Path("/{projectId}/{name}/tile/{ogcVersion}/{layerName}/{style}/{matrixSet}/{matrix}/{row}/{col}.{ext}")
	@Produces({"image/png", "image/jpg"})
	@ApiOperation(value = "ESRI WMTS Tile GET Request for a specific Project-lifecycle ESRI Map Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriMapTileWmtsOpGet(@PathParam("projectId") String projectId, @PathParam("name") String epName,
			@PathParam("ogcVersion") String ogcVersion, @PathParam("layerName") String layerName,
			@PathParam("style") String style, @PathParam("matrixSet") String matrixSet,
			@PathParam("matrix") int matrix, @PathParam("row") int row, @PathParam("col") int col, @PathParam("ext") String ext) {
		try {
			return getWmtsTile(projectId, epName, layerName, style, null, matrixSet, matrix, row, col, ext);
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// The subfolder segment is joined with the name by a slash to form the endpoint name passed
	// to getWmtsTile.
	@Override
	@GET
	@Path("/{projectId}/{subfolder}/{name}/tile/{ogcVersion}/{layerName}/{style}/{matrixSet}/{matrix}/{row}/{col}")
	@Produces({"image/png", "image/jpg"})
	@ApiOperation(value = "ESRI WMTS Tile GET Request for a specific Project-lifecycle ESRI Map Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriMapTileWmtsOpGet(@PathParam("projectId") String projectId, @PathParam("subfolder") String subFolder,
			@PathParam("name") String epName, @PathParam("ogcVersion") String ogcVersion, @PathParam("layerName") String layerName,
			@PathParam("style") String style, @PathParam("matrixSet") String matrixSet, @PathParam("matrix") int matrix,
			@PathParam("row") int row, @PathParam("col") int col) {
		// As in the flat variant without an extension, both time and ext reach getWmtsTile as
		// null.
		try {
			return getWmtsTile(projectId, subFolder + "/" + epName, layerName, style, null, matrixSet, matrix, row, col, null);
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// Image-service counterpart of the map capabilities route: the same getCapabilities helper
	// with the type ESRI_IMAGE_SERVER. The literal ImageServer segment gives this template
	// precedence over /{projectId}/{name}/{type}.
	@Override
	@GET
	@Path("/{projectId}/{name}/ImageServer")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Capabilities GET Request for a specific User-lifecycle ESRI Image Service.", notes = "", response = RestResourceResultCapabilities.class)
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriImageGet(@PathParam("projectId") String projectId, @PathParam("name") String epName) {
		try {
			return getCapabilities(projectId, epName, ERestServiceTypeDto.ESRI_IMAGE_SERVER);
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// Subfolder variant of the image capabilities route, joining the segments to subfolder/name.
	@Override
	@GET
	@Path("/{projectId}/{subfolder}/{name}/ImageServer")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Capabilities GET Request for a specific User-lifecycle ESRI Image Service.", notes = "", response = RestResourceResultCapabilities.class)
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriImageGet(@PathParam("projectId") String projectId, @PathParam("subfolder") String subFolder, @PathParam("name") String epName) {
		try {
			return getCapabilities(projectId, subFolder + "/" + epName, ERestServiceTypeDto.ESRI_IMAGE_SERVER);
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// GET image operation with no parameter map, mirroring the map-service GET operation route.
	@Override
	@GET
	@Path("/{projectId}/{name}/ImageServer/{operation}")
	@Produces({MediaType.APPLICATION_JSON, "image/png", "image/jpg"})
	@ApiOperation(value = "Operation GET Request for a specific User-lifecycle ESRI Image Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriImageOpGet(@PathParam("projectId") String projectId, @PathParam("name") String epName,
			@PathParam("operation") String opName) {
		try {
			return getOperation(projectId, epName, opName, ERestServiceTypeDto.ESRI_IMAGE_SERVER, Optional.empty());
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// POST image operation. The form body is passed as Optional.of(params), so a null map would
	// end in processException.
	@Override
	@POST
	@Path("/{projectId}/{name}/ImageServer/{operation}")
	@Produces({MediaType.APPLICATION_JSON, "image/png", "image/jpg"})
	@ApiOperation(value = "Operation GET Request for a specific User-lifecycle ESRI Image Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriImageOpPost(@PathParam("projectId") String projectId, @PathParam("name") String epName,
			@PathParam("operation") String opName, javax.ws.rs.core.MultivaluedMap<String, String> params) {
		try {
			return getOperation(projectId, epName, opName, ERestServiceTypeDto.ESRI_IMAGE_SERVER, Optional.of(params));
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// Subfolder GET image operation; the endpoint name is subfolder/name and no parameter map is
	// passed.
	@Override
	@GET
	@Path("/{projectId}/{subfolder}/{name}/ImageServer/{operation}")
	@Produces({MediaType.APPLICATION_JSON, "image/png", "image/jpg"})
	@ApiOperation(value = "Operation GET Request for a specific User-lifecycle ESRI Image Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriImageOpGet(@PathParam("projectId") String projectId, @PathParam("subfolder") String subFolder,
			@PathParam("name") String epName, @PathParam("operation") String opName) {
		try {
			return getOperation(projectId, subFolder + "/" + epName, opName, ERestServiceTypeDto.ESRI_IMAGE_SERVER, Optional.empty());
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// Subfolder POST image operation; it joins the name the same way and forwards the form body.
	@Override
	@POST
	@Path("/{projectId}/{subfolder}/{name}/ImageServer/{operation}")
	@Produces({MediaType.APPLICATION_JSON, "image/png", "image/jpg"})
	@ApiOperation(value = "Operation GET Request for a specific User-lifecycle ESRI Image Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriImageOpPost(@PathParam("projectId") String projectId, @PathParam("subfolder") String subFolder, @PathParam("name") String epName,
			@PathParam("operation") String opName, javax.ws.rs.core.MultivaluedMap<String, String> params) {
		try {
			return getOperation(projectId, subFolder + "/" + epName, opName, ERestServiceTypeDto.ESRI_IMAGE_SERVER, Optional.of(params));
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// Image tile by level, row and column. As with map tiles, the int-bound segments make
	// non-numeric values fail before the method body runs.
	@Override
	@GET
	@Path("/{projectId}/{name}/ImageServer/tile/{level}/{row}/{col}")
	@Produces({"image/png", "image/jpg"})
	@ApiOperation(value = "Tile GET Request for a specific User-lifecycle ESRI Image Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriImageTileOpGet(@PathParam("projectId") String projectId, @PathParam("name") String epName, @PathParam("level") int level,
			@PathParam("row") int row, @PathParam("col") int col) {
		try {
			return getTile(projectId, epName, ERestServiceTypeDto.ESRI_IMAGE_SERVER, level, row, col);
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// Subfolder variant of the image tile route, with subfolder/name as the endpoint name.
	@Override
	@GET
	@Path("/{projectId}/{subfolder}/{name}/ImageServer/tile/{level}/{row}/{col}")
	@Produces({"image/png", "image/jpg"})
	@ApiOperation(value = "Tile GET Request for a specific User-lifecycle ESRI Image Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriImageTileOpGet(@PathParam("projectId") String projectId, @PathParam("subfolder") String subFolder, @PathParam("name") String epName,
			@PathParam("level") int level, @PathParam("row") int row, @PathParam("col") int col) {
		try {
			return getTile(projectId, subFolder + "/" + epName, ERestServiceTypeDto.ESRI_IMAGE_SERVER, level, row, col);
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// WMS capabilities with the type OGC_WMS_MAP_SERVER. This route and its two operation routes
	// list PRINTING next to JS_CLIENT among the accepted scopes, unlike the ESRI routes.
	@Override
	@GET
	@Path("/{projectId}/{name}/Wms/MapServer")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Capabilities GET Request for a specific User-lifecycle OGC WMS Map Service.", notes = "", response = RestResourceResultCapabilities.class)
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT, Scope.PRINTING})
	public Response serviceOgcWmsMapGet(@PathParam("projectId") String projectId, @PathParam("name") String epName) {
		try {
			return getCapabilities(projectId, epName, ERestServiceTypeDto.OGC_WMS_MAP_SERVER);
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// GET WMS operation. It passes Optional.empty(), so getOperation gets no parameter map from
	// this route.
	@Override
	@GET
	@Path("/{projectId}/{name}/Wms/MapServer/{operation}")
	@Produces({MediaType.APPLICATION_JSON, "image/png", "image/jpg"})
	@ApiOperation(value = "Operation GET Request for a specific User-lifecycle OGC WMS Map Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT, Scope.PRINTING})
	public Response serviceOgcWmsMapOpGet(@PathParam("projectId") String projectId, @PathParam("name") String epName,
			@PathParam("operation") String opName) {
		try {
			return getOperation(projectId, epName, opName, ERestServiceTypeDto.OGC_WMS_MAP_SERVER, Optional.empty());
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// POST WMS operation. It passes the form body as Optional.of(params), under the same two
	// scopes as the GET route.
	@Override
	@POST
	@Path("/{projectId}/{name}/Wms/MapServer/{operation}")
	@Produces({MediaType.APPLICATION_JSON, "image/png", "image/jpg"})
	@ApiOperation(value = "Operation GET Request for a specific User-lifecycle OGC WMS Map Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT, Scope.PRINTING})
	public Response serviceOgcWmsMapOpPost(@PathParam("projectId") String projectId, @PathParam("name") String epName,
			@PathParam("operation") String opName, javax.ws.rs.core.MultivaluedMap<String, String> params) {
		try {
			return getOperation(projectId, epName, opName, ERestServiceTypeDto.OGC_WMS_MAP_SERVER, Optional.of(params));
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// WMTS capabilities in the projected form, sent through the generic getCapabilities with
	// OGC_WMTS_MAP_SERVER. This route lists only JS_CLIENT, while its operation routes also list
	// PRINTING.
	@Override
	@GET
	@Path("/{projectId}/{name}/MapServerWmts")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Capabilities GET Request for a specific User-lifecycle OGC WMTS Service. Service is handled as dynamic ESRI Map Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceOgcWmtsMapProjectedGet(@PathParam("projectId") String projectId, @PathParam("name") String epName) {
		try {
			return getCapabilities(projectId, epName, ERestServiceTypeDto.OGC_WMTS_MAP_SERVER);
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// GET operation on the projected WMTS service, typed OGC_WMTS_MAP_SERVER and passing no
	// parameter map.
	@Override
	@GET
	@Path("/{projectId}/{name}/MapServerWmts/{operation}")
	@Produces({MediaType.APPLICATION_JSON, "image/png", "image/jpg"})
	@ApiOperation(value = "Operation GET Request for a specific User-lifecycle OGC WMTS Service. Service is handled as dynamic ESRI Map Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT, Scope.PRINTING})
	public Response serviceOgcWmtsMapProjectedOpGet(@PathParam("projectId") String projectId, @PathParam("name") String epName,
			@PathParam("operation") String opName) {
		try {
			return getOperation(projectId, epName, opName, ERestServiceTypeDto.OGC_WMTS_MAP_SERVER, Optional.empty());
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// POST operation on the projected WMTS service, forwarding the form body as the parameter map.
	@Override
	@POST
	@Path("/{projectId}/{name}/MapServerWmts/{operation}")
	@Produces({MediaType.APPLICATION_JSON, "image/png", "image/jpg"})
	@ApiOperation(value = "Operation POST Request for a specific User-lifecycle OGC WMTS Service. Service is handled as dynamic ESRI Map Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT, Scope.PRINTING})
	public Response serviceOgcWmtsMapProjectedOpPost(@PathParam("projectId") String projectId, @PathParam("name") String epName,
			@PathParam("operation") String opName, javax.ws.rs.core.MultivaluedMap<String, String> params) {
		try {
			return getOperation(projectId, epName, opName, ERestServiceTypeDto.OGC_WMTS_MAP_SERVER, Optional.of(params));
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// Uses getWmtsCapabilities rather than getCapabilities, with the same OGC_WMTS_MAP_SERVER type
	// as the projected routes.
	@Override
	@GET
	@Path("/{projectId}/{name}/MapServerWmts/{ogcVersion}/WMTSCapabilities.xml")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Capabilities GET Request for a specific User-lifecycle OGC WMTS Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT, Scope.PRINTING})
	public Response serviceOgcWmtsMapGet(@PathParam("projectId") String projectId, @PathParam("name") String epName) {
		try {
			return getWmtsCapabilities(projectId, epName, ERestServiceTypeDto.OGC_WMTS_MAP_SERVER);
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// Plain OGC WMTS tile path with no literal segment after the name. The extension is required
	// here, and time reaches getWmtsTile as null.
	@Override
	@GET
	@Path("/{projectId}/{name}/{ogcVersion}/{layerName}/{style}/{matrixSet}/{matrix}/{row}/{col}.{ext}")
	@Produces({"image/png", "image/jpg"})
	@ApiOperation(value = "Tile GET Request for a specific User-lifecycle OGC WMTS Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceOgcWmtsMapTileGet(@PathParam("projectId") String projectId, @PathParam("name") String epName,
			@PathParam("ogcVersion") String ogcVersion, @PathParam("layerName") String layerName,
			@PathParam("style") String style, @PathParam("matrixSet") String matrixSet,
			@PathParam("matrix") int matrix, @PathParam("row") int row, @PathParam("col") int col, @PathParam("ext") String ext) {
		try {
			return getWmtsTile(projectId, epName, layerName, style, null, matrixSet, matrix, row, col, ext);
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}

	// Variant with an extra time segment. Of the calls to getWmtsTile in this class, only this one
	// passes a non-null time; the others pass null.
	@Override
	@GET
	@Path("/{projectId}/{name}/{ogcVersion}/{layerName}/{style}/{time}/{matrixSet}/{matrix}/{row}/{col}.{ext}")
	@Produces({"image/png", "image/jpg"})
	@ApiOperation(value = "Tile GET Request for a specific User-lifecycle OGC WMTS Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceOgcWmtsMapTileGet(@PathParam("projectId") String projectId, @PathParam("name") String epName,
			@PathParam("ogcVersion") String ogcVersion, @PathParam("layerName") String layerName,
			@PathParam("style") String style, @PathParam("time") String time, @PathParam("matrixSet") String matrixSet,
			@PathParam("matrix") int matrix, @PathParam("row") int row, @PathParam("col") int col, @PathParam("ext") String ext) {
		try {
			return getWmtsTile(projectId, epName, layerName, style, time, matrixSet, matrix, row, col, ext);
		} catch (OperationFailedException e) {
			return RestUtil.processOperationFailed(e);
		} catch (Exception e) {
			return RestUtil.processException(e);
		}
	}
}
