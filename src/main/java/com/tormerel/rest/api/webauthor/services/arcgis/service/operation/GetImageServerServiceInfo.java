/*
 * Fetches an image service's description. createImageServiceCommand wraps the URL and credentials
 * in a chain of config, ConfigImageService, endpoint and ImageServiceRest that ends in an
 * InitImageServiceCommand. run executes the command and hands the whole executed command to
 * ArcGisServiceDtoAdapter.fromOpImageServer, so every DTO field is mapped there rather than in
 * this class.
 */
package com.tormerel.rest.api.webauthor.services.arcgis.service.operation;

import com.tormerel.core.config.project.AGS_ONPREMISE_IMAGE_SERVICE_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.agsrest.image.ConfigImageService;
import com.tormerel.functions.geoserver.agsrest.image.ImageServiceRest;
import com.tormerel.functions.geoserver.agsrest.image.ImageServiceEndpoint;
import com.tormerel.functions.geoserver.agsrest.image2.InitImageServiceCommand;
import com.tormerel.rest.api.webauthor.services.arcgis.service.dto.ArcGisServiceDto;
import com.tormerel.rest.api.webauthor.services.arcgis.service.dto.ArcGisServiceDtoAdapter;

import java.util.Optional;

public class GetImageServerServiceInfo extends AGetServiceInfoOperation {

  public GetImageServerServiceInfo(String serverUrl, Optional<Credentials> optCredentials) {
    super(serverUrl, optCredentials);
  }

  @Override
  public ArcGisServiceDto run() {
    InitImageServiceCommand initImageServiceCommand = createImageServiceCommand(getServerUrl(), getCredentials());
    // Must complete before the adapter reads the command, since the adapter maps the command's
    // results.
    initImageServiceCommand.execute();
    return ArcGisServiceDtoAdapter.fromOpImageServer(initImageServiceCommand);
  }

  /**
   * Builds a fresh chain per call; the credentials Optional is passed through as it is.
   */
  private static InitImageServiceCommand createImageServiceCommand(String serverUrl, Optional<Credentials> optCredentials) {
    AGS_ONPREMISE_IMAGE_SERVICE_Config config = new AGS_ONPREMISE_IMAGE_SERVICE_Config();
    config.setServer(serverUrl);
    ConfigImageService settings = new ConfigImageService(config, optCredentials);
    ImageServiceEndpoint imageServiceEndpoint = new ImageServiceEndpoint(settings);
    ImageServiceRest imageServiceRest = new ImageServiceRest(imageServiceEndpoint);
    return new InitImageServiceCommand(imageServiceRest);
  }

}
