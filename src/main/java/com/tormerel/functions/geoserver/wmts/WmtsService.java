/*
 * Wraps an OGC_MAPSERVICE_WMTS_Config as a WMTS service definition. Most getters forward directly
 * to the config. Map-service properties are defaulted when absent, and the HTTP headers are built
 * once at construction. getNamespace builds a layer through the injector-bound WmtsLayerSpec on
 * each call to read the service's own name. getCollections exposes the service as a single remote
 * WMTS entry. getDescription and getMetadataUrl reuse the short-info and base-URL getters.
 */
package com.tormerel.functions.geoserver.wmts;

import com.google.inject.Key;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.MAPSERVICE_PROPERTIES_Config;
import com.tormerel.core.config.project.OGC_MAPSERVICE_WMTS_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.util.annotation.ConfigBinding;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.core.util.net.headers.OgcHeaders;
import com.tormerel.functions.controller.remote.RemoteWmtsServiceInfo;
import com.tormerel.functions.controller.servicecollection.ServiceCollectionHandler;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapServiceProperties;
import com.tormerel.functions.geoserver.ServiceFactory;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.CredentialsFactory;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantBase;
import com.tormerel.functions.geoserver.ogc.TextValue;
import com.tormerel.functions.impl.toc.project.ProjectTocNode;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.function.Predicate;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class WmtsService extends AbstractWmtsLayer {
  private final MAPSERVICE_PROPERTIES_Config mapServiceProperties;

  private final HeaderSet httpHeaderProperties;

  public WmtsService(OGC_MAPSERVICE_WMTS_Config config) {
    // Credentials are derived from the same config before the fields below are set.
    super(config, CredentialsFactory.fromOgcServiceConfig(config));
    // A missing properties block is replaced with a default-constructed one, so execute,
    // getHighDpi and getLog never pass null to MapServiceProperties.
    if (config.getMAPSERVICE_PROPERTIES() != null) {
      mapServiceProperties = config.getMAPSERVICE_PROPERTIES();
    } else {
      mapServiceProperties = new MAPSERVICE_PROPERTIES_Config();
    }
    // Built once from the config and returned unchanged by getConnection on every call.
    this.httpHeaderProperties = new OgcHeaders(config);
  }

  @Override
  public HeaderSet getConnection() {
    // Getting the HeaderSet for the connection
    return httpHeaderProperties;
  }

  @Override
  public String getIdentifier() {
    return String.valueOf(getConfig().getId_Mapservice());
  }

  @Override
  public String getNamespace() {
    // Creates a new layer on each call, so each lookup goes through the spec again and nothing is
    // cached.
    WmtsLayer spatialCaps = InjectorHolder.getInjector().getInstance(Key.get(WmtsLayerSpec.class, ConfigBinding.class))
        .createLayer(this);
    TextValue layerInfo = spatialCaps.createLayerInfo();
    String name = null;
    // Whether layerInfo is null or its text is null, the result falls back to the host URL below.
    if(layerInfo != null)
      name = layerInfo.getText();
    // fall back to the host url when the service provides no name
    if(name == null) {
      name = getHostUrl();
    }
    return name;
  }

  @Override
  public RESOURCE_BUNDLE getBundle() {
    return getConfig().getServicename();
  }

  @Override
  public RESOURCE_BUNDLE getConnection2() {
    return getConfig().getMetadata_Baseurl();
  }

  @Override
  public boolean isInclusive() {
    return getConfig().isMetadata_Baseurl_Encode();
  }

  @Override
  public RESOURCE_BUNDLE getMetadataShortinfo() {
    return getConfig().getMetadata_Shortinfo();
  }

  @Override
  public Service_Copyright_Config getServiceCopyright() {
    return getConfig().getService_Copyright();
  }

  @Override
  public EImageFormat execute() {
    return MapServiceProperties.getImageFormat(mapServiceProperties);
  }

  @Override
  public int getHighDpi() {
    // Returns the timeout seconds from the properties. WmtsLayer2 uses this value as its DPI and
    // WmtsCachedService uses it as its level.
    return MapServiceProperties.getTimeoutSeconds(mapServiceProperties);
  }

  @Override
  public ProjectTocNode.NodeType performRequest() {
    // Always the service-config node type.
    return ProjectTocNode.NodeType.SERVICE_CONFIG;
  }

  @Override
  public boolean getLog() {
    return MapServiceProperties.isAliveRequired(mapServiceProperties);
  }

  @Override
  public GisService<ServiceVariantBase.BaseVariantC> withFactory(ServiceFactory factory) {
    // Leaves the choice of map service to the factory, passing this config.
    return factory.createMapService(this);
  }

  @Override
  public String toString() {
    ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    builder.appendSuper(super.toString());
    builder.append("mapServiceProperties", mapServiceProperties);
    builder.append("httpHeaderProperties", httpHeaderProperties);
    return builder.toString();
  }

  @Override
  public Collection<ServiceCollectionHandler> getCollections(IProjectContextRest ctx,
      Optional<Predicate<MapLayer<ServiceVariants.ServiceVariantF>>> optional, boolean async) {
    // Ignores the predicate. The result is always one entry describing this whole service.
    return Collections.singletonList(new RemoteWmtsServiceInfo(ctx, this, async));
  }

  @Override
  public Object getDescription() {
    // Same value as getMetadataShortinfo.
    return getMetadataShortinfo();
  }

  @Override
  public Object getMetadataUrl() {
    // Same value as getConnection2, that is, the metadata base URL.
    return getConnection2();
  }
}
