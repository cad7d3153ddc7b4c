/*
 * Describes a user-owned Esri map service. A MapServiceRest is created from the descriptor, and
 * its tiling decides the collection type and the dynamic flag. The endpoint is then obtained
 * through the base class. During that call findLocalEndpoint needs serviceType and
 * useLocalEndpoint needs isDynamic, which is why every branch assigns both first.
 */
package com.tormerel.functions.controller.user;

import com.tormerel.comm.beans.wocomm_cs.Service_Collection_Type_List;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.GeoServerFacade;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.UserRestService;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpoint;
import com.tormerel.rest.api.clientjs.endpoint.ServiceSignature;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;
import com.tormerel.rest.api.clientjs.util.SpatialReferenceUtilJsClient;

import java.util.Optional;

import org.apache.commons.lang3.Validate;

public class UserAgsMapServiceInfo extends UserServiceInfoBase {

  private final IServiceEndpoint endpoint;
  private final Service_Collection_Type_List serviceType;
  private final boolean dynamic;

  public UserAgsMapServiceInfo(IProjectContextRest projectContext, UserRestService mapService) {
    super(projectContext);
    try (TimedAction timer = new TimedAction("Initializing User Esri Map Service Info...", Logs.GEOSERVER)) {
      // Requires the descriptor to be an AbstractMapService; otherwise the cast throws and
      // construction fails.
      MapServiceRest mapServiceImpl = DefaultServiceFactory.INSTANCE.createMapService((AbstractMapService) mapService);
      timer.addMessage("Service: " + mapServiceImpl.getIdentifier());
      // Example: a tiled service whose spatial reference matches the display gives CACHED AGS MAP
      // with dynamic false, leaving the endpoint choice to the base class checks. An untiled one
      // gives DYNAMIC AGS MAP with dynamic true and always the local endpoint.
      if (mapServiceImpl.isTiled()) {
        dynamic = !SpatialReferenceUtilJsClient.isCompatibleWithDisplaySr(mapServiceImpl.getSpatialReference());
        if (dynamic) {
          timer.addMessage("Service is a cached service with a non matching spatial reference -> treating as dynamic service.");
        }
        serviceType = Service_Collection_Type_List.CACHED___AGS___MAP;
      } else {
        timer.addMessage("Service is not cached -> treating as dynamic service.");
        dynamic = true;
        serviceType = Service_Collection_Type_List.DYNAMIC___AGS___MAP;
      }
      // create Endpoint
      endpoint = createServiceEndpoint(mapService, timer);
    }
  }

  @Override
  Optional<IServiceEndpointLocalDynamic> findLocalEndpoint(AuthorizedUser user, MapService<?> mapService) {
    Validate.notNull(user);
    Validate.notNull(mapService);
    // Looks up by the raw layer's service name, loaded again through the facade, paired with the
    // REST type name of serviceType.
    String serviceName = ((MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService)).getServiceName();
    ERestServiceTypeDto serviceTypeDto = ERestServiceTypeDto.forServiceCollectionType(serviceType).get();
    return getProjectContext().getEndpointRegistry().lookupEndpointLocalUser(user, ServiceSignature.newInstance(serviceName, serviceTypeDto.getName()));
  }

  @Override
  public Service_Collection_Type_List getServiceCollectionType() {
    return serviceType;
  }

  @Override
  public boolean isDynamic() {
    return dynamic;
  }

  @Override
  public boolean isFilterable() {
    // Map services never report filterable, whatever their tiling.
    return false;
  }

  @Override
  public IServiceEndpoint getServiceEndpoint() {
    return endpoint;
  }
}
