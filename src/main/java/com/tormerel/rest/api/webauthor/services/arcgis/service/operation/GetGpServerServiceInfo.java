/*
 * Fetches a geoprocessing service's summary. createGpServerTask wraps the URL and credentials in a
 * chain of config, GpServiceDefinition, descriptor and GpServiceRest that ends in a
 * GpServerInfoTask. run executes that task and copies its description, current version and task
 * names into a new DTO typed as a GP server. Other DTO fields, such as layers, are left unset.
 */
package com.tormerel.rest.api.webauthor.services.arcgis.service.operation;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.core.config.project.AGS_REST_GPSERVICE_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.functions.geoserver.agsrest.geoprocessing.GpServerInfoTask;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceDefinition;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceRest;
import com.tormerel.rest.api.webauthor.services.arcgis.service.dto.ArcGisServiceDto;

import java.util.Optional;

public class GetGpServerServiceInfo extends AGetServiceInfoOperation {

  public GetGpServerServiceInfo(String serverUrl, Optional<Credentials> optCredentials) {
    super(serverUrl, optCredentials);
  }

  @Override
  public ArcGisServiceDto run() {
    GpServerInfoTask gpServerInfoTask = createGpServerTask(getServerUrl(), getCredentials());
    // Executed before any getter is read, because description, version and task names all come
    // from this call's result.
    gpServerInfoTask.execute();
    ArcGisServiceDto result = new ArcGisServiceDto();
    result.setType(Enum_Server.GP_SERVER.value());
    result.setServiceDescription(gpServerInfoTask.getServiceDescription());
    // The version reported is whatever the server returned as its current version; no parsing or
    // defaulting happens here.
    result.setVersion(gpServerInfoTask.getCurrentVersion());
    result.setTasks(gpServerInfoTask.getTaskNames());
    return result;
  }

  /**
   * A new chain is built on every call, so credentials and URL changes take effect on the next
   * run.
   */
  private static GpServerInfoTask createGpServerTask(String serverUrl, Optional<Credentials> optCredentials) {
    AGS_REST_GPSERVICE_Config config = new AGS_REST_GPSERVICE_Config();
    config.setServer(serverUrl);
    GpServiceDefinition gpServiceDefinition = new GpServiceDefinition(config, optCredentials);
    GpServiceDescriptor gpServiceDescriptor = new GpServiceDescriptor(gpServiceDefinition);
    GpServiceRest gpServiceEndpointFactory = new GpServiceRest(gpServiceDescriptor);
    return new GpServerInfoTask(gpServiceEndpointFactory);
  }

}
