package com.tormerel.functions.impl.fts;

import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.functions.geoserver.AbstractGiService;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.ServiceFactory;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

import java.util.Optional;

/**
 * Service that only carries a layer name.
 */
public class SubindexLayer extends AbstractGiService<ServiceVariants.ServiceVariantB> {

  private final String layerName;

  public SubindexLayer(String layerName) {
    // No backing service configuration exists, so the service-related getters return null.
    super(Optional.empty());
    this.layerName = layerName;
  }

  @Override
  public Service getService() {
    return null;
  }

  @Override
  public String getServiceUrl() {
    // No URL exists for this layer, so the call always throws.
    throw UncheckedException.ni();
  }

  @Override
  public String[] getAliases() {
    return new String[] {getLayerName()};
  }

  @Override
  public boolean isSecured() {
    return false;
  }

  @Override
  public String getIdentifier() {
    return getLayerName();
  }

  @Override
  public String getLayerName() {
    return layerName;
  }

  @Override
  public Service_Copyright_Config getCopyrightConfig() {
    return null;
  }

  @Override
  public GisService<ServiceVariants.ServiceVariantB> withFactory(ServiceFactory factory) {
    // Returns null instead of a rebound service; callers must not rely on withFactory here.
    return null;
  }

  @Override
  public String getCacheKey() {
    // The cache key depends only on the layer name, so two instances with the same name share a
    // key.
    return ServiceVariants.ServiceVariantB.class.getSimpleName() + "@" + getLayerName();
  }

  /**
   * The name of the subindex; same as {@link #getLayerName()}.
   */
  public String getSubindexName() {
    return getLayerName();
  }

  /**
   * The id of the service: its identifier (the layer name).
   */
  public String getId() {
    return getIdentifier();
  }

  /**
   * The service configuration to retry with; a subindex layer has none, as {@link #getService()}.
   */
  @Override
  public Service prepareRetry() {
    return getService();
  }

  /**
   * The cache key of the service; same as {@link #getCacheKey()}.
   */
  @Override
  public String getCookie() {
    return getCacheKey();
  }

  /**
   * The host of the subindex layer: the URL of the full-text search system it was created with (its name).
   */
  @Override
  public String getHostUrl() {
    return getLayerName();
  }

  /**
   * The configured name of the service: the layer name.
   */
  @Override
  public String getName6() {
    return getLayerName();
  }

  /**
   * A subindex layer is no remote map service, so it is never required to be alive for a project.
   */
  @Override
  public boolean getLog() {
    return false;
  }
}
