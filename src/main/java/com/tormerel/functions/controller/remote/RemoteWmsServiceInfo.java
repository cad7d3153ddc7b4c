/*
 * Describes a remote WMS service. The constructor loads the raw OGC connection and checks its
 * support for the session's EPSG code, for logging only. It then builds the endpoint with the same
 * timer. The collection type, the dynamic flag and the filterable flag are constants, so only the
 * endpoint varies per instance.
 */
package com.tormerel.functions.controller.remote;

import com.tormerel.comm.beans.wocomm_cs.Service_Collection_Type_List;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.ogc.AbstractOgcServiceConnection;
import com.tormerel.functions.geoserver.wms.AbstractWmsService;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpoint;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;
import com.tormerel.rest.api.clientjs.util.SpatialReferenceUtilJsClient;

public class RemoteWmsServiceInfo extends AbstractServiceInfo {

  /**
   * Set once in the constructor and returned unchanged by getServiceEndpoint.
   */
  private final IServiceEndpoint endpoint;

  public RemoteWmsServiceInfo(IProjectContextRest projectContext, AbstractWmsService mapService) {
    super(projectContext);
    try (TimedAction timer = new TimedAction("Initializing OGC WMS Service Info...", Logs.GEOSERVER)) {
      // Requires the descriptor to load as an AbstractOgcServiceConnection; any other type throws
      // ClassCastException from the constructor.
      AbstractOgcServiceConnection connection = (AbstractOgcServiceConnection) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService);
      timer.addMessage("Service: " + connection.getIdentifier());
      // The compatibility result changes no field: an incompatible reference is only written to
      // the timer and the debug log, and the endpoint is created either way.
      if (!SpatialReferenceUtilJsClient.isCompatibleWithDisplaySr(connection.findSpatialReference(MapServiceGroup.fromCurrentSession().getSpatialReference().getEPSGCode()))) {
        timer.addMessage("Service has a non matching spatial reference.");
        Logs.GEOSERVER.debug(String.format("REMOTE ENDPOINT :: WMS :: not compatible :: %s", connection.getIdentifier()));
      }
      // create Endpoint
      endpoint = createServiceEndpoint(mapService, timer);
    }
  }

  @Override
  public Service_Collection_Type_List getServiceCollectionType() {
    // Dynamic WMS collection type, matching isDynamic, which is fixed to true.
    return Service_Collection_Type_List.DYNAMIC___OGC___WMS;
  }

  @Override
  public boolean isDynamic() {
    // Always true, so a WMS service is never marked as cached by the dynamic flag.
    return true;
  }

  @Override
  public boolean isFilterable() {
    return false;
  }

  @Override
  public IServiceEndpoint getServiceEndpoint() {
    return endpoint;
  }
}
