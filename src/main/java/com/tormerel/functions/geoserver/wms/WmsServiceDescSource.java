/*
 * Describes a WMS given by name, server URL and credentials, with no OGC_MAPSERVICE_Config passed
 * to the base class, so most configuration getters return fixed values or null. It can wrap a
 * WMS_SERVICE_DESC_Config, which then decides legend support. The GetFeatureInfo format is read
 * from the current project's WMS list by matching the URL. getIdentifier returns a UID, but
 * equality is decided by host URL against any AbstractWmsService.
 */
package com.tormerel.functions.geoserver.wms;

import com.google.inject.Key;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.MAPSERVICE_PROPERTIES_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.config.project.WMS_LIST_Config;
import com.tormerel.core.config.project.WMS_SERVICE_DESC_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.annotation.ConfigBinding;
import com.tormerel.core.util.annotation.RuntimeMarker;
import com.tormerel.functions.controller.servicecollection.ServiceCollectionHandler;
import com.tormerel.functions.controller.user.UserWmsServiceInfo;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.ServiceFactory;
import com.tormerel.functions.geoserver.feature.ServiceVariants;
import com.tormerel.functions.geoserver.ogc.TextValue;
import com.tormerel.functions.geoserver.wms.request.GetFeatureInfoRequest;
import com.tormerel.functions.impl.toc.project.TocNode;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;
import com.tormerel.util.StringUtil;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.function.Predicate;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@RuntimeMarker
public class WmsServiceDescSource extends AbstractWmsService {

  private static final TocNode.NodeType tocType = TocNode.NodeType.SERVICE_USER_WMS;

  /**
   * Returned by getIdentifier; generated by StringUtil.createUID in the descriptor constructor and
   * passed in by the other one.
   */
  private final String uid;
  private final String name;
  /**
   * Returned by getCommSsc.
   */
  private final boolean trusted;

  /**
   * Taken once from a default MAPSERVICE_PROPERTIES_Config; no shown code changes it afterwards.
   */
  private int timeout;

  /**
   * Set only by the first constructor and null otherwise, in which case supportsSpatial answers
   * true.
   */
  private WMS_SERVICE_DESC_Config serviceDesc;

  public WmsServiceDescSource(WMS_SERVICE_DESC_Config serviceDesc, String name, String server,
      Optional<Credentials> credentials, String version, boolean trusted) {
    // Delegates with a fresh UID, then stores the descriptor, which the delegated constructor
    // leaves null.
    this(name, server, StringUtil.createUID(), credentials, version, trusted);
    this.serviceDesc = serviceDesc;
  }

  public WmsServiceDescSource(String name, String server, String uid, Optional<Credentials> credentials,
      String version, boolean trusted) {
    // No configuration object is given to the base class; the getters below answer without one.
    super(null, server, version, credentials);
    this.name = name;
    this.uid = uid;
    this.timeout = new MAPSERVICE_PROPERTIES_Config().getTimeout().intValue();
    this.trusted = trusted;
  }

  @Override
  public String getIdentifier() {
    return uid;
  }

  @Override
  public String getName() {
    // A blank name falls back to the root layer's service info, resolved the same way as in
    // OgcMapServiceSource.
    if (StringUtils.isNotBlank(name)) {
      return name;
    } else {
      TextValue rootLayerName = ((AbstractWmsService2<?, ?>) InjectorHolder.getInjector().getInstance(
          Key.get(WmsLayerContainer.class, ConfigBinding.class)).resolve(this)).getServiceInfo();
      return rootLayerName.getText();
    }
  }

  @Override
  public RESOURCE_BUNDLE getBundle() {
    return null;
  }

  @Override
  public RESOURCE_BUNDLE getConnection2() {
    return null;
  }

  @Override
  public boolean isInclusive() {
    return true;
  }

  @Override
  public RESOURCE_BUNDLE getServerType2() {
    return null;
  }

  @Override
  public Service_Copyright_Config getServiceCopyright() {
    return null;
  }

  @Override
  public EImageFormat execute() {
    // Fixed image format, and getLog asks for no logging.
    return EImageFormat.PNG32;
  }

  @Override
  public int findHandler() {
    return timeout;
  }

  @Override
  public boolean getLog() {
    return false;
  }

  @Override
  public TocNode.NodeType performRequest() {
    return tocType;
  }

  @Override
  public GisService<ServiceVariants.MapVariant.ImageVariant> withFactory(ServiceFactory factory) {
    return factory.createMapService(this);
  }

  // ------------------------------------------------------------------------------------------------------------------
  // - Overrides for AbstractWmsService
  // ------------------------------------------------------------------------------------------------------------------

  @Override
  public boolean getCommSsc() {
    return trusted;
  }

  @Override
  public boolean supportsSpatial() {
    // Without a descriptor legends are assumed; otherwise the descriptor's legend flag decides.
    return (serviceDesc == null) ? true : serviceDesc.isHas_Wms_Legend();
  }

  @Override
  protected GetFeatureInfoRequest.InfoFormat createRequestFactory(String url) {
    // the info format configured for the WMS with this URL, XML otherwise
    WMS_LIST_Config wmslistConfig = GroupProjectSession.requireGroupProject().getProjectConfig().getWmsListConfig();
    if (wmslistConfig != null) {
      for (WMS_SERVICE_DESC_Config wms : wmslistConfig.getWMS_SERVICE_DESCS()) {
        if (wms.getWms_Url().equals(url)) {
          return GetFeatureInfoRequest.InfoFormat.fromMimeType(wms.getOGC_MAPSERVICE_PROPERTIES().getGetfeatureinfo_Format());
        }
      }
    }
    // Used when there is no WMS list or no entry matches.
    return GetFeatureInfoRequest.InfoFormat.XML;
  }

  @Override
  public String toString() {
    ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    builder.appendSuper(super.toString());
    builder.append("id", uid);
    builder.append("name", name);
    builder.append("credentials", optCredentials());
    builder.append("timeout", timeout);
    builder.append("tocType", tocType);
    builder.append("trusted", trusted);
    return builder.toString();
  }

  @Override
  public Collection<ServiceCollectionHandler> getCollections(IProjectContextRest session,
      Optional<Predicate<MapLayer<ServiceVariants.ServiceVariantF>>> visible, boolean supportsChilren) {
    // Always a single UserWmsServiceInfo; the filter and child flag are ignored.
    return Collections.singletonList(new UserWmsServiceInfo(session, this));
  }

  @Override
  public boolean equals(Object other) {
    // WMS services are equal when they share the same host URL
    if (other instanceof AbstractWmsService) {
      // For example, two sources with different UIDs but the same host URL are equal. Objects that
      // are not WMS services are equal only to themselves.
      return getHostUrl().equals(((AbstractWmsService) other).getHostUrl());
    }
    return this == other;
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
