package com.tormerel.rest.api.agol.kml;

import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.config.project.Service;
import com.tormerel.core.config.project.Service_Copyright_Config;
import com.tormerel.core.security.credentials.Credentials;
import com.tormerel.core.util.net.headers.HeaderSet;
import com.tormerel.functions.controller.servicecollection.ServiceCollectionHandler;
import com.tormerel.functions.controller.remote.JsApiServiceInfo;
import com.tormerel.functions.geoserver.AbstractGiService;
import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.MapLayer;
import com.tormerel.functions.geoserver.MapService;
import com.tormerel.functions.geoserver.MapServiceLayer;
import com.tormerel.functions.geoserver.ServiceFactory;
import com.tormerel.functions.geoserver.ServiceUrlBuilder;
import com.tormerel.functions.geoserver.agsrest.map.AbstractMapService;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantC;
import com.tormerel.functions.geoserver.feature.ServiceVariants.ServiceVariantF;
import com.tormerel.functions.geoserver.ogc.UrlNormalizer;
import com.tormerel.functions.impl.imagery.ImageProvider;
import com.tormerel.functions.impl.toc.project.TocNode.NodeType;
import com.tormerel.rest.api.clientjs.project.IProjectContextRest;

import java.util.Collection;
import java.util.Collections;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Predicate;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * KmlLayer represents an uploaded KML/KMZ file.
 * 
 *
 */
public class KmlLayer extends AbstractGiService<ServiceVariantC> implements MapService<ServiceVariantC> {

  /**
   * One normalizer instance is shared by all KML layers, and getDescriptorKey passes each layer to
   * it.
   */
  private static final ServiceUrlBuilder DEFAULT_RENDERER = new UrlNormalizer();
  private String serviceUrl;
  private String id;
  private String uuid;

  // Default display name
  private String displayName = "KML/KMZ Upload";

  public KmlLayer(String serviceUrl, String id, Optional<Credentials> credentials) {
    super(credentials);
    this.serviceUrl = serviceUrl;
    this.id = id;
    // This is a name-based MD5 (version 3) UUID of the lower-cased URL, so URLs that differ only
    // in letter case give the same value. The bytes use the platform default charset, and a null
    // URL throws here.
    this.uuid = UUID.nameUUIDFromBytes(this.serviceUrl.toLowerCase().getBytes()).toString();
  }

  @Override
  public final String getHostUrl() {
    return serviceUrl;
  }

  /**
   * The URL of the uploaded KML/KMZ file.
   */
  @Override
  public String getServiceUrl() {
    return serviceUrl;
  }

  /**
   * The project configuration of the service, as {@link #getServiceConfig()}.
   */
  @Override
  public Service prepareRetry() {
    // getServiceConfig returns null in this class, so this method does too.
    return getServiceConfig();
  }

  /**
   * An uploaded file is never required for the project to be usable.
   */
  @Override
  public boolean getLog() {
    return false;
  }

  /**
   * The name of the service type, as {@link #getSoeVersion()}.
   */
  @Override
  public String getName6() {
    return getSoeVersion();
  }

  /**
   * As {@link #getTokenResolved()}.
   */
  @Override
  public AbstractMapService tokenResolved() {
    // getTokenResolved returns null here, so this delegate also yields null.
    return getTokenResolved();
  }

  /**
   * The TOC node type of the service, as {@link #getPerformRequestType()}.
   */
  @Override
  public NodeType performRequest() {
    return getPerformRequestType();
  }

  @Override
  public String[] createConfig() {
    return new String[] {this.serviceUrl};
  }

  @Override
  public final String getDescriptorKey() {
    // The key is computed on every call by the shared normalizer rather than stored.
    return DEFAULT_RENDERER.buildServiceUrl(this);
  }

  @Override
  public String getSoeVersion() {
    return ServiceVariantC.class.getSimpleName();
  }

  @Override
  public String getCookie() {
    // For a file at <url> this yields "ServiceVariantC::ServiceVariantC@<url>", because
    // getSoeVersion and noTokenError both resolve to the ServiceVariantC class name.
    return getSoeVersion() + "::" + noTokenError().getSimpleName() + "@" + getHostUrl();
  }

  @Override
  public String toString() {
    final ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    // The output lists the superclass text plus the URL and the id; uuid and displayName are left
    // out.
    sb.appendSuper(super.toString());
    sb.append("serviceUrl", this.serviceUrl);
    sb.append("id", this.id);
    return sb.toString();
  }

  public MapServiceLayer<ServiceVariantC> createLayer(ServiceFactory serviceFactory) {
    // Each call delegates to the factory, and nothing is cached on this object.
    return serviceFactory.createMapService(this);
  }

  @Override
  public boolean isTokenRequired() {
    // No token is needed or fetched: isTokenRequired and acquireToken both report false, and
    // isPublicService does nothing.
    return false;
  }

  @Override
  public Service getServiceConfig() {
    return null;
  }

  @Override
  public Service_Copyright_Config getCopyrightConfig() {
    return null;
  }

  @Override
  public String getIdentifier() {
    return this.id;
  }

  @Override
  public String getNamespace() {
    return this.displayName;
  }

  @Override
  public NodeType getPerformRequestType() {
    return NodeType.SERVICE_CONFIG_KML;
  }

  @Override
  public Optional<ImageProvider<ServiceVariantC>> buildRest() {
    return null;
  }

  @Override
  public HeaderSet getConnection() {
    return null;
  }

  @Override
  public AbstractMapService getTokenResolved() {
    return null;
  }

  @Override
  public Class<ServiceVariantC> noTokenError() {
    return ServiceVariantC.class;
  }

  @Override
  public void isPublicService() {
  }

  @Override
  public boolean acquireToken() {
    return false;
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
  public Collection<ServiceCollectionHandler> getCollections(final IProjectContextRest context,
    final Optional<Predicate<MapLayer<ServiceVariantF>>> predicate, final boolean detachAlternateScaleRanges) {
    // The predicate and the scale-range flag are ignored. The result is an immutable one-element
    // list that wraps this layer together with the given context.
    return Collections.singletonList(new JsApiServiceInfo(context, this));
  }

  @Override
  public GisService withFactory(ServiceFactory serviceFactory) {
    return createLayer(serviceFactory);
  }
}
