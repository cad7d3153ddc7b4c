/*
 * Binds one ArcGIS REST service configuration entry to a service object. The constructor
 * normalizes the entry's server URL to the REST path and hands it to the base as the host URL. It
 * also reads server type, service path and map-service properties once through RestServiceInfo.
 * Most getters then answer straight from the configuration entry or those properties. Subclasses
 * decide which layer type createLayer builds from a ServiceFactory.
 */
package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.comm.beans.comm.Enum_Server;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.config.project.AGS_HOSTED_SERVICE_Config;
import com.tormerel.core.config.project.AGS_ONPREMISE_SERVICE_Config;
import com.tormerel.core.config.project.Ags_Rest_Service_Basetype;
import com.tormerel.core.config.project.MAPSERVICE_PROPERTIES_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.core.util.net.headers.HeaderSetImpl;
import com.tormerel.functions.geoserver.MapServiceProperties;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestServicePath;
import com.tormerel.functions.geoserver.agsrest.endpoints.RestUrls;
import com.tormerel.functions.geoserver.feature.ServiceVariants;

import java.util.Optional;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class RestService<S extends AgsServiceBase>
    extends RestServiceBase implements LayerDescriptor, RestServiceSettings, ServiceRequest {

  /**
   * The configuration entry passed in; it is kept by reference, so disableTilingScheme writes into
   * that same object.
   */
  private final Ags_Rest_Service_Basetype serviceConfig;
  private final String serviceIdentifier;
  /**
   * Map-service properties read once at construction; alive-required, image format and timeout are
   * all derived from them through MapServiceProperties.
   */
  private final MAPSERVICE_PROPERTIES_Config mapServiceProperties;
  private final Enum_Server serverType;

  /**
   * The super call must come first, so the host URL is computed from the entry directly;
   * RestServiceInfo is built afterwards from the same entry for the remaining fields.
   */
  protected RestService(Ags_Rest_Service_Basetype entry, Optional<Credentials> authentication) {
    super(RestUrls.normalizeTo(RestServiceInfo.normalizeServerUrl(entry), RestServicePath.REST), authentication);
    this.serviceConfig = entry;
    RestServiceInfo serviceProperties = new RestServiceInfo(entry);
    this.serverType = serviceProperties.getServerType();
    this.serviceIdentifier = serviceProperties.getUrl();
    this.mapServiceProperties = serviceProperties.getMapServiceProperties();
  }

  /**
   * Each subclass ties its concrete layer type S to this service here.
   */
  public abstract S createLayer(ServiceFactory factory);

  @Override
  public String getIdentifier() {
    return String.valueOf(this.serviceConfig.getId_Mapservice());
  }

  public Ags_Rest_Service_Basetype getServiceConfig() {
    return this.serviceConfig;
  }

  /**
   * The configuration of the service.
   */
  @Override
  public Service prepareRetry() {
    return getServiceConfig();
  }

  /**
   * Returns a new empty header set on every call, so headers a caller adds never leak into another
   * request.
   */
  @Override
  public HeaderSet createHeaders() {
    return new HeaderSetImpl();
  }

  @Override
  public Enum_Server getServerType() {
    return this.serverType;
  }

  @Override
  public boolean isAliveRequired() {
    return MapServiceProperties.isAliveRequired(mapServiceProperties);
  }

  @Override
  public EImageFormat getImageFormat() {
    return MapServiceProperties.getImageFormat(mapServiceProperties);
  }

  @Override
  public int getTimeoutSeconds() {
    return MapServiceProperties.getTimeoutSeconds(mapServiceProperties);
  }

  @Override
  public RESOURCE_BUNDLE getServiceNameBundle() {
    return this.getServiceConfig().getServicename();
  }

  @Override
  public RESOURCE_BUNDLE getMetadataBaseUrl() {
    return getServiceConfig().getMetadata_Baseurl();
  }

  @Override
  public boolean isMetadataBaseUrlEncoded() {
    return this.getServiceConfig().isMetadata_Baseurl_Encode();
  }

  @Override
  public RESOURCE_BUNDLE getMetadataShortInfo() {
    return this.getServiceConfig().getMetadata_Shortinfo();
  }

  @Override
  public Service_Copyright_Config getServiceCopyright() {
    return this.getServiceConfig().getService_Copyright();
  }

  @Override
  public String getServiceIdentifier() {
    return this.serviceIdentifier;
  }

  /**
   * Five parts in fixed order: host URL, service path, user, credential identity (null when no
   * authentication is defined) and the server-type value. Two services with the same URL but
   * different users or identities therefore give different part arrays.
   */
  @Override
  public String[] getKeyParts() {
    return new String[]{getHostUrl(), getServiceIdentifier(), getUser(),
        this.getAuthentication().isDefined() ? this.getAuthentication().getIdentity()
            : null, getServerType().value()};
  }

  /**
   * Case-insensitive, so a name differing only in letter case matches; a null name gives false, as
   * String.equalsIgnoreCase does.
   */
  @Override
  public boolean matchesServiceKey(String name) {
    return this.getServiceKey().equalsIgnoreCase(name);
  }

  /**
   * Only the hosted and on-premise configuration types carry this flag; any other subtype of the
   * base configuration type answers false.
   */
  @Override
  public boolean isCheckContent() {
    if (this.getServiceConfig() instanceof AGS_HOSTED_SERVICE_Config) {
      return ((AGS_HOSTED_SERVICE_Config) this.getServiceConfig()).isDo_Check_Content();
    } else if (this.getServiceConfig() instanceof AGS_ONPREMISE_SERVICE_Config) {
      return ((AGS_ONPREMISE_SERVICE_Config) this.getServiceConfig()).isDo_Check_Content();
    }

    return false;
  }

  /**
   * Same type dispatch as isCheckContent: hosted and on-premise entries give their own flag, and
   * everything else gives false.
   */
  @Override
  public boolean isShowBlankTile() {
    if (this.getServiceConfig() instanceof AGS_HOSTED_SERVICE_Config) {
      return ((AGS_HOSTED_SERVICE_Config) this.getServiceConfig()).isShow_Blank_Tile();
    } else if (this.getServiceConfig() instanceof AGS_ONPREMISE_SERVICE_Config) {
      return ((AGS_ONPREMISE_SERVICE_Config) this.getServiceConfig()).isShow_Blank_Tile();
    }

    return false;
  }

  /**
   * Sets the flag on the shared configuration entry, so isIgnoreTilingScheme and anyone else
   * holding that entry see true from then on.
   */
  @Override public void disableTilingScheme() {
    this.getServiceConfig().setIgnore_Tiling_Scheme(true);
  }

  @Override
  public boolean isIgnoreTilingScheme() {
    return this.getServiceConfig().isIgnore_Tiling_Scheme();
  }

  @Override public Class<ServiceVariants.ServiceVariantF> getVariantClass() {
    return ServiceVariants.ServiceVariantF.class;
  }

  /**
   * Multi-line output that embeds the superclass's string first, followed by service path, server
   * type and user name.
   */
  @Override
  public String toString() {
    ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    builder.append(super.toString());
    builder.append("service", this.serviceIdentifier);
    builder.append("serverType", this.serverType);
    builder.append("username", this.getUser());
    return builder.toString();
  }

  @Override
  public Service getService() {
    return this.getServiceConfig();
  }

  @Override
  public Object getShortInfoValue() {
    return this.getMetadataShortInfo();
  }

  @Override
  public Object getBaseUrlValue() {
    return this.getMetadataBaseUrl();
  }

  /**
   * Whether the service must answer before it is handed out, as {@link #isAliveRequired()}.
   */
  @Override
  public boolean getLog() {
    return isAliveRequired();
  }

  /** The server the service is on, as {@link #getHostUrl()}. */
  @Override
  public String getServerUrl() {
    return getHostUrl();
  }

  /** The path of the service on its server, as {@link #getServiceIdentifier()}. */
  @Override
  public String getServicePath() {
    return getServiceIdentifier();
  }

  /**
   * The path of the service on its server, as {@link #getServiceIdentifier()}.
   */
  @Override
  public String getSoeVersion() {
    return getServiceIdentifier();
  }

  /**
   * The configuration entry of the service, as {@link #getServiceConfig()}.
   */
  @Override
  public Ags_Rest_Service_Basetype getConfig() {
    return getServiceConfig();
  }

  /**
   * Whether the service's tiling scheme is ignored, as {@link #isIgnoreTilingScheme()}.
   */
  @Override
  public boolean acquireToken() {
    return isIgnoreTilingScheme();
  }

  /**
   * Makes the service ignore its tiling scheme, as {@link #disableTilingScheme()}.
   */
  @Override
  public void isPublicService() {
    disableTilingScheme();
  }

  /**
   * The variant class of the service, as {@link #getVariantClass()}.
   */
  @Override
  public Class noTokenError() {
    return getVariantClass();
  }
}
