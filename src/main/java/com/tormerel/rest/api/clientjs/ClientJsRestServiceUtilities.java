/*
 * JAX-RS resource that lets a JavaScript client list a project's utility services and call its
 * selection, geometry, SOE and print services. Per-project handlers reject a blank project id,
 * resolve the project's endpoint registry, and match the requested service name or signature. They
 * then pick an operation, have the injected factory build it with a fresh EndpointHttpContext plus
 * the parsed query or form parameters, and execute it. The request-scoped context fields feed both
 * parameter parsing and that HTTP context. Failures become responses through RestUtil rather than
 * propagating out of the handlers.
 */
package com.tormerel.rest.api.clientjs;

import com.google.inject.Inject;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.rest.auth.oauth2.clients.Scope;
import com.tormerel.rest.api.clientjs.dto.ERestServiceOperationDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;
import com.tormerel.rest.api.clientjs.endpoint.ServiceSignature;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalStatic;
import com.tormerel.rest.api.clientjs.exception.OperationFailedException;
import com.tormerel.rest.api.clientjs.operation.IServiceOperationFactory;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;
import com.tormerel.rest.api.clientjs.registry.IClientJsRestEndpointRegistry;
import com.tormerel.rest.api.clientjs.registry.IInjectableRestProjectContextRegistry;
import com.tormerel.rest.api.clientjs.resource.remote.RestResourceResultCapabilities;
import com.tormerel.rest.api.clientjs.session.EndpointHttpContext;
import com.tormerel.rest.api.clientjs.util.RestUtil;
import com.tormerel.rest.filter.aaa.AccessibleUsingOAuthAccessToken;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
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

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

@Path("/services/util")
@Api(value = "clientjs")
@Consumes({"text/plain", "application/x-www-form-urlencoded"})
public class ClientJsRestServiceUtilities
	implements IClientJsRestServiceUtilities, IInjectableRestProjectContextRegistry {

	// Injected per request by JAX-RS; parseGetParams and parseParams read the request URI from it,
	// and endpointHttpContext hands it on to operations.
	@Context
	private UriInfo uriInfo;

	// Only used to build the EndpointHttpContext passed to each operation.
	@Context
	private HttpServletRequest request;

	@Context
	private HttpHeaders headers;

	// Guice-injected; every successful response comes from an operation created here and executed
	// immediately.
	@Inject
	private IServiceOperationFactory operationFactory;

	// Lists the utility endpoints of every registered project; takes no project id, so there is no
	// blank-id check.
	@Override
	@GET
	@Produces({MediaType.APPLICATION_JSON})
	@ApiOperation(value = "Collection GET Request of Utilities for a all Projects.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceList() {

		// OperationFailedException gets RestUtil's dedicated response; any other exception falls
		// to the generic handler.
		try {
			return projectCollectionResponse();
		} catch (final OperationFailedException e) {
			return RestUtil
				.processOperationFailed(e);
		} catch (final Exception e) {
			return RestUtil
				.processException(e);
		}
	}

	@Override
	@GET
	@Path("/{projectId}")
	@Produces({MediaType.APPLICATION_JSON})
	@ApiOperation(value = "Collection GET Request of Utilities for a specific Project.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceList(
		@PathParam("projectId") final String projectId
	) {

		try {
			// Null, empty or whitespace-only ids get a bad-request warning before any registry
			// lookup.
			if (StringUtils.isBlank(projectId)) {
				return RestUtil
					.processBadRequestProjectIdAsWarning();
			}
			// Lists only this project's utility endpoints.
			return serviceCollectionResponse(projectId);
		} catch (final OperationFailedException e) {
			return RestUtil
				.processOperationFailed(e);
		} catch (final Exception e) {
			return RestUtil
				.processException(e);
		}
	}

	@Override
	@GET
	@Path("/{projectId}/{name}/SelectionServer")
	@Produces({MediaType.APPLICATION_JSON, MediaType.TEXT_HTML})
	@ApiOperation(
		value = "Capability GET Request for a specific Selection Utility.",
		notes = "",
		response = RestResourceResultCapabilities.class
	)
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceSelectionGet(
		@PathParam("projectId") final String projectId,
		@PathParam("name") final String name
	) {
		// Capabilities of the project's single feature-selection endpoint, provided the path name
		// matches its service name.
		try {
			if (StringUtils.isBlank(projectId)) {
				return RestUtil
					.processBadRequestProjectIdAsWarning();
			}
			// The lookup returns an Optional and get() is called on it directly; when it is empty,
			// get() throws NoSuchElementException, and the generic catch answers through
			// processException rather than with a not-found warning.
			final IServiceEndpointLocalStatic endpoint =
				endpointRegistry(projectId)
					.lookupEndpointLocalFeatureSelection()
					.get();
			// StringUtils.equals is null-safe and case-sensitive: an endpoint named "Sel"
			// requested as "sel" gets the not-found warning.
			if (StringUtils.equals(endpoint.getServiceName(), name)) {
				// Only query-string parameters are used here; there is no form body on this GET.
				return selectionCapabilitiesResponse(endpoint, parseGetParams());
			}
			// The not-found warning is keyed by the requested name paired with the map-server type
			// name.
			return RestUtil
				.processNotFoundEndpointAsWarning(ServiceSignature
					.newInstance(name, ERestServiceTypeDto.ESRI_MAP_SERVER.getName())
					.asString());
		} catch (final OperationFailedException e) {
			return RestUtil
				.processOperationFailed(e);
		} catch (final Exception e) {
			return RestUtil
				.processException(e);
		}
	}

	@Override
	@GET
	@Path("/{projectId}/{name}/SelectionServer/{operation}")
	@Produces({
		MediaType.APPLICATION_JSON, MediaType.TEXT_HTML,
		"image/png", "image/jpg"
	})
	@ApiOperation(value = "Operation GET Request for a specific Selection Utility.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceSelectionOpGet(
		@PathParam("projectId") final String projectId,
		@PathParam("name") final String name,
		@PathParam("operation") final String operation
	) {
		// Optional.empty() tells the shared selection logic there is no form body.
		try {
			return selectionOperationResponse(projectId, name, operation, Optional.empty());
		} catch (final OperationFailedException e) {
			return RestUtil
				.processOperationFailed(e);
		} catch (final Exception e) {
			return RestUtil
				.processException(e);
		}
	}

	@Override
	@POST
	@Path("/{projectId}/{name}/SelectionServer/{operation}")
	@Consumes({MediaType.APPLICATION_FORM_URLENCODED})
	@Produces({
		MediaType.APPLICATION_JSON, MediaType.TEXT_HTML,
		"image/png", "image/jpg"
	})
	@ApiOperation(value = "Operation POST Request for a specific Selection Utility.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceSelectionOpPost(
		@PathParam("projectId") final String projectId,
		@PathParam("name") final String name,
		@PathParam("operation") final String operation,
		final MultivaluedMap<String, String> formParams
	) {
		// Same selection path as the GET handler, but the form body is handed on for merging with
		// the query parameters.
		try {
			return selectionOperationResponse(projectId, name, operation,
				Optional.of(formParams));
		} catch (final OperationFailedException e) {
			return RestUtil
				.processOperationFailed(e);
		} catch (final Exception e) {
			return RestUtil
				.processException(e);
		}
	}

	@Override
	@GET
	@Path("/{projectId}/{name}/GeometryServer/{operation}")
	@Produces({MediaType.APPLICATION_JSON, MediaType.TEXT_HTML})
	@ApiOperation(value = "Operation GET Request for a specific Geometry Utility.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriGeometryOpGet(
		@PathParam("projectId") final String projectId,
		@PathParam("name") final String name,
		@PathParam("operation") final String operation
	) {

		// Only the project's single geometry endpoint is served, and only for the PROJECT
		// operation.
		try {
			if (StringUtils.isBlank(projectId)) {
				return RestUtil
					.processBadRequestProjectIdAsWarning();
			}
			// A blank operation is rejected here, before any lookup.
			if (StringUtils.isBlank(operation)) {
				return RestUtil
					.processBadRequestEndpointAsWarning();
			}
			// A project without a geometry endpoint is not an error; it falls through to the
			// not-found warning below.
			final Optional<IServiceEndpointLocalDynamic> serviceLocal =
				endpointRegistry(projectId)
					.lookupEndpointLocalGeometry();
			if (serviceLocal.isPresent()) {
				final IServiceEndpointLocalDynamic endpoint = serviceLocal.get();
				if (StringUtils.equals(endpoint.getServiceName(), name)) {
					// The raw operation segment is matched by name; unrecognised names give an
					// empty Optional.
					final Optional<ERestServiceOperationDto> operationByName =
						ERestServiceOperationDto.forName(operation);
					if (operationByName.isPresent()) {
						// Only PROJECT dispatches; every other recognised operation falls out of
						// the switch into the not-found warning, unlike the selection, SOE and
						// print paths, which fall back to capabilities.
						switch (operationByName.get()) {
							case PROJECT:
								return geometryResponse(endpoint, operation, parseGetParams());
						}
					}
				}
			}
			// Reached for a missing endpoint, a name mismatch or an unsupported operation, all
			// reported with the geometry-server signature.
			return RestUtil
				.processNotFoundEndpointAsWarning(ServiceSignature
					.newInstance(name, ERestServiceTypeDto.ESRI_GEOMETRY_SERVER.getName())
					.toString());
		} catch (final Exception e) {
			// There is no separate OperationFailedException branch here, so such failures get
			// processException's response like any other exception.
			return RestUtil
				.processException(e);
		}
	}

	@Override
	@GET
	@Path("/{projectId}/{name}/SoeServer")
	@Produces({MediaType.APPLICATION_JSON})
	@ApiOperation(value = "Capability GET Request for a specific SOE Service.", notes = "",
		response = RestResourceResultCapabilities.class)
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriSoeGet(
		@PathParam("projectId") final String projectId,
		@PathParam("name") final String name
	) {
		// Capabilities of an SOE endpoint addressed by a single name segment.
		try {
			return soeResponse(projectId, name, parseGetParams());
		} catch (final OperationFailedException e) {
			return RestUtil
				.processOperationFailed(e);
		} catch (final Exception e) {
			return RestUtil
				.processException(e);
		}
	}

	@Override
	@GET
	@Path("/{projectId}/{subfolder}/{name}/SoeServer")
	@Produces({MediaType.APPLICATION_JSON, "image/png", "image/jpg"})
	@ApiOperation(value = "Capability GET Request for a specific SOE Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriSoeGet(
		@PathParam("projectId") final String projectId,
		@PathParam("subfolder") final String subfolder,
		@PathParam("name") final String name
	) {
		try {
			// The subfolder is joined to the name, e.g. "utils" and "Soe1" become "utils/Soe1",
			// which then serves as the signature name for the lookup.
			return soeResponse(projectId, subfolder + "/" + name, parseGetParams());
		} catch (final OperationFailedException e) {
			return RestUtil
				.processOperationFailed(e);
		} catch (final Exception e) {
			return RestUtil
				.processException(e);
		}
	}

	@Override
	@GET
	@Path("/{projectId}/{name}/SoeServer/{operation}")
	@Produces({MediaType.APPLICATION_JSON, MediaType.TEXT_HTML, "image/png", "image/jpg"})
	@ApiOperation(value = "Operation GET Request for a specific SOE Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriSoeOpGet(
		@PathParam("projectId") final String projectId,
		@PathParam("name") final String name,
		@PathParam("operation") final String operation
	) {
		try {
			// GET variant: parameters come from the query string only.
			return soeOperationResponse(projectId, name, operation, parseGetParams());
		} catch (final OperationFailedException e) {
			return RestUtil
				.processOperationFailed(e);
		} catch (final Exception e) {
			return RestUtil
				.processException(e);
		}
	}

	@Override
	@POST
	@Path("/{projectId}/{name}/SoeServer/{operation}")
	@Produces({MediaType.APPLICATION_JSON, MediaType.TEXT_HTML, "image/png", "image/jpg"})
	@ApiOperation(value = "Operation POST Request for a specific SOE Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriSoeOpPost(
		@PathParam("projectId") final String projectId,
		@PathParam("name") final String name,
		@PathParam("operation") final String operation,
		final MultivaluedMap<String, String> formParams
	) {
		try {
			// POST variant: query and form parameters are combined by RestUtil before dispatch.
			return soeOperationResponse(projectId, name, operation, parseParams(Optional.of(formParams)));
		} catch (final OperationFailedException e) {
			return RestUtil
				.processOperationFailed(e);
		} catch (final Exception e) {
			return RestUtil
				.processException(e);
		}
	}

	@Override
	@GET
	@Path("/{projectId}/{subfolder}/{name}/SoeServer/{operation}")
	@Produces({MediaType.APPLICATION_JSON, MediaType.TEXT_HTML, "image/png", "image/jpg"})
	@ApiOperation(value = "Operation GET Request for a specific SOE Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriSoeOpGet(
		@PathParam("projectId") final String projectId,
		@PathParam("subfolder") final String subfolder,
		@PathParam("name") final String name,
		@PathParam("operation") final String operation
	) {
		try {
			// Subfolder form of the SOE operation GET; the name is built as subfolder + "/" +
			// name.
			return soeOperationResponse(projectId, subfolder + "/" + name, operation, parseGetParams());
		} catch (final OperationFailedException e) {
			return RestUtil
				.processOperationFailed(e);
		} catch (final Exception e) {
			return RestUtil
				.processException(e);
		}
	}

	@Override
	@POST
	@Path("/{projectId}/{subfolder}/{name}/SoeServer/{operation}")
	@Produces({MediaType.APPLICATION_JSON, MediaType.TEXT_HTML, "image/png", "image/jpg"})
	@ApiOperation(value = "Operation POST Request for a specific SOE Service.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriSoeOpPost(
		@PathParam("projectId") final String projectId,
		@PathParam("subfolder") final String subfolder,
		@PathParam("name") final String name,
		@PathParam("operation") final String operation,
		final MultivaluedMap<String, String> formParams
	) {
		try {
			// Subfolder form of the SOE operation POST, with query and form parameters combined.
			return soeOperationResponse(projectId, subfolder + "/" + name, operation, parseParams(Optional.of(formParams)));
		} catch (final OperationFailedException e) {
			return RestUtil
				.processOperationFailed(e);
		} catch (final Exception e) {
			return RestUtil
				.processException(e);
		}
	}

	@Override
	@GET
	@Path("/{projectId}/{name}/GPServer")
	@Produces({MediaType.APPLICATION_JSON})
	@ApiOperation(value = "Capability GET Request for a specific Print Utility.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriPrintGet(
		@PathParam("projectId") final String projectId,
		@PathParam("name") final String name
	) {
		try {
			// Print-service capabilities; a blank name is rejected inside printResponse.
			return printResponse(projectId, name, parseGetParams());
		} catch (final OperationFailedException e) {
			return RestUtil
				.processOperationFailed(e);
		} catch (final Exception e) {
			return RestUtil
				.processException(e);
		}
	}

	@Override
	@GET
	@Path("/{projectId}/{subfolder}/{name}/GPServer")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Capability GET Request for a specific Print Utility.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriPrintGet(
		@PathParam("projectId") final String projectId,
		@PathParam("subfolder") final String subfolder,
		@PathParam("name") final String name
	) {
		try {
			// Subfolder print capabilities, looked up as "subfolder/name".
			return printResponse(projectId, subfolder + "/" + name, parseGetParams());
		} catch (final OperationFailedException e) {
			return RestUtil
				.processOperationFailed(e);
		} catch (final Exception e) {
			return RestUtil
				.processException(e);
		}
	}

	@Override
	@GET
	@Path("/{projectId}/{name}/GPServer/{operation}")
	@Produces({MediaType.APPLICATION_JSON})
	@ApiOperation(value = "Operation GET Request for a specific Print Utility.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriPrintOpGet(
		@PathParam("projectId") final String projectId,
		@PathParam("name") final String name,
		@PathParam("operation") final String operation
	) {
		try {
			// Print operation; a blank name or operation is rejected inside
			// printOperationResponse.
			return printOperationResponse(projectId, name, operation, parseGetParams());
		} catch (final OperationFailedException e) {
			return RestUtil
				.processOperationFailed(e);
		} catch (final Exception e) {
			return RestUtil
				.processException(e);
		}
	}

	@Override
	@GET
	@Path("/{projectId}/{subfolder}/{name}/GPServer/{operation}")
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Operation GET Request for a specific Print Utility.")
	@AccessibleUsingOAuthAccessToken(scopes = {Scope.JS_CLIENT})
	public Response serviceEsriPrintOpGet(
		@PathParam("projectId") final String projectId,
		@PathParam("subfolder") final String subfolder,
		@PathParam("name") final String name,
		@PathParam("operation") final String operation
	) {
		try {
			// Subfolder print operation, looked up as "subfolder/name".
			return printOperationResponse(projectId, subfolder + "/" + name, operation, parseGetParams());
		} catch (final OperationFailedException e) {
			return RestUtil
				.processOperationFailed(e);
		} catch (final Exception e) {
			return RestUtil
				.processException(e);
		}
	}

	// Shared by the selection GET and POST handlers, so both apply the same validation and
	// dispatch.
	private Response selectionOperationResponse(
		final String projectId,
		final String name,
		final String operation,
		final Optional<MultivaluedMap<String, String>> formParamsOptional

	) throws OperationFailedException {

		if (StringUtils.isBlank(projectId)) {
			return RestUtil
				.processBadRequestProjectIdAsWarning();
		}
		// Same direct get() as the capabilities handler: an absent selection endpoint throws and
		// ends in the caller's generic catch.
		final IServiceEndpointLocalStatic endpoint =
			endpointRegistry(projectId)
				.lookupEndpointLocalFeatureSelection()
				.get();
		if (StringUtils.equals(endpoint.getServiceName(), name)) {
			// Parameters are parsed only after the name has matched, so a mismatched name never
			// touches the request body.
			final MultivaluedMap<String, String> formParams = parseParams(formParamsOptional);

			// The operation segment passes through UrlUtil.stripQuery before lookup; a blank
			// result skips straight to capabilities.
			final String op = UrlUtil.stripQuery(operation);
			if (StringUtils.isNotBlank(op)) {
				final Optional<ERestServiceOperationDto> operationByName =
					ERestServiceOperationDto.forName(op);
				if (operationByName.isPresent()) {
					// Only EXPORT routes to feature export; any other or unknown operation answers
					// with capabilities instead of not-found.
					if (operationByName.get() == ERestServiceOperationDto.EXPORT) {
						return selectionExportFeaturesResponse(endpoint, formParams);
					}
				}
			}
			return selectionCapabilitiesResponse(endpoint, formParams);
		}
		return RestUtil
			.processNotFoundEndpointAsWarning(ServiceSignature
				.newInstance(name, ERestServiceTypeDto.ESRI_MAP_SERVER.getName())
				.asString());
	}

	// SOE endpoints are looked up by a signature pairing the name with the map-server type name,
	// not by name alone.
	private Response soeResponse(
		final String projectId,
		final String name,
		final MultivaluedMap<String, String> formParams
	) throws OperationFailedException {

		if (StringUtils.isBlank(projectId)) {
			return RestUtil
				.processBadRequestProjectIdAsWarning();
		}
		final ServiceSignature signature = ServiceSignature
			.newInstance(name, ERestServiceTypeDto.ESRI_MAP_SERVER.getName());
		final Optional<IServiceEndpointLocalDynamic> serviceLocal =
			endpointRegistry(projectId)
				.lookupEndpointLocalSoe(signature);
		if (serviceLocal.isPresent()) {
			// Generic capabilities operation, not the print or selection variant.
			return capabilitiesResponse(serviceLocal.get(), formParams);
		}
		return RestUtil
			.processNotFoundEndpointAsWarning(signature
				.asString());
	}

	// Unlike the print path, a blank operation is not rejected here; it reaches forName, and if
	// that yields no match the request answers with capabilities.
	private Response soeOperationResponse(
		final String projectId,
		final String name,
		final String operation,
		final MultivaluedMap<String, String> formParams
	) throws OperationFailedException {

		if (StringUtils.isBlank(projectId)) {
			return RestUtil
				.processBadRequestProjectIdAsWarning();
		}
		final ServiceSignature signature = ServiceSignature
			.newInstance(name, ERestServiceTypeDto.ESRI_MAP_SERVER.getName());
		final Optional<IServiceEndpointLocalDynamic> serviceLocal =
			endpointRegistry(projectId)
				.lookupEndpointLocalSoe(signature);
		if (serviceLocal.isPresent()) {
			final IServiceEndpointLocalDynamic endpoint = serviceLocal.get();
			final Optional<ERestServiceOperationDto> operationByName =
				ERestServiceOperationDto.forName(operation);
			if (operationByName.isPresent()) {
				// Only EXPORT produces a map export; every other case falls through to
				// capabilities below.
				switch (operationByName.get()) {
					case EXPORT:
						return exportMapSoeResponse(endpoint, formParams);
				}
			}
			return capabilitiesResponse(endpoint, formParams);
		}
		return RestUtil
			.processNotFoundEndpointAsWarning(signature
				.asString());
	}

	// A blank name is rejected as a bad endpoint request before a print-server signature is built
	// and looked up.
	private Response printResponse(
		final String projectId,
		final String name,
		final MultivaluedMap<String, String> formParams
	) throws OperationFailedException {

		if (StringUtils.isBlank(projectId)) {
			return RestUtil
				.processBadRequestProjectIdAsWarning();
		}
		if (StringUtils.isBlank(name)) {
			return RestUtil
				.processBadRequestEndpointAsWarning();
		}
		final ServiceSignature signature = ServiceSignature
			.newInstance(name, ERestServiceTypeDto.ESRI_PRINT_SERVER.getName());
		final Optional<IServiceEndpointLocalDynamic> serviceLocal =
			endpointRegistry(projectId)
				.lookupEndpointLocalPrint(signature);
		if (serviceLocal.isPresent()) {
			return printCapabilitiesResponse(serviceLocal.get(), formParams);
		}
		return RestUtil
			.processNotFoundEndpointAsWarning(signature
				.asString());
	}

	// Project id, name and operation must all be non-blank; the last two share the same
	// bad-endpoint warning.
	private Response printOperationResponse(
		final String projectId,
		final String name,
		final String operation,
		final MultivaluedMap<String, String> formParams
	) throws OperationFailedException {

		if (StringUtils.isBlank(projectId)) {
			return RestUtil
				.processBadRequestProjectIdAsWarning();
		}
		if (StringUtils.isBlank(name)) {
			return RestUtil
				.processBadRequestEndpointAsWarning();
		}
		if (StringUtils.isBlank(operation)) {
			return RestUtil
				.processBadRequestEndpointAsWarning();
		}
		final ServiceSignature signature = ServiceSignature
			.newInstance(name, ERestServiceTypeDto.ESRI_PRINT_SERVER.getName());
		final Optional<IServiceEndpointLocalDynamic> serviceLocal =
			endpointRegistry(projectId)
				.lookupEndpointLocalPrint(signature);
		if (serviceLocal.isPresent()) {
			final IServiceEndpointLocalDynamic endpoint = serviceLocal.get();
			final Optional<ERestServiceOperationDto> operationByName =
				ERestServiceOperationDto.forName(operation);
			if (operationByName.isPresent()) {
				// EXPORT runs the print export; any other or unknown operation answers with print
				// capabilities.
				switch (operationByName.get()) {
					case EXPORT:
						return exportMapPrintResponse(endpoint, formParams);
				}
			}
			return printCapabilitiesResponse(endpoint, formParams);
		}
		return RestUtil
			.processNotFoundEndpointAsWarning(signature
				.asString());
	}

	// Builds a map from each registered project context to the pair of static and dynamic utility
	// endpoints its registry reports, then hands the whole map to a single collection operation.
	private Response projectCollectionResponse() throws OperationFailedException {

		final Collection<IProjectContextRest> projectListRef =
			registryProjectContext()
				.getRegistry()
				.values();
		final Map<IProjectContextRest, Pair<Collection<IServiceEndpointLocalStatic>, Collection<IServiceEndpointLocalDynamic>>> projectListEndpointsMap =
			new HashMap<>(projectListRef.size());
		// Keys are the context objects themselves, so the resulting map has one entry per distinct
		// context.
		for (final IProjectContextRest projectContext : projectListRef) {
			projectListEndpointsMap
				.put(projectContext, projectContext
					.getEndpointRegistry()
					.lookupEndpointsLocalUtilityUnmodifiable());
		}
		return operationFactory
			.createOpProjectCollectionInfo(endpointHttpContext(),
				projectListEndpointsMap,
				parseGetParams())
			.execute();
	}

	// No blank-id check here; the only caller has already done it.
	private Response serviceCollectionResponse(
		final String reqProjectId
	) throws OperationFailedException {

		return operationFactory
			.createOpServiceCollectionInfo(endpointHttpContext(),
				endpointRegistry(reqProjectId)
					.lookupEndpointsLocalUtilityUnmodifiable(),
				parseGetParams())
			.execute();
	}

	// Each helper from here to geometryResponse creates one operation from the factory with a
	// fresh EndpointHttpContext and executes it at once; they differ only in factory method and
	// endpoint kind.
	private Response capabilitiesResponse(
		final IServiceEndpointLocalDynamic endpointLocal,
		final MultivaluedMap<String, String> formParams
	) throws OperationFailedException {

		return operationFactory
			.createOpCapabilities(endpointHttpContext(),
				endpointLocal,
				formParams)
			.execute();
	}

	private Response printCapabilitiesResponse(
		final IServiceEndpointLocalDynamic endpointLocal,
		final MultivaluedMap<String, String> formParams
	) throws OperationFailedException {

		return operationFactory
			.createOpCapabilitiesPrint(endpointHttpContext(),
				endpointLocal,
				formParams)
			.execute();
	}

	private Response selectionCapabilitiesResponse(
		final IServiceEndpointLocalStatic endpointLocal,
		final MultivaluedMap<String, String> formParams
	) throws OperationFailedException {

		return operationFactory
			.createOpSelectionCapabilities(endpointHttpContext(),
				endpointLocal,
				formParams)
			.execute();
	}

	private Response exportMapSoeResponse(
		final IServiceEndpointLocalDynamic endpoint,
		final MultivaluedMap<String, String> formParams
	) throws OperationFailedException {

		return operationFactory
			.createOpExportMapSoe(endpointHttpContext(),
				endpoint,
				formParams)
			.execute();
	}

	private Response exportMapPrintResponse(
		final IServiceEndpointLocalDynamic endpointLocal,
		final MultivaluedMap<String, String> formParams
	) throws OperationFailedException {

		return operationFactory
			.createOpExportMapPrint(endpointHttpContext(),
				endpointLocal,
				formParams)
			.execute();
	}

	private Response selectionExportFeaturesResponse(
		final IServiceEndpointLocalStatic endpoint,
		final MultivaluedMap<String, String> formParams
	) throws OperationFailedException {

		return operationFactory
			.createOpSelectionExportFeatures(endpointHttpContext(),
				endpoint,
				formParams)
			.execute();
	}

	private Response geometryResponse(
		final IServiceEndpointLocalDynamic endpoint,
		final String operation,
		final MultivaluedMap<String, String> formParams
	) throws OperationFailedException {

		// The geometry operation alone also receives the operation name, so the factory sees which
		// geometry operation was requested.
		return operationFactory
			.createOpGeometry(endpointHttpContext(),
				endpoint,
				operation,
				formParams)
			.execute();
	}

	// Built anew on each call from the request-scoped fields, so it is only meaningful while a
	// request is being handled.
	private EndpointHttpContext endpointHttpContext() {
		return new EndpointHttpContext(request, headers, uriInfo);
	}

	// Resolves the project context by id through the project context registry and returns that
	// context's endpoint registry; every per-project lookup in this class goes through here.
	private IClientJsRestEndpointRegistry endpointRegistry(
		final String reqProjectId
	) throws OperationFailedException {

		return registryProjectContext()
			.lookupById(reqProjectId)
			.getEndpointRegistry();
	}

	/**
	 * Gets and Post Form Param Parser
	 */
	private MultivaluedMap<String, String> parseParams(
		final Optional<MultivaluedMap<String, String>> formParamsOptional
	) throws OperationFailedException {
		// Hands the request URI and the optional form body to RestUtil.parseGetAndPostParams; the
		// selection GET passes Optional.empty(), so only the URI is available to it.
		return RestUtil
			.parseGetAndPostParams(uriInfo, formParamsOptional);
	}

	/**
	 * Gets Query Param Parser
	 */
	private MultivaluedMap<String, String> parseGetParams() throws OperationFailedException {
		// Reads parameters from the request URI only; used wherever no form body exists.
		return RestUtil
			.parseGetParameters(uriInfo);
	}
}
