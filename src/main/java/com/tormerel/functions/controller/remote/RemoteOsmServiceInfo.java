/*
 * Describes a remote OSM map service to the service collection. The constructor loads the raw
 * layer through the geo server facade and fixes the dynamic flag once. It then builds the
 * endpoint, passing the same timer. The getters only return the values fixed there.
 */
package com.tormerel.functions.controller.remote;

import com.tormerel.comm.beans.wocomm_cs.Service_Collection_Type_List;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.osm.OsmMapService;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpoint;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;
import com.tormerel.rest.api.clientjs.util.SpatialReferenceUtilJsClient;

/**
 * Service info for a remote OSM layer; isFilterable is always false, and dynamic mode comes from the
 * caller or a spatial reference mismatch.
 */
public class RemoteOsmServiceInfo extends AbstractServiceInfo {

  /**
   * Built once in the constructor, after the dynamic flag is decided, and returned unchanged by
   * getServiceEndpoint.
   */
  private final IServiceEndpoint endpoint;
  private final boolean dynamic;

  public RemoteOsmServiceInfo(IProjectContextRest projectContext, OsmMapService mapService, boolean dynamic) {
    super(projectContext);
    try (TimedAction timer = new TimedAction("Initializing OSM Service Info...", Logs.GEOSERVER)) {
      // The descriptor must load as a MapServiceLayer; any other runtime type throws
      // ClassCastException and no info object is built.
      MapServiceLayer layer = (MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService);
      timer.addMessage("Service: " + layer.getIdentifier());
      if (dynamic) {
        timer.addMessage("Service is forced to be treated as dynamic service. (cached service)");
        this.dynamic = true;
      } else {
        // With no caller override, dynamic is the negation of display compatibility: a layer whose
        // spatial reference matches the display stays cached (false), and any other layer becomes
        // dynamic (true).
        this.dynamic = !SpatialReferenceUtilJsClient.isCompatibleWithDisplaySr(layer.getSpatialReference());
        if (this.dynamic) {
          timer.addMessage("Service is a cached service with a non matching spatial reference -> treating as dynamic service.");
        }
      }
      // create Endpoint
      endpoint = createServiceEndpoint(mapService, timer);
    }
  }

  @Override
  public Service_Collection_Type_List getServiceCollectionType() {
    // Reported as a cached OSM collection even when the dynamic flag is true.
    return Service_Collection_Type_List.CACHED___OSM;
  }

  @Override
  public boolean isDynamic() {
    return dynamic;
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
