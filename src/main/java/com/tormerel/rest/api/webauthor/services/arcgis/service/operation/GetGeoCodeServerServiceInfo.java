/*
 * Fetches the description of a geocode service and returns it in an ArcGisServiceDto. run() builds
 * the geolocator client chain from the stored URL and credentials, executes the service info
 * request, then copies only the description into a new DTO.
 */
package com.tormerel.rest.api.webauthor.services.arcgis.service.operation;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.core.config.project.GEOLOCATOR_SERVICE_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.geolocator.GeolocatorEndpoint;
import com.tormerel.functions.geoserver.geolocator.GeolocatorService;
import com.tormerel.functions.geoserver.geolocator.GeolocatorServiceRest;
import com.tormerel.functions.geoserver.geolocator.ServiceInfoRequest;
import com.tormerel.rest.api.webauthor.services.arcgis.service.dto.ArcGisServiceDto;

import java.util.Optional;

public class GetGeoCodeServerServiceInfo extends AGetServiceInfoOperation {

  public GetGeoCodeServerServiceInfo(String serverUrl, Optional<Credentials> optCredentials) {
    super(serverUrl, optCredentials);
  }

  @Override
  public ArcGisServiceDto run() {
    ServiceInfoRequest serviceInfoRequest = createServiceInfoRequest(getServerUrl(), getCredentials());

    // The description is read from the request after this call, so it must come first.
    serviceInfoRequest.execute();

    ArcGisServiceDto result = new ArcGisServiceDto();

    // The type is the fixed Enum_Server value, not one read from the server's response.
    result.setType(Enum_Server.GEOCODE_SERVER.value());
    result.setServiceDescription(serviceInfoRequest.getServiceDescription());
    return result;
  }

  private static ServiceInfoRequest createServiceInfoRequest(String serverUrl, Optional<Credentials> optCredentials) {
    GEOLOCATOR_SERVICE_Config config = new GEOLOCATOR_SERVICE_Config();
    // The URL goes into setService here, while the other operations call setServer on their
    // configs.
    config.setService(serverUrl);
    GeolocatorService geolocatorService = new GeolocatorService(config, optCredentials);
    GeolocatorEndpoint geolocatorEndpoint = new GeolocatorEndpoint(geolocatorService);
    GeolocatorServiceRest geolocatorServiceRest = new GeolocatorServiceRest(geolocatorEndpoint);
    return new ServiceInfoRequest(geolocatorServiceRest);
  }

}
