package com.tormerel.functions.geoserver.agsrest.map;

import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.config.project.Ags_Rest_Service_Basetype;
import com.tormerel.functions.geoserver.agsrest.DefaultServiceFactory;
import com.tormerel.functions.geoserver.agsrest.FeatureService;
import com.tormerel.functions.geoserver.agsrest.RestService;
import com.tormerel.functions.geoserver.agsrest.ServiceFactory;

import java.util.Optional;

/**
 * Represents a Map Service.
 */
public abstract class AbstractMapService extends RestService {

  /**
   * refId is passed to RestService unchanged.
   */
  protected AbstractMapService(final Ags_Rest_Service_Basetype service, final Optional refId) {
    super(service, refId);
  }

  @Override
  public String getNamespace() {
    // Builds a new map service from the configuration on every call just to read its title.
    final MapServiceRest layer = DefaultServiceFactory.INSTANCE.createMapServiceFromConfig(this);
    return layer.getTitle();
  }

  @Override
  public boolean isReadOnly() {
    return true;
  }

  @Override
  public boolean isVisibleIn(final EGui gui) {
    return true;
  }

  @Override
  public MapServiceRest createLayer(final ServiceFactory factory) {
    return createMapService(factory);
  }

  public abstract MapServiceRest createMapService(ServiceFactory factory);

  /**
   * The configuration entry of the service, which names its server, as {@link #getServiceConfig()}.
   */
  public Ags_Rest_Service_Basetype getServerConfig() {
    return getServiceConfig();
  }

  /**
   * The normalized URL of the server the service runs on; services on one server share it.
   */
  public String getServerContext() {
    return getServiceConfig().getServer_Normalized();
  }

  /**
   * The timeout of requests to the service in seconds, as {@link #getTimeoutSeconds()}.
   */
  public int getTimeout() {
    return getTimeoutSeconds();
  }

  /**
   * The key of the service in the project, as {@link #getIdentifier()}.
   */
  public String getProjectKey() {
    return getIdentifier();
  }

  /**
   * The id of the map service in the project, as {@link #getIdentifier()}.
   */
  public String getId() {
    return getIdentifier();
  }

  /**
   * The headers sent with requests to the service, as {@link #createHeaders()}.
   */
  @Override
  public com.tormerel.core.util.net.headers.HeaderSet getConnection() {
    return createHeaders();
  }
}
