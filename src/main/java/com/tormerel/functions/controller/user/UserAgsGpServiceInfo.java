/*
 * Describes a user-owned GP service by fixing it as dynamic with the dynamic AGS map collection
 * type. It then obtains the endpoint through the base class, which looks up the user's local
 * endpoint via findLocalEndpoint. Because isDynamic is true, the base class always returns that
 * local endpoint rather than its remote counterpart.
 */
package com.tormerel.functions.controller.user;

import com.tormerel.comm.beans.wocomm_cs.Service_Collection_Type_List;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.agsrest.map.GpRestService;
import com.tormerel.rest.api.clientjs.dto.ERestServiceTypeDto;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpoint;
import com.tormerel.rest.api.clientjs.endpoint.ServiceSignature;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.Optional;

import org.apache.commons.lang3.Validate;

/**
 * Note: AGS GP Server are always created as dynamic remote wrap.
 */
public class UserAgsGpServiceInfo extends UserServiceInfoBase {

  private final IServiceEndpoint endpoint;
  private final Service_Collection_Type_List serviceType;
  private final boolean dynamic;

  public UserAgsGpServiceInfo(IProjectContextRest projectContext, GpRestService mapService) {
    super(projectContext);
    try (TimedAction timer = new TimedAction("Initializing User Esri Map Service for GP Info...", Logs.GEOSERVER)) {
      timer.addMessage("Service: " + mapService.getIdentifier());
      timer.addMessage("GP Services are always treated as dynamic services.");
      // Both fields must be set before createServiceEndpoint runs, since findLocalEndpoint reads
      // serviceType and useLocalEndpoint reads isDynamic during that call.
      dynamic = true;
      serviceType = Service_Collection_Type_List.DYNAMIC___AGS___MAP;
      // create Endpoint
      endpoint = createServiceEndpoint(mapService, timer);
    }
  }

  @Override
  Optional<IServiceEndpointLocalDynamic> findLocalEndpoint(AuthorizedUser user, MapService<?> mapService) {
    Validate.notNull(user);
    Validate.notNull(mapService);
    // The service name is the descriptor's identifier as given; the raw layer is not loaded,
    // unlike the other user service infos.
    String serviceName = mapService.getIdentifier();
    // Optional.get throws NoSuchElementException if the collection type has no REST DTO mapping.
    ERestServiceTypeDto serviceTypeDto = ERestServiceTypeDto.forServiceCollectionType(serviceType).get();
    // An empty result makes the base class throw, so construction fails when the user has no
    // registered local endpoint for this name and type.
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
    return false;
  }

  @Override
  public IServiceEndpoint getServiceEndpoint() {
    return endpoint;
  }

}
