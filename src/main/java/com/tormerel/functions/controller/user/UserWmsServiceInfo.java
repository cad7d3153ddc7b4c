/*
 * Describes a user-owned WMS service as a dynamic OGC WMS collection. The constructor fixes the
 * collection type and loads the raw OGC connection to log the service and any spatial reference
 * mismatch. It then obtains the endpoint from the base class, which resolves the user's local
 * endpoint through findLocalEndpoint using serviceType. Because isDynamic returns true, that local
 * endpoint is what gets stored.
 */
package com.tormerel.functions.controller.user;

import com.tormerel.comm.beans.wocomm_cs.Service_Collection_Type_List;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceGroup;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.ogc.AbstractOgcServiceConnection;
import com.tormerel.functions.geoserver.wms.WmsServiceDescSource;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpoint;
import com.tormerel.rest.api.clientjs.endpoint.ServiceSignature;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;
import com.tormerel.rest.api.clientjs.util.SpatialReferenceUtilJsClient;

import java.util.Optional;

import org.apache.commons.lang3.Validate;

/**
 * User WMS service info: always dynamic WMS; isDynamic is constantly true, so the local endpoint
 * is always chosen.
 */
public class UserWmsServiceInfo extends UserServiceInfoBase {

  private final IServiceEndpoint endpoint;
  private final Service_Collection_Type_List serviceType;

  public UserWmsServiceInfo(IProjectContextRest projectContext, WmsServiceDescSource mapService) {
    super(projectContext);
    try (TimedAction timer = new TimedAction("Initializing User OGC WMS Service Info...", Logs.GEOSERVER)) {
      // Assigned first because createServiceEndpoint, called below, reaches findLocalEndpoint,
      // which converts serviceType to its REST DTO.
      serviceType = Service_Collection_Type_List.DYNAMIC___OGC___WMS;
      // Loaded as an AbstractOgcServiceConnection only for its identifier and its support for the
      // session EPSG code.
      AbstractOgcServiceConnection connection = (AbstractOgcServiceConnection) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService);
      timer.addMessage("Service: " + connection.getIdentifier());
      // A mismatch with the session's EPSG code is only logged; it sets no field and does not stop
      // endpoint creation.
      if (!SpatialReferenceUtilJsClient.isCompatibleWithDisplaySr(connection.findSpatialReference(MapServiceGroup.fromCurrentSession().getSpatialReference().getEPSGCode()))) {
        timer.addMessage("Service is a cached service with a non matching spatial reference.");
      }
      // create Endpoint
      endpoint = createServiceEndpoint(mapService, timer);
    }
  }

  @Override
  Optional<IServiceEndpointLocalDynamic> findLocalEndpoint(AuthorizedUser user, MapService<?> mapService) {
    Validate.notNull(user);
    Validate.notNull(mapService);
    // The descriptor is loaded once more, here as a MapServiceLayer, to get the service name for
    // the registry lookup; a different runtime type throws ClassCastException.
    String serviceName = ((MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService)).getServiceName();
    // Optional.get throws if the dynamic WMS type has no REST DTO mapping.
    ERestServiceTypeDto serviceTypeDto = ERestServiceTypeDto.forServiceCollectionType(serviceType).get();
    return getProjectContext().getEndpointRegistry().lookupEndpointLocalUser(user, ServiceSignature.newInstance(serviceName, serviceTypeDto.getName()));
  }

  @Override
  public Service_Collection_Type_List getServiceCollectionType() {
    return serviceType;
  }

  @Override
  public boolean isDynamic() {
    return true;
  }

  @Override
  public boolean isFilterable() {
    // WMS user services never report filterable.
    return false;
  }

  @Override
  public IServiceEndpoint getServiceEndpoint() {
    return endpoint;
  }
}
