package com.tormerel.rest.api.clientjs;

import com.tormerel.rest.api.clientjs.dto.ERestContextTypeDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceOperationDto;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;
import com.tormerel.rest.api.clientjs.endpoint.ServiceSignature;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalStatic;
import com.tormerel.rest.api.clientjs.exception.OperationFailedException;
import com.tormerel.rest.api.clientjs.operation.IServiceOperation;
import com.tormerel.rest.api.clientjs.operation.IServiceOperationFactory;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;
import com.tormerel.rest.api.clientjs.registry.IClientJsRestEndpointRegistry;
import com.tormerel.rest.api.clientjs.registry.IInjectableRestProjectContextRegistry;
import com.tormerel.rest.api.clientjs.session.EndpointHttpContext;
import com.tormerel.rest.api.clientjs.util.RestUtil;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.UriInfo;

import org.apache.commons.lang3.Validate;
import org.apache.commons.lang3.tuple.Pair;

import static org.apache.commons.lang3.StringUtils.isBlank;

/**
 * Abstract service for client JS REST API.
 */
abstract class AClientJsRestService implements IInjectableRestProjectContextRegistry
{
  // ----------------------------------
  // Abstract Parts

  /**
   * @return HTTP request
   */
  abstract HttpServletRequest request();

  /**
   * @return HTTP headers
   */
  abstract HttpHeaders headers();

  /**
   * @return URI info
   */
  abstract UriInfo uriInfo();

  /**
   * @return context type
   */
  abstract ERestContextTypeDto contextType();

  /**
   * @return service operation factory
   */
  abstract IServiceOperationFactory operationFactory();

  /**
   * New export operation.
   * @param pHttpContext HTTP context
   * @param pEndpoint our service endpoint
   * @param pGetParams GET params
   * @return new instance
   */
  abstract IServiceOperation createOpExport( final EndpointHttpContext pHttpContext,
                                             final IServiceEndpointLocalDynamic pEndpoint,
                                             final MultivaluedMap<String, String> pGetParams );

  /**
   * @param pProjectId       project id
   * @param pSignature       signature (id + type + optional layer)
   * @param pGetParams       GET parameters
   * @return resolved service or empty
   * @throws OperationFailedException inner exception
   */
  abstract Optional<IServiceEndpointLocalDynamic> findDynamicEndpoint( final String pProjectId,
                                                                       final ServiceSignature pSignature,
                                                                       final MultivaluedMap<String, String> pGetParams )
    throws OperationFailedException;

  /*
   * Load all endpoints of a project.
   * @param pProjectId      project id
   * @return pair (static endpoints, dynamic endpoints)
   */
  abstract Pair<Collection<IServiceEndpointLocalStatic>,
                Collection<IServiceEndpointLocalDynamic>> loadEndpoints( final String pProjectId )
    throws OperationFailedException;

  /*
   * Load all endpoints grouped by project context.
   * @return pair {context, pair(static endpoints, dynamic endpoints)}
   */
  abstract Map<IProjectContextRest,
               Pair<Collection<IServiceEndpointLocalStatic>,
                    Collection<IServiceEndpointLocalDynamic>>> endpointsByProject();

  // ----------------------------------
  // Helper Methods for Implementation

  /**
   * @param pProjectId project id
   * @return registry for project context
   */
  IClientJsRestEndpointRegistry registryFor( final String pProjectId ) throws OperationFailedException
  {
    // lookupById is expected to yield a context for the given id; this method adds no check on an
    // unknown id.
    final IProjectContextRest ctx = registryProjectContext().lookupById( pProjectId );
    return ctx.getEndpointRegistry();
  }

  /**
   * @return new HTTP context
   */
  EndpointHttpContext createHttpContext()
  {
    // Built anew on every call, so each operation gets a context over the current request, headers
    // and URI info.
    return new EndpointHttpContext( request(), headers(), uriInfo() );
  }

  /**
   * @return project collection info
   * @throws OperationFailedException inner exception
   */
  Response projectCollectionResponse() throws OperationFailedException
  {
    // No project id is needed here; the endpoints of every project context come from
    // endpointsByProject.
    return projectCollectionResponse( endpointsByProject(), this.getParams() );
  }

  /**
   * @param pProjectId project id
   * @return service collection info
   */
  Response serviceCollectionResponse( final String pProjectId ) throws OperationFailedException
  {
    // A blank project id returns a bad request response before any endpoint loading.
    if ( isBlank( pProjectId ) )
    {
      return RestUtil.processBadRequestProjectIdAsWarning();
    }
    // Both static and dynamic endpoints of the project are listed, unlike the other paths, which
    // only look up dynamic endpoints.
    return serviceCollectionResponse( this.loadEndpoints( pProjectId ), this.getParams() );
  }

  /**
   * @param pProjectId project id
   * @param pServiceId service id
   * @param pServiceType service type (static/dynamic/...)
   * @return capabilities info
   */
  Response capabilitiesResponse( final String pProjectId, final String pServiceId, final ERestServiceTypeDto pServiceType )
    throws OperationFailedException
  {
    // The service type is needed to build the signature; a null type throws here instead of
    // returning a bad request response.
    Validate.notNull( pServiceType );
    // Blank checks run in a fixed order: project, then service; the first blank one decides the
    // response.
    if ( isBlank( pProjectId ) )
    {
      return RestUtil.processBadRequestProjectIdAsWarning();
    }
    if ( isBlank( pServiceId ) )
    {
      return RestUtil.processBadRequestEndpointAsWarning();
    }
    final MultivaluedMap<String, String> getParams = this.getParams();
    final ServiceSignature endpointId = ServiceSignature.newInstance( pServiceId,
                                                                           pServiceType.getName() );
    final Optional<IServiceEndpointLocalDynamic> endpoint = this.findDynamicEndpoint( pProjectId, endpointId, getParams );
    // The not found message names the full signature string, so it shows the service type as well
    // as the id.
    return endpoint.isPresent() ? capabilitiesResponse( endpoint.get(), getParams )
                                : RestUtil.processNotFoundEndpointAsWarning( endpointId.asString() );
  }

  /**
   * Perform known service-level operation.
   * @param pProjectId project id
   * @param pServiceId service id
   * @param pOperationId requested operation id
   * @param pServiceType service type (static/dynamic/...)
   * @param pPostDataAsGetParams standard POST data
   * @return service operation result
   * @throws OperationFailedException inner exception
   */
  Response operationResponse( final String pProjectId,
                              final String pServiceId,
                              final String pOperationId,
                              final ERestServiceTypeDto pServiceType,
                              final Optional<MultivaluedMap<String, String>> pPostDataAsGetParams )
    throws OperationFailedException
  {
    Validate.notNull( pServiceType );
    if ( isBlank( pProjectId ) )
    {
      return RestUtil.processBadRequestProjectIdAsWarning();
    }
    if ( isBlank( pServiceId ) )
    {
      return RestUtil.processBadRequestEndpointAsWarning();
    }
    if ( isBlank( pOperationId ) )
    {
      // A blank operation id gets the same bad request response as a blank service id.
      return RestUtil.processBadRequestEndpointAsWarning();
    }
    final MultivaluedMap<String, String> getParams = this.getParams();
    final ServiceSignature endpointId = ServiceSignature.newInstance( pServiceId,
                                                                           pServiceType.getName() );
    // The endpoint is resolved before the operation name is checked, so an unknown endpoint gives
    // not found even when the operation name is also invalid.
    final Optional<IServiceEndpointLocalDynamic> endpoint = this.findDynamicEndpoint( pProjectId, endpointId, getParams );
    if ( !endpoint.isPresent() )
    {
      return RestUtil.processNotFoundEndpointAsWarning( endpointId.asString() );
    }
    final Optional<ERestServiceOperationDto> operation = ERestServiceOperationDto.forName( pOperationId );
    // Merged GET and POST parameters are used only for the operation itself; the endpoint lookup
    // above was done with GET parameters alone.
    final MultivaluedMap<String, String> allParams = this.getAndPostParams( pPostDataAsGetParams );
    // An operation name that forName does not resolve is not rejected; the request falls back to
    // service capabilities with the merged GET and POST parameters.
    if ( !operation.isPresent() )
    {
      // invalid operation requested
      return capabilitiesResponse( endpoint.get(), allParams );
    }
    // process supported operations
    switch ( operation.get() )
    {
      case EXPORT :    return exportResponse( endpoint.get(), allParams );
      // Only EXPORT has its own service-level handler; every other recognized operation falls back
      // to service capabilities.
      default     :    return capabilitiesResponse( endpoint.get(), allParams );
    }
  }

  /**
   * Request for image tile response.
   * @param pProjectId project id
   * @param pServiceId service id
   * @param pServiceType service type (static/dynamic/...)
   * @param pLevel map tile zoom (level)
   * @param pRow map tile row
   * @param pCol map tile column
   * @return image tile response
   */
  Response tileResponse( final String pProjectId, final String pServiceId, final ERestServiceTypeDto pServiceType,
                         final int pLevel, final int pRow, final int pCol ) throws OperationFailedException
  {
    Validate.notNull( pServiceType );
    if ( isBlank( pProjectId ) )
    {
      return RestUtil.processBadRequestProjectIdAsWarning();
    }
    if ( isBlank( pServiceId ) )
    {
      return RestUtil.processBadRequestEndpointAsWarning();
    }
    final MultivaluedMap<String, String> getParams = this.getParams();
    final ServiceSignature endpointId = ServiceSignature.newInstance( pServiceId,
                                                                           pServiceType.getName() );
    final Optional<IServiceEndpointLocalDynamic> endpoint = this.findDynamicEndpoint( pProjectId, endpointId, getParams );
    // Tile coordinates are passed through unchecked; any range rules are left to the tile
    // operation.
    return endpoint.isPresent() ? tileResponse( endpoint.get(), pLevel, pRow, pCol, getParams )
                                : RestUtil.processNotFoundEndpointAsWarning( endpointId.asString() );
  }

  /**
   * Capabilities of a layer (sub-component of a service).
   * @param pProjectId project id
   * @param pServiceId service id
   * @param pLayerId layer id
   * @param pServiceType service type
   * @return layer capabilities info
   */
  Response layerResponse( final String pProjectId,  final String pServiceId,
                          final String pLayerId, final ERestServiceTypeDto pServiceType )
    throws OperationFailedException
  {
    Validate.notNull( pServiceType );
    if ( isBlank( pProjectId ) )
    {
      return RestUtil.processBadRequestProjectIdAsWarning();
    }
    if ( isBlank( pServiceId ) )
    {
      return RestUtil.processBadRequestEndpointAsWarning();
    }
    if ( isBlank( pLayerId ) )
    {
      // A blank layer id gets the same bad request response as a blank service id.
      return RestUtil.processBadRequestEndpointAsWarning();
    }
    final MultivaluedMap<String, String> getParams = this.getParams();
    // The layer id is part of the signature, so the lookup is for the layer within the service,
    // not for the service alone.
    final ServiceSignature endpointId = ServiceSignature.newInstance( pServiceId,
                                                                           pServiceType.getName(),
                                                                           pLayerId );
    final Optional<IServiceEndpointLocalDynamic> endpoint = this.findDynamicEndpoint( pProjectId, endpointId, getParams );
    return endpoint.isPresent() ? layerCapabilitiesResponse( endpoint.get(), getParams )
                                : RestUtil.processNotFoundEndpointAsWarning( endpointId.asString() );
  }

  /**
   * Perform known layer-level operation.
   * @param pProjectId project id
   * @param pServiceId service id
   * @param pLayerId layer id
   * @param pOperationId requested operation id
   * @param pServiceType service type (static/dynamic/...)
   * @param pPostDataAsGetParams standard POST data
   * @return layer operation result
   * @throws OperationFailedException inner exception
   */
  Response layerOperationResponse( final String pProjectId,
                                   final String pServiceId,
                                   final String pLayerId,
                                   final String pOperationId,
                                   final ERestServiceTypeDto pServiceType,
                                   final Optional<MultivaluedMap<String, String>> pPostDataAsGetParams )
    throws OperationFailedException
  {
    Validate.notNull( pServiceType );
    if ( isBlank( pProjectId ) )
    {
      return RestUtil.processBadRequestProjectIdAsWarning();
    }
    if ( isBlank( pServiceId ) )
    {
      return RestUtil.processBadRequestEndpointAsWarning();
    }
    if ( isBlank( pLayerId ) )
    {
      return RestUtil.processBadRequestEndpointAsWarning();
    }
    if ( isBlank( pOperationId ) )
    {
      return RestUtil.processBadRequestEndpointAsWarning();
    }
    final MultivaluedMap<String, String> getParams = this.getParams();
    // The layer id is part of the signature, so the lookup is for the layer within the service,
    // not for the service alone.
    final ServiceSignature endpointId = ServiceSignature.newInstance( pServiceId,
                                                                           pServiceType.getName(),
                                                                           pLayerId );
    final Optional<IServiceEndpointLocalDynamic> endpoint = this.findDynamicEndpoint( pProjectId, endpointId, getParams );
    if ( !endpoint.isPresent() )
    {
      return RestUtil.processNotFoundEndpointAsWarning( endpointId.asString() );
    }
    final Optional<ERestServiceOperationDto> operation = ERestServiceOperationDto.forName( pOperationId );
    final MultivaluedMap<String, String> allParams = this.getAndPostParams( pPostDataAsGetParams );
    // An operation name that forName does not resolve is not rejected; the request falls back to
    // layer capabilities with the merged GET and POST parameters.
    if ( !operation.isPresent() )
    {
      // invalid operation requested
      return layerCapabilitiesResponse( endpoint.get(), allParams );
    }
    // process supported operations
    switch ( operation.get() )
    {
      // The layer id is passed on separately as well as inside the signature used for the lookup.
      case QUERY : return queryLayerResponse( endpoint.get(), pLayerId, allParams );
      // Only QUERY has its own layer-level handler; every other recognized operation falls back to
      // layer capabilities.
      default    : return layerCapabilitiesResponse( endpoint.get(), allParams );
    }
  }

  /**
   * Capabilities (WMTS) endpoint.
   * @param pProjectId project id
   * @param pServiceId service id
   * @param pServiceType service type
   * @return capabilities info
   */
  Response wmtsCapabilitiesResponse( final String pProjectId,
                                     final String pServiceId,
                                     final ERestServiceTypeDto pServiceType )
    throws OperationFailedException
  {
    Validate.notNull( pServiceType );
    if ( isBlank( pProjectId ) )
    {
      return RestUtil.processBadRequestProjectIdAsWarning();
    }
    if ( isBlank( pServiceId ) )
    {
      return RestUtil.processBadRequestEndpointAsWarning();
    }
    final MultivaluedMap<String, String> getParams = this.getParams();
    final ServiceSignature endpointId = ServiceSignature.newInstance( pServiceId, pServiceType.getName() );
    final Optional<IServiceEndpointLocalDynamic> endpoint = this.findDynamicEndpoint( pProjectId, endpointId, getParams );
    return endpoint.isPresent() ? wmtsCapabilitiesResponse( endpoint.get(), getParams )
                                : RestUtil.processNotFoundEndpointAsWarning( endpointId.asString() );
  }

  /**
   * Tile (WMTS) endpoint.
   * @param pProjectId project id
   * @param pServiceId service id
   * @param pTileMatrixSet matrix set
   * @param pTileMatrix matrix
   * @param pTileRow image row
   * @param pTileCol image column
   * @param pX image x
   * @param pY image y
   * @param pLevel image level (zoom level)
   * @param pStyle style id
   * @return image tile response
   */
  Response wmtsTileResponse( final String pProjectId,  final String pServiceId,
                             final String pTileMatrixSet, final String pTileMatrix, final String pTileRow, final String pTileCol,
                             final int pX, final int pY, final int pLevel, final String pStyle )
    throws OperationFailedException
  {
    if ( isBlank( pProjectId ) )
    {
      return RestUtil.processBadRequestProjectIdAsWarning();
    }
    if ( isBlank( pServiceId ) )
    {
      return RestUtil.processBadRequestEndpointAsWarning();
    }
    // Only the matrix set is required; the matrix, row, column and style strings are passed on
    // unchecked, blank or not.
    if ( isBlank( pTileMatrixSet ) )
    {
      return RestUtil.processBadRequestEndpointAsWarning();
    }
    final MultivaluedMap<String, String> getParams = this.getParams();
    // The service type is fixed to OGC_WMTS_MAP_SERVER here, so this path takes no service type
    // argument and needs no null check on one.
    final ServiceSignature endpointId = ServiceSignature.newInstance( pServiceId, ERestServiceTypeDto.OGC_WMTS_MAP_SERVER.getName() );
    final Optional<IServiceEndpointLocalDynamic> endpoint = this.findDynamicEndpoint( pProjectId, endpointId, getParams );
    return endpoint.isPresent() ? wmtsTileResponse( endpoint.get(),
                                                    pTileMatrixSet, pTileMatrix, pTileRow, pTileCol,
                                                    pX, pY, pLevel, pStyle,
                                                    getParams )
                                : RestUtil.processNotFoundEndpointAsWarning( endpointId.asString() );
  }

  // ----------------------------------
  // Implementation

  /**
   * @param pServices authorized endpoints
   * @param pGetParams GET parameters
   * @return project collection info
   */
  private Response projectCollectionResponse( final Map<IProjectContextRest, Pair<Collection<IServiceEndpointLocalStatic>,
                                                                                  Collection<IServiceEndpointLocalDynamic>>> pServices,
                                              final MultivaluedMap<String, String> pGetParams )
    throws OperationFailedException
  {
    // Each private response method creates one operation and runs it at once; the operation
    // decides the response body and status.
    final IServiceOperation operation = operationFactory().createOpProjectCollectionInfo( this.createHttpContext(),
                                                                                          pServices,
                                                                                          pGetParams );
    return operation.execute();
  }


  /**
   * @param pServices authorized endpoints
   * @param pGetParams GET parameters
   * @return service collection info
   */
  private Response serviceCollectionResponse( final Pair<Collection<IServiceEndpointLocalStatic>,
                                                        Collection<IServiceEndpointLocalDynamic>> pServices,
                                              final MultivaluedMap<String, String> pGetParams )
    throws OperationFailedException
  {
    final IServiceOperation operation = operationFactory().createOpServiceCollectionInfo( this.createHttpContext(),
                                                                                          pServices,
                                                                                          pGetParams );
    return operation.execute();
  }

  /**
   * @param pService endpoint instance
   * @param pGetParams GET parameters
   * @return service info
   */
  private Response capabilitiesResponse( final IServiceEndpointLocalDynamic pService,
                                         final MultivaluedMap<String, String> pGetParams )
    throws OperationFailedException
  {
    final IServiceOperation operation = operationFactory().createOpCapabilities( this.createHttpContext(),
                                                                                 pService,
                                                                                 pGetParams );
    return operation.execute();
  }

  /**
   * @param pService endpoint instance
   * @param pGetParams GET parameters
   * @return exported data
   */
  private Response exportResponse( final IServiceEndpointLocalDynamic pService,
                                   final MultivaluedMap<String, String> pGetParams )
    throws OperationFailedException
  {
    // Export goes through the abstract createOpExport, not the factory, so each subclass chooses
    // how to build it.
    final IServiceOperation operation = this.createOpExport( this.createHttpContext(),
                                                             pService,
                                                             pGetParams );
    return operation.execute();
  }

  /**
   * @param pService endpoint instance
   * @param pLevel map image zoom (level)
   * @param pRow map image row
   * @param pCol map image column
   * @param pGetParams GET parameters
   * @return image
   */
  private Response tileResponse( final IServiceEndpointLocalDynamic pService,
                                 final int pLevel, final int pRow, final int pCol,
                                 final MultivaluedMap<String, String> pGetParams )
    throws OperationFailedException
  {
    final IServiceOperation operation = operationFactory().createOpQueryTile( this.createHttpContext(),
                                                                              pService,
                                                                              pLevel, pRow, pCol,
                                                                              pGetParams );
    return operation.execute();
  }

  /**
   * @param pService endpoint instance
   * @param pGetParams GET parameters
   * @return service info
   */
  private Response wmtsCapabilitiesResponse( final IServiceEndpointLocalDynamic pService,
                                             final MultivaluedMap<String, String> pGetParams )
    throws OperationFailedException
  {
    final IServiceOperation operation = operationFactory().createOpCapabilitiesWmts( this.createHttpContext(),
                                                                                     pService,
                                                                                     pGetParams );
    return operation.execute();
  }

  /**
   * @param pService endpoint instance
   * @param pTileMatrixSet matrix set
   * @param pTileMatrix matrix
   * @param pTileRow image row
   * @param pTileCol image column
   * @param pX map image x
   * @param pY map image y
   * @param pLevel map image zoom (level)
   * @param pStyle style id
   * @param pGetParams GET parameters
   * @return image
   */
  private Response wmtsTileResponse( final IServiceEndpointLocalDynamic pService,
                                     final String pTileMatrixSet, final String pTileMatrix,
                                     final String pTileRow, final String pTileCol,
                                     final int pX, final int pY, final int pLevel, final String pStyle,
                                     final MultivaluedMap<String, String> pGetParams )
    throws OperationFailedException
  {
    final IServiceOperation operation = operationFactory().createOpQueryTileWmts( this.createHttpContext(),
                                                                                  pService,
                                                                                  pTileMatrixSet, pTileMatrix,
                                                                                  pTileRow, pTileCol,
                                                                                  pX, pY, pLevel, pStyle,
                                                                                  pGetParams );
    return operation.execute();
  }

  /**
   * Service layer capabilities.
   * @param pService endpoint instance
   * @param pGetParams GET parameters
   * @return service info
   */
  private Response layerCapabilitiesResponse( final IServiceEndpointLocalDynamic pService,
                                              final MultivaluedMap<String, String> pGetParams )
    throws OperationFailedException
  {
    final IServiceOperation operation = operationFactory().createOpCapabilitiesLyr( this.createHttpContext(),
                                                                                    pService,
                                                                                    pGetParams );
    return operation.execute();
  }

  /**
   * Query layer features.
   * @param pService endpoint instance
   * @param pLayerId layer id
   * @param pGetParams GET parameters
   * @return found features for layer in service
   */
  private Response queryLayerResponse( final IServiceEndpointLocalDynamic pService,
                                       final String pLayerId,
                                       final MultivaluedMap<String, String> pGetParams )
    throws OperationFailedException
  {
    final IServiceOperation operation = operationFactory().createOpQueryLyr( this.createHttpContext(),
                                                                             pService,
                                                                             pLayerId,
                                                                             pGetParams );
    return operation.execute();
  }

  /**
   * @return GET and POST params
   * @throws OperationFailedException exception
   */
  private MultivaluedMap<String, String> getAndPostParams( final Optional<MultivaluedMap<String, String>> pPostDataAsGetParams )
    throws OperationFailedException
  {
    // POST data, when present, is merged with the query parameters of the request URI.
    return RestUtil.parseGetAndPostParams( this.uriInfo(), pPostDataAsGetParams );
  }

  /**
   * @return GET params
   * @throws OperationFailedException exception
   */
  private MultivaluedMap<String, String> getParams() throws OperationFailedException
  {
    // Parsed again on every call, from the query parameters of the request URI only.
    return RestUtil.parseGetParameters( uriInfo() );
  }

  // ----------------------------------
  // The names the REST resources call the helpers by

  /** @see #registryFor(String) */
  IClientJsRestEndpointRegistry getProjectContext( final String pProjectId ) throws OperationFailedException
  {
    return registryFor( pProjectId );
  }

  /** @see #createHttpContext() */
  EndpointHttpContext getHttpContext()
  {
    return createHttpContext();
  }

  /** @see #projectCollectionResponse() */
  Response getAllServices() throws OperationFailedException
  {
    return projectCollectionResponse();
  }

  /** @see #projectCollectionResponse() */
  Response getServiceList() throws OperationFailedException
  {
    return projectCollectionResponse();
  }

  /** @see #serviceCollectionResponse(String) */
  Response getProjectServices( final String pProjectId ) throws OperationFailedException
  {
    return serviceCollectionResponse( pProjectId );
  }

  /** @see #serviceCollectionResponse(String) */
  Response getServiceListForProject( final String pProjectId ) throws OperationFailedException
  {
    return serviceCollectionResponse( pProjectId );
  }

  /** @see #capabilitiesResponse(String, String, ERestServiceTypeDto) */
  Response getCapabilities( final String pProjectId, final String pServiceId, final ERestServiceTypeDto pServiceType )
    throws OperationFailedException
  {
    return capabilitiesResponse( pProjectId, pServiceId, pServiceType );
  }

  /** @see #operationResponse(String, String, String, ERestServiceTypeDto, Optional) */
  Response executeOperation( final String pProjectId, final String pServiceId, final String pOperationId,
                             final ERestServiceTypeDto pServiceType,
                             final Optional<MultivaluedMap<String, String>> pPostDataAsGetParams )
    throws OperationFailedException
  {
    return operationResponse( pProjectId, pServiceId, pOperationId, pServiceType, pPostDataAsGetParams );
  }

  /** @see #operationResponse(String, String, String, ERestServiceTypeDto, Optional) */
  Response getOperation( final String pProjectId, final String pServiceId, final String pOperationId,
                         final ERestServiceTypeDto pServiceType,
                         final Optional<MultivaluedMap<String, String>> pPostDataAsGetParams )
    throws OperationFailedException
  {
    return operationResponse( pProjectId, pServiceId, pOperationId, pServiceType, pPostDataAsGetParams );
  }

  /** @see #tileResponse(String, String, ERestServiceTypeDto, int, int, int) */
  Response getTile( final String pProjectId, final String pServiceId, final ERestServiceTypeDto pServiceType,
                    final int pLevel, final int pRow, final int pCol ) throws OperationFailedException
  {
    return tileResponse( pProjectId, pServiceId, pServiceType, pLevel, pRow, pCol );
  }

  /** @see #layerResponse(String, String, String, ERestServiceTypeDto) */
  Response getLayerCapabilities( final String pProjectId, final String pServiceId, final String pLayerId,
                                 final ERestServiceTypeDto pServiceType ) throws OperationFailedException
  {
    return layerResponse( pProjectId, pServiceId, pLayerId, pServiceType );
  }

  /** @see #layerOperationResponse(String, String, String, String, ERestServiceTypeDto, Optional) */
  Response executeLayerOperation( final String pProjectId, final String pServiceId, final String pLayerId,
                                  final String pOperationId, final ERestServiceTypeDto pServiceType,
                                  final Optional<MultivaluedMap<String, String>> pPostDataAsGetParams )
    throws OperationFailedException
  {
    return layerOperationResponse( pProjectId, pServiceId, pLayerId, pOperationId, pServiceType, pPostDataAsGetParams );
  }

  /** @see #wmtsCapabilitiesResponse(String, String, ERestServiceTypeDto) */
  Response getWmtsCapabilities( final String pProjectId, final String pServiceId, final ERestServiceTypeDto pServiceType )
    throws OperationFailedException
  {
    return wmtsCapabilitiesResponse( pProjectId, pServiceId, pServiceType );
  }

  /** @see #wmtsTileResponse(String, String, String, String, String, String, int, int, int, String) */
  Response getWmtsTile( final String pProjectId, final String pServiceId,
                        final String pTileMatrixSet, final String pTileMatrix, final String pTileRow, final String pTileCol,
                        final int pX, final int pY, final int pLevel, final String pStyle )
    throws OperationFailedException
  {
    return wmtsTileResponse( pProjectId, pServiceId, pTileMatrixSet, pTileMatrix, pTileRow, pTileCol, pX, pY, pLevel, pStyle );
  }

}; // end class AClientJsRestService
