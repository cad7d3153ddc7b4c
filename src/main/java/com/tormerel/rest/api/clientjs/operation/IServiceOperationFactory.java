/*
 * Declares the contract that turns one incoming REST request into an IServiceOperation. Each
 * method takes the EndpointHttpContext and the request's query parameters. It also takes what that
 * kind of request targets: a map of project contexts to their static and dynamic endpoint
 * collections, a single collection, one static or dynamic endpoint, or path values such as tile
 * coordinates. Callers pick the method by request kind and then use only the returned operation.
 */
package com.tormerel.rest.api.clientjs.operation;

import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalStatic;
import com.tormerel.rest.api.clientjs.exception.OperationFailedException;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;
import com.tormerel.rest.api.clientjs.session.EndpointHttpContext;

import java.util.Collection;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.lang3.tuple.Pair;

/** Factory of Operations. */
public interface IServiceOperationFactory {

  // local - project/services collection info
  IServiceOperation createOpProjectCollectionInfo(EndpointHttpContext http,
      Map<IProjectContextRest, Pair<Collection<IServiceEndpointLocalStatic>, Collection<IServiceEndpointLocalDynamic>>> collectionsByProject,
      MultivaluedMap<String, String> requestParameters);

  /**
   * Works on one collection rather than a map per project; static endpoints are on the left of the
   * pair and dynamic ones on the right.
   */
  IServiceOperation createOpServiceCollectionInfo(EndpointHttpContext http,
      Pair<Collection<IServiceEndpointLocalStatic>, Collection<IServiceEndpointLocalDynamic>> collection,
      MultivaluedMap<String, String> requestParameters);


  // remote - capabilities,export-map,query,queryTile
  IServiceOperation createOpCapabilities(EndpointHttpContext http,
      IServiceEndpointLocalDynamic localService,
      MultivaluedMap<String, String> requestParameters);

  IServiceOperation createOpCapabilitiesLyr(EndpointHttpContext http,
      IServiceEndpointLocalDynamic localService,
      MultivaluedMap<String, String> requestParameters);

  IServiceOperation createOpCapabilitiesPrint(EndpointHttpContext http,
      IServiceEndpointLocalDynamic localService,
      MultivaluedMap<String, String> requestParameters);

  // - export-map by project context
  IServiceOperation createOpExportMapProject(EndpointHttpContext http,
      IServiceEndpointLocalDynamic localService,
      MultivaluedMap<String, String> requestParameters);

  // - export-map by user context
  IServiceOperation createOpExportMapUser(EndpointHttpContext http,
      IServiceEndpointLocalDynamic localService,
      MultivaluedMap<String, String> requestParameters);

  // - export-map for soe's
  IServiceOperation createOpExportMapSoe(EndpointHttpContext http,
      IServiceEndpointLocalDynamic localService,
      MultivaluedMap<String, String> requestParameters);

  // - export-map for print
  IServiceOperation createOpExportMapPrint(EndpointHttpContext http,
      IServiceEndpointLocalDynamic localService,
      MultivaluedMap<String, String> requestParameters);

  /**
   * layerOruleId arrives as a plain string next to the dynamic endpoint, with the usual context
   * and parameters.
   */
  IServiceOperation createOpQueryLyr(EndpointHttpContext http,
      IServiceEndpointLocalDynamic localService,
      String layerOruleId,
      MultivaluedMap<String, String> requestParameters);

  /**
   * The tile address is three ints in the order level, row, col, so a call site that swaps row and
   * col still compiles.
   */
  IServiceOperation createOpQueryTile(EndpointHttpContext http,
      IServiceEndpointLocalDynamic localService,
      int level,
      int row,
      int col,
      MultivaluedMap<String, String> requestParameters);

  IServiceOperation createOpCapabilitiesWmts(EndpointHttpContext http,
      IServiceEndpointLocalDynamic localService,
      MultivaluedMap<String, String> requestParameters);

  /**
   * Besides level, row and col, this takes layerName, styleId, tileMatrixSet, tileExtension and
   * subDomain. All are matched by position, and most are Strings, so a call with two of them
   * swapped still compiles.
   */
  IServiceOperation createOpQueryTileWmts(EndpointHttpContext http,
      IServiceEndpointLocalDynamic localService,
      String layerName,
      String styleId,
      String tileMatrixSet,
      String tileExtension,
      int level,
      int row,
      int col,
      String subDomain,
      MultivaluedMap<String, String> requestParameters);

  /**
   * The two selection creators take a single static endpoint, while the remote-service creators
   * above take a dynamic one.
   */
  IServiceOperation createOpSelectionCapabilities(EndpointHttpContext http,
      IServiceEndpointLocalStatic localService,
      MultivaluedMap<String, String> requestParameters);

  IServiceOperation createOpSelectionExportFeatures(EndpointHttpContext http,
      IServiceEndpointLocalStatic localService,
      MultivaluedMap<String, String> requestParameters);

  /**
   * This is the only creator declared to throw OperationFailedException, so callers must handle a
   * failure that happens while the operation is being created.
   */
  IServiceOperation createOpGeometry(EndpointHttpContext http,
      IServiceEndpointLocalDynamic localService,
      String envelopeParam,
      MultivaluedMap<String, String> requestParameters) throws OperationFailedException;
}
