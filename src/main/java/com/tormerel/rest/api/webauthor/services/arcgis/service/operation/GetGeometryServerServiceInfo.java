/*
 * Fetches a geometry service's description. createGeometryServerTask wraps the URL and credentials
 * in a chain of config, GeometryRestService, endpoint factory and AgsRestMapService that ends in
 * an InitGeomServiceTask. run executes that task and copies only its service description into a
 * new DTO. The DTO's type is the geometry-server constant, not a value read from the response.
 */
package com.tormerel.rest.api.webauthor.services.arcgis.service.operation;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.core.config.project.AGS_REST_GEOMETRYSERVICE_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.agsrest.geomops.InitGeomServiceTask;
import com.tormerel.functions.geoserver.agsrest.geometry.AgsRestMapService;
import com.tormerel.functions.geoserver.agsrest.geometry.GeometryRestEndpointFactory;
import com.tormerel.functions.geoserver.agsrest.geometry.GeometryRestService;
import com.tormerel.rest.api.webauthor.services.arcgis.service.dto.ArcGisServiceDto;

import java.util.Optional;

public class GetGeometryServerServiceInfo extends AGetServiceInfoOperation {

  public GetGeometryServerServiceInfo(String serverUrl, Optional<Credentials> optCredentials) {
    super(serverUrl, optCredentials);
  }

  @Override
  public ArcGisServiceDto run() {
    InitGeomServiceTask initGeomServiceTask = createGeometryServerTask(getServerUrl(), getCredentials());
    // Must run before getServiceDescription is read, since the description comes from this task's
    // result.
    initGeomServiceTask.execute();
    ArcGisServiceDto result = new ArcGisServiceDto();
    // The type is fixed by this class; the server response is not consulted for it.
    result.setType(Enum_Server.GEOMETRY_SERVER.value());
    result.setServiceDescription(initGeomServiceTask.getServiceDescription());
    return result;
  }

  /**
   * Each call builds a fresh chain, so nothing is kept between runs of the operation.
   */
  private static InitGeomServiceTask createGeometryServerTask(String serverUrl, Optional<Credentials> optCredentials) {
    AGS_REST_GEOMETRYSERVICE_Config settings = new AGS_REST_GEOMETRYSERVICE_Config();
    settings.setServer(serverUrl);
    GeometryRestService geometryRestService = new GeometryRestService(settings, optCredentials);
    GeometryRestEndpointFactory geometryRestEndpointFactory = new GeometryRestEndpointFactory(geometryRestService);
    AgsRestMapService agsRestMapService = new AgsRestMapService(geometryRestEndpointFactory);
    return new InitGeomServiceTask(agsRestMapService);
  }

}
