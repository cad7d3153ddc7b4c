/*
 * Describes a user-owned Esri image service. The constructor builds an ImageService from the
 * descriptor and uses its tiling to choose both the collection type and the dynamic flag. It then
 * obtains the endpoint through the base class. That call reads serviceType via findLocalEndpoint
 * and isDynamic via useLocalEndpoint, so both fields are assigned before it.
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
import com.tormerel.functions.geoserver.agsrest.image.AbstractRestImageService;
import com.tormerel.functions.geoserver.agsrest.image.ImageService;
import com.tormerel.functions.geoserver.agsrest.image.UserImageService;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpoint;
import com.tormerel.rest.api.clientjs.endpoint.ServiceSignature;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;
import com.tormerel.rest.api.clientjs.util.SpatialReferenceUtilJsClient;

import java.util.Optional;

import org.apache.commons.lang3.Validate;

public class UserAgsImageServiceInfo extends UserServiceInfoBase {

  private final IServiceEndpoint endpoint;
  private final Service_Collection_Type_List serviceType;
  private final boolean dynamic;

  public UserAgsImageServiceInfo(IProjectContextRest projectContext, UserImageService mapService) {
    super(projectContext);
    try (TimedAction timer = new TimedAction("Initializing User Esri Image Service Info...", Logs.GEOSERVER)) {
      // The cast requires the user service to be an AbstractRestImageService.
      ImageService imageService = DefaultServiceFactory.INSTANCE.createImageService((AbstractRestImageService) mapService);
      timer.addMessage("Service: " + imageService.getIdentifier());
      // Tiled services get the cached image type and are dynamic only when their spatial reference
      // is incompatible with the display. Untiled services are always dynamic image, which makes
      // the base class pick the local endpoint.
      if (imageService.isTiled()) {
        dynamic = !SpatialReferenceUtilJsClient.isCompatibleWithDisplaySr(imageService.getSpatialReference());
        if (dynamic) {
          timer.addMessage("Service is a cached service with a non matching spatial reference -> treating as dynamic service.");
        }
        serviceType = Service_Collection_Type_List.CACHED___AGS___IMAGE;
      } else {
        dynamic = true;
        timer.addMessage("Service is not cached -> treating as dynamic service.");
        serviceType = Service_Collection_Type_List.DYNAMIC___AGS___IMAGE;
      }
      // create Endpoint
      endpoint = createServiceEndpoint(mapService, timer);
    }
  }

  @Override
  Optional<IServiceEndpointLocalDynamic> findLocalEndpoint(AuthorizedUser user, MapService<?> mapService) {
    Validate.notNull(user);
    Validate.notNull(mapService);
    // The lookup name comes from loading the descriptor as a MapServiceLayer, not from its
    // identifier; another runtime type throws ClassCastException.
    String serviceName = ((MapServiceLayer) GeoServerFacade.INSTANCE.loadRaw((ServiceDescriptor) mapService)).getServiceName();
    // serviceType is already set here, because this runs inside the constructor's
    // createServiceEndpoint call; get throws if the type has no REST DTO.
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
    // Never filterable, whether or not the image service is tiled.
    return false;
  }

  @Override
  public IServiceEndpoint getServiceEndpoint() {
    return endpoint;
  }

}
