/*
 * Implements the operation factory as a stateless dispatcher. Every method passes its arguments,
 * unchanged and in the same order, to a static newInstance or create method on one concrete
 * operation class and returns that object. The class has no fields, so one instance can be shared
 * and its methods called in any order. Any validation, parameter parsing or failure belongs to the
 * operation classes. A new request kind needs an interface method plus a one-line delegation here.
 */
package com.tormerel.rest.api.clientjs.operation;

import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalStatic;
import com.tormerel.rest.api.clientjs.exception.OperationFailedException;
import com.tormerel.rest.api.clientjs.operation.local.OpLocalServiceCapabilitiesSelection;
import com.tormerel.rest.api.clientjs.operation.local.OpLocalServiceCollectionServiceInfo;
import com.tormerel.rest.api.clientjs.operation.local.OpServiceExportFeatureSelection;
import com.tormerel.rest.api.clientjs.operation.project.OpProjectCollectionInfo;
import com.tormerel.rest.api.clientjs.operation.remote.OpServiceCapabilities;
import com.tormerel.rest.api.clientjs.operation.remote.OpServiceCapabilitiesLyr;
import com.tormerel.rest.api.clientjs.operation.remote.OpServiceCapabilitiesWmts;
import com.tormerel.rest.api.clientjs.operation.remote.OpServiceGeometry;
import com.tormerel.rest.api.clientjs.operation.remote.OpServiceQueryLyr;
import com.tormerel.rest.api.clientjs.operation.remote.OpServiceQueryTile;
import com.tormerel.rest.api.clientjs.operation.remote.OpServiceQueryTileWmts;
import com.tormerel.rest.api.clientjs.operation.remote.export.ExportProjectMapOperation;
import com.tormerel.rest.api.clientjs.operation.remote.export.ExportSoeMapOperation;
import com.tormerel.rest.api.clientjs.operation.remote.export.ExportUserMapOperation;
import com.tormerel.rest.api.clientjs.operation.remote.print.PrintCapabilitiesOperation;
import com.tormerel.rest.api.clientjs.operation.remote.print.PrintPlaceholderOperation;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;
import com.tormerel.rest.api.clientjs.session.EndpointHttpContext;

import java.util.Collection;
import java.util.Map;

import javax.ws.rs.core.MultivaluedMap;

import org.apache.commons.lang3.tuple.Pair;

/** Factory of Operations. */
public class ServiceOperationFactory implements IServiceOperationFactory {


  /**
   * Project-level listing: the map holds one entry per project context, each with its pair of
   * static and dynamic endpoint collections.
   */
  @Override
  public IServiceOperation createOpProjectCollectionInfo(EndpointHttpContext http,
      Map<IProjectContextRest, Pair<Collection<IServiceEndpointLocalStatic>, Collection<IServiceEndpointLocalDynamic>>> collectionsByProject,
      MultivaluedMap<String, String> requestParameters) {

    return OpProjectCollectionInfo.newInstance(http, collectionsByProject, requestParameters);
  }

  @Override
  public IServiceOperation createOpServiceCollectionInfo(EndpointHttpContext http,
      Pair<Collection<IServiceEndpointLocalStatic>, Collection<IServiceEndpointLocalDynamic>> serviceCollection,
      MultivaluedMap<String, String> requestParameters) {

    // The parameter is named serviceCollection here and collection in the interface; Java matches
    // overrides by type only, so the names may differ.
    return OpLocalServiceCollectionServiceInfo.newInstance(http, serviceCollection, requestParameters);
  }


  @Override
  public IServiceOperation createOpCapabilities(EndpointHttpContext http,
      IServiceEndpointLocalDynamic localService,
      MultivaluedMap<String, String> requestParameters) {

    // Plain capabilities and layer capabilities take identical inputs; only the operation class
    // chosen differs.
    return OpServiceCapabilities.newInstance(http, localService, requestParameters);
  }

  @Override
  public IServiceOperation createOpCapabilitiesLyr(EndpointHttpContext http,
      IServiceEndpointLocalDynamic localService,
      MultivaluedMap<String, String> requestParameters) {

    return OpServiceCapabilitiesLyr.newInstance(http, localService, requestParameters);
  }

  @Override
  public IServiceOperation createOpCapabilitiesPrint(EndpointHttpContext http,
      IServiceEndpointLocalDynamic service,
      MultivaluedMap<String, String> requestParameters) {

    // Unlike the newInstance factories above, the print and export operations are built through
    // create methods in the remote print and export packages.
    return PrintCapabilitiesOperation.create(http, service, requestParameters);
  }


  // - export-map by project context
  @Override
  public IServiceOperation createOpExportMapProject(EndpointHttpContext http,
      IServiceEndpointLocalDynamic localService,
      MultivaluedMap<String, String> requestParameters) {

    // The project, user and soe export-map requests take the same inputs and differ only in which
    // operation class receives them. The method a caller picks therefore alone decides the export
    // context.
    return ExportProjectMapOperation.create(http, localService, requestParameters);
  }

  // - export-map by user context
  @Override
  public IServiceOperation createOpExportMapUser(EndpointHttpContext http,
      IServiceEndpointLocalDynamic localService,
      MultivaluedMap<String, String> requestParameters) {

    return ExportUserMapOperation.create(http, localService, requestParameters);
  }

  // - export-map for soe's
  @Override
  public IServiceOperation createOpExportMapSoe(EndpointHttpContext http,
      IServiceEndpointLocalDynamic localService,
      MultivaluedMap<String, String> requestParameters) {

    return ExportSoeMapOperation.create(http, localService, requestParameters);
  }

  @Override
  public IServiceOperation createOpExportMapPrint(EndpointHttpContext http,
      IServiceEndpointLocalDynamic service,
      MultivaluedMap<String, String> requestParameters) {

    // A print export-map request maps to PrintPlaceholderOperation from the print package, not to
    // a class from the export package.
    return PrintPlaceholderOperation.create(http, service, requestParameters);
  }

  @Override
  public IServiceOperation createOpQueryLyr(EndpointHttpContext http,
      IServiceEndpointLocalDynamic localService,
      String layerOruleId,
      MultivaluedMap<String, String> requestParameters) {

    // layerOruleId is forwarded as received; no null or blank check happens at this level.
    return OpServiceQueryLyr.newInstance(http, localService, layerOruleId, requestParameters);
  }

  @Override
  public IServiceOperation createOpQueryTile(EndpointHttpContext http,
      IServiceEndpointLocalDynamic localService,
      int level,
      int row,
      int col,
      MultivaluedMap<String, String> requestParameters) {

    // level, row and col keep their positions from the caller into newInstance.
    return OpServiceQueryTile.newInstance(http, localService, level, row, col, requestParameters);
  }

  @Override
  public IServiceOperation createOpCapabilitiesWmts(EndpointHttpContext http,
      IServiceEndpointLocalDynamic localService,
      MultivaluedMap<String, String> requestParameters) {

    return OpServiceCapabilitiesWmts.newInstance(http, localService, requestParameters);
  }

  @Override
  public IServiceOperation createOpQueryTileWmts(EndpointHttpContext http,
      IServiceEndpointLocalDynamic localService,
      String layerName,
      String styleId,
      String tileMatrixSet,
      String tileExtension,
      int level,
      int row,
      int col,
      String subDomain,
      MultivaluedMap<String, String> requestParameters) {

    // All eleven arguments are forwarded positionally in the interface's order. With five String
    // and three int parameters, a swapped pair here would still compile and silently change the
    // request.
    return OpServiceQueryTileWmts.newInstance(http, localService, layerName, styleId, tileMatrixSet, tileExtension, level,
            row, col, subDomain, requestParameters);
  }

  /**
   * Both selection delegations take a single static endpoint, the only creators in this class that
   * do.
   */
  @Override
  public IServiceOperation createOpSelectionCapabilities(EndpointHttpContext http,
      IServiceEndpointLocalStatic localService,
      MultivaluedMap<String, String> requestParameters) {

    return OpLocalServiceCapabilitiesSelection.newInstance(http, localService, requestParameters);
  }

  @Override
  public IServiceOperation createOpSelectionExportFeatures(EndpointHttpContext http,
      IServiceEndpointLocalStatic localService,
      MultivaluedMap<String, String> requestParameters) {

    return OpServiceExportFeatureSelection.newInstance(http, localService, requestParameters);
  }

  @Override
  public IServiceOperation createOpGeometry(EndpointHttpContext http,
      IServiceEndpointLocalDynamic localService,
      String propertyKey,
      MultivaluedMap<String, String> requestParameters) throws OperationFailedException {

    // Any OperationFailedException from creating the geometry operation passes straight to the
    // caller. The third string, named envelopeParam in the interface, is forwarded under the name
    // propertyKey.
    return OpServiceGeometry.newInstance(http, localService, propertyKey, requestParameters);
  }


}
