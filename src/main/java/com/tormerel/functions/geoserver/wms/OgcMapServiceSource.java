/*
 * Adapts a project-configured OGC map service entry to the WMS service base class, answering its
 * getters from the OGC_MAPSERVICE_Config and its map service properties. Credentials come from the
 * configured user name or, when there is none, from parameters of the server URL. The display name
 * comes from the service info resolved through the injector-held WmsLayerContainer, falling back
 * to the host URL.
 */
package com.tormerel.functions.geoserver.wms;

import com.google.inject.Key;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.project.MAPSERVICE_PROPERTIES_Config;
import com.tormerel.core.config.project.OGC_MAPSERVICE_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.util.annotation.ConfigBinding;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.controller.servicecollection.ServiceCollectionHandler;
import com.tormerel.functions.controller.remote.RemoteWmsServiceInfo;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapServiceProperties;
import com.tormerel.functions.geoserver.ServiceFactory;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.CredentialsFactory;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ogc.TextValue;
import com.tormerel.functions.geoserver.wms.request.GetFeatureInfoRequest;
import com.tormerel.functions.impl.toc.project.TocNode;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class OgcMapServiceSource extends AbstractWmsService {

  /**
   * Never null after construction: a new default MAPSERVICE_PROPERTIES_Config is used when none is
   * configured, so the MapServiceProperties lookups below always receive an object.
   */
  private final MAPSERVICE_PROPERTIES_Config mapServiceProperties;

  public OgcMapServiceSource(OGC_MAPSERVICE_Config configuration) {
    // No version is passed. buildCredentials is static because it runs inside the super call,
    // before the instance exists.
    super(configuration, configuration.getServer(), null, buildCredentials(configuration));
    if (configuration.getMAPSERVICE_PROPERTIES() != null) {
      this.mapServiceProperties = configuration.getMAPSERVICE_PROPERTIES();
    } else {
      this.mapServiceProperties = new MAPSERVICE_PROPERTIES_Config();
    }
    normalizeServer();
  }

  /**
   * Uses the configured user name and password; without a configured user name the credentials are taken from the
   * parameters of the server URL.
   */
  protected static Optional<Credentials> buildCredentials(OGC_MAPSERVICE_Config configuration) {
    UrlFactory factory = UrlFactory.INSTANCE;
    Url url = factory.createUrl(configuration.getServer());
    String username;
    Password password;
    // A non-empty configured user name takes precedence, and the configured password is then used
    // with it.
    if (!StringUtils.isEmpty(configuration.getUsername())) {
      username = configuration.getUsername();
      password = Passwords.of(configuration.getPwd());
    } else {
      // Otherwise both user and password are read from the server URL's parameters named after the
      // PARAM constants.
      username = url.getParameterValue(PARAM.user.name(), false);
      String plain = url.getParameterValue(PARAM.password.name(), false);
      password = Passwords.of(plain);
    }
    return CredentialsFactory.create(username, password);
  }

  @Override
  public String getIdentifier() {
    // The configuration id, converted with String.valueOf.
    return String.valueOf(configuration.getId_Mapservice());
  }

  @Override
  public String getName() {
    // Looks up the WmsLayerContainer bound with ConfigBinding, resolves this service, and reads
    // its service info text.
    TextValue rootLayerName = ((AbstractWmsService2<?, ?>) InjectorHolder.getInjector().getInstance(
        Key.get(WmsLayerContainer.class, ConfigBinding.class)).resolve(this)).getServiceInfo();
    String name = null;
    if (rootLayerName != null) {
      name = rootLayerName.getText();
    }
    // Falls back to the host URL when there is no service info or it has no text.
    if (name == null) {
      name = getHostUrl();
    }
    return name;
  }

  @Override
  public RESOURCE_BUNDLE getBundle() {
    // Returns the configured service name resource.
    return configuration.getServicename();
  }

  @Override
  public RESOURCE_BUNDLE getConnection2() {
    // The metadata base URL from the configuration; getLow exposes the same value.
    return configuration.getMetadata_Baseurl();
  }

  @Override
  public boolean isInclusive() {
    // The encode flag of the metadata base URL.
    return configuration.isMetadata_Baseurl_Encode();
  }

  @Override
  public RESOURCE_BUNDLE getServerType2() {
    // The metadata short info; getHigh exposes the same value.
    return configuration.getMetadata_Shortinfo();
  }

  @Override
  public Service_Copyright_Config getServiceCopyright() {
    return configuration.getService_Copyright();
  }

  @Override
  public EImageFormat execute() {
    // Image format, the alive-required flag and the timeout all come from mapServiceProperties
    // through MapServiceProperties.
    return MapServiceProperties.getImageFormat(mapServiceProperties);
  }

  @Override
  public boolean getLog() {
    return MapServiceProperties.isAliveRequired(mapServiceProperties);
  }

  @Override
  public int findHandler() {
    // Timeout in seconds.
    return MapServiceProperties.getTimeoutSeconds(mapServiceProperties);
  }

  @Override
  public TocNode.NodeType performRequest() {
    // Marks this as a configured service node, unlike WmsServiceDescSource, which reports
    // SERVICE_USER_WMS.
    return TocNode.NodeType.SERVICE_CONFIG;
  }

  @Override
  public GisService<ServiceVariants.MapVariant.ImageVariant> withFactory(ServiceFactory factory) {
    // The factory decides how to build the map service for this source.
    return factory.createMapService(this);
  }

  // ------------------------------------------------------------------------------------------------------------------
  // - Overrides for AbstractWmsService
  // ------------------------------------------------------------------------------------------------------------------

  @Override
  protected GetFeatureInfoRequest.InfoFormat createRequestFactory(String url) {
    // note: the configuration parameter of the instance does not refer to the WMS_SERVICE_DESC_Config, but to the
    // OGC_MAPSERVICE_Config, thus the below code works
    if (configuration.getOGC_MAPSERVICE_PROPERTIES() == null) {
      // Without OGC properties no info format is set; the url argument is not consulted here.
      return null;
    }
    // The configured GetFeatureInfo MIME type is mapped to an InfoFormat.
    return GetFeatureInfoRequest.InfoFormat.fromMimeType(configuration.getOGC_MAPSERVICE_PROPERTIES().getGetfeatureinfo_Format());
  }

  @Override
  public String toString() {
    ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    builder.appendSuper(super.toString());
    builder.append("mapServiceProperties", mapServiceProperties);
    return builder.toString();
  }

  @Override
  public Collection<ServiceCollectionHandler> getCollections(IProjectContextRest session,
      Optional<Predicate<MapLayer<ServiceVariants.ServiceVariantF>>> visible, boolean supportsChilren) {
    // Always one RemoteWmsServiceInfo for this service; the visibility filter and child flag are
    // not used.
    return Collections.singletonList(new RemoteWmsServiceInfo(session, this));
  }

  @Override
  public Object getHigh() {
    return getServerType2();
  }

  @Override
  public Object getLow() {
    return getConnection2();
  }

}
