/*
 * Common base for user-owned service infos. It holds the project context and resolves each
 * endpoint by asking the subclass for the user's local dynamic endpoint, then choosing between it
 * and its remote counterpart. Subclasses call createServiceEndpoint from their constructors, so
 * their serviceType and dynamic state must already be set, because findLocalEndpoint and isDynamic
 * are read during that call.
 */
package com.tormerel.functions.controller.user;

import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.cert.ClientKeyManagers;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.version.AgsVersion;
import com.tormerel.functions.controller.servicecollection.ServiceCollectionHandler;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.rest.api.clientjs.endpoint.IServiceEndpoint;
import com.tormerel.rest.api.clientjs.endpoint.local.IServiceEndpointLocalDynamic;
import com.tormerel.rest.api.clientjs.endpoint.remote.IServiceEndpointRemote;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;
import com.tormerel.util.version.EVersionComparison;

import java.util.Optional;

public abstract class UserServiceInfoBase implements ServiceCollectionHandler {

  private final IProjectContextRest projectContext;

  protected UserServiceInfoBase(IProjectContextRest projectContext) {
    this.projectContext = projectContext;
  }

  @Override
  public Optional<String> getRepositoryId() {
    // User services report no repository id.
    return Optional.empty();
  }

  @Override
  public IProjectContextRest getProjectContext() {
    return projectContext;
  }

  /**
   * Subclasses return the registry entry for this user and service; an empty result makes
   * createServiceEndpoint throw.
   */
  abstract Optional<IServiceEndpointLocalDynamic> findLocalEndpoint(AuthorizedUser user, MapService<?> mapService);

  @Override
  public IServiceEndpoint createServiceEndpoint(MapService<?> mapService, TimedAction timer) {
    // The current session user drives both the lookup and the failure message.
    AuthorizedUser user = SessionUsers.getCurrent();
    IServiceEndpointLocalDynamic localEndpoint = findLocalEndpoint(user, mapService).orElseThrow(() -> ThrowableUtil.wrap(String.format("FAILED :: local user endpoint not found for service ID: '%s' and User '%s'", mapService.getIdentifier(), user.getIdentifier()), (Throwable) null));
    IServiceEndpointRemote remoteEndpoint = localEndpoint.getRemote();
    // A true result from useLocalEndpoint selects the local endpoint; false selects the remote one
    // it wraps.
    return useLocalEndpoint(remoteEndpoint) ? localEndpoint : remoteEndpoint;
  }

  @Override
  public IServiceEndpoint createServiceEndpointForName(MapService<?> mapService, String serviceName, TimedAction timer) {
    return createServiceEndpoint(mapService, timer);
  }

  /**
   * The remote endpoint is used directly only when not dynamic, no authentication is
   * required and no client key manager is configured; otherwise the local endpoint is used.
   */
  boolean useLocalEndpoint(IServiceEndpointRemote remote) {
    if (!isDynamic() && !remote.isAuthenticationRequired() && !ClientKeyManagers.isConfigured()) {
      // Example: a non-dynamic service of a type outside these four, with no authentication, no
      // key manager and a null version, yields false, so the remote endpoint is used. The same
      // service with a version below the baseline yields true.
      switch (remote.getServiceType()) {
        case OSM_MAP_SERVER:
        case MS_BING_MAP_SERVER:
        case OGC_WMTS_MAP_SERVER:
        case OGC_WMS_MAP_SERVER:
          return false;
        default:
          // older server versions are accessed through the local endpoint
          return remote.getVersion() != null && AgsVersion.parse(remote.getVersion()).compareTo(AgsVersion.BASELINE) == EVersionComparison.LESS_THAN;
      }
    }
    return true;
  }
}
