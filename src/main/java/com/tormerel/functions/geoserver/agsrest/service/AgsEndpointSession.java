/*
 * Represents a REST session for a feature service endpoint, opened from a feature service, from a
 * map server service plus a path, or from an existing session pointed at a new path. Each
 * constructor keeps the source's service configuration, and the endpoint is always a feature
 * server identifier built from the host URL and service name.
 */
package com.tormerel.functions.geoserver.agsrest.service;

import com.tormerel.comm.endpoint.AEndpointRest;
import com.tormerel.comm.endpoint.EndpointFeatureServer;
import com.tormerel.functions.geoserver.agsrest.service2.AbstractRestService;
import com.tormerel.functions.geoserver.agsrest.map.MapServerService;

public class AgsEndpointSession extends AbstractRestService
{

  private static final long serialVersionUID = 7046697868752134082L;

  /** The configuration entry of the service the session was opened for; null for one opened by a URL. */
  private final com.tormerel.core.config.project.Ags_Rest_Service_Basetype serviceConfig;

  public AgsEndpointSession(AgsFeatureService service)
  {
    super(service);
    this.serviceConfig = service.getServiceConfig();
  }

  public AgsEndpointSession(MapServerService mapService, String path)
  {
    super(mapService.getServerType(), mapService.getServiceName(), mapService.optCredentials(), path, mapService.getMapServiceId());
    this.serviceConfig = mapService.getServiceConfig();
  }

  /**
   * Server type, service name, credentials and map service id come from the given session, so only
   * the path differs.
   */
  public AgsEndpointSession(AgsEndpointSession session, String path)
  {
    super(session.getServerType(), session.getServiceName(), session.optCredentials(), path, session.getMapServiceId());
    this.serviceConfig = session.serviceConfig;
  }

  public com.tormerel.core.config.project.Ags_Rest_Service_Basetype getServiceConfig()
  {
    return this.serviceConfig;
  }

  public EndpointFeatureServer buildIdentifier()
  {
    return new EndpointFeatureServer(getHostUrl(), getServiceName());
  }

  /**
   * A new identifier is built on each call, not cached.
   */
  @Override
  public AEndpointRest getEndpoint()
  {
    return buildIdentifier();
  }

}
