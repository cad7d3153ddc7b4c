/*
 * Produces a readable type label for a GIS service: a base type name, often followed by a
 * parenthesized qualifier list. The service is set through either setter, then getTypeName tests
 * it against a fixed chain of type checks and appends the label of the first match. A service
 * matching none yields an empty string. Most REST labels end with an authentication label. That
 * label comes from the service's token host and the current user's token context, or is "Public"
 * when no token is needed.
 */
package com.tormerel.functions.impl.export.field;

import com.tormerel.functions.geoserver.GisService;
import com.tormerel.functions.geoserver.agsrest.PingableRestService;
import com.tormerel.functions.geoserver.agsrest.ServiceTypePredicates;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.TokenHolder;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokencontext.impl.TokenContextFactory;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokenserver.TokenRequester;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.TokenType;
import com.tormerel.functions.geoserver.agsrest.geometry.AgsRestMapService;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceRest;
import com.tormerel.functions.geoserver.agsrest.host.HostReference;
import com.tormerel.functions.geoserver.agsrest.host.TokenRequirement;
import com.tormerel.functions.geoserver.agsrest.image.ImageService2;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.plot.CapabilityType;
import com.tormerel.functions.geoserver.agsrest.routing.NetworkAnalysisService;
import com.tormerel.functions.geoserver.agsrest.vectortile.VectorTileService;
import com.tormerel.functions.geoserver.bing.BingMapService;
import com.tormerel.functions.geoserver.geolocator.GeolocatorService2;
import com.tormerel.functions.geoserver.ogc.AbstractOgcServiceConnection;
import com.tormerel.functions.geoserver.osm.OsmService;
import com.tormerel.functions.impl.nettrace.GeonisNetTraceService;

import java.util.Optional;

public class ServiceTypeNamer {

  /**
   * Must be set before getTypeName; setting another service replaces it, so one namer can label
   * several services in turn.
   */
  private GisService<?> service;

  public ServiceTypeNamer setService(final GisService<?> service) {
    this.service = service;
    return this;
  }

  /**
   * Same as {@link #setService(GisService)}.
   */
  public ServiceTypeNamer forService(final GisService<?> service) {
    return setService(service);
  }

  public String getTypeName() {
    final StringBuilder typeBuilder = new StringBuilder();

    // The first matching branch decides the label, so a service satisfying the feature predicate
    // is never labelled by a later branch, even if it is also a MapServiceRest.
    if (service instanceof BingMapService) {
      typeBuilder.append("Bing");
    } else if (service instanceof GeolocatorService2) {
      typeBuilder.append("Esri Locator Service");
    } else if (service instanceof OsmService) {
      typeBuilder.append("OpenStreetMap");
    } else if (ServiceTypePredicates.featureServicePredicate().test(service)) {

      appendFeature(typeBuilder);
    } else if (service instanceof AgsRestMapService) {
      appendGeometry(typeBuilder);
    } else if (service instanceof ImageService2) {
      appendImage(typeBuilder);
    } else if (service instanceof TokenRequester) {
      typeBuilder.append("Esri Token Service");
    } else if (service instanceof GeonisNetTraceService) {
      typeBuilder.append("GEONIS Nettrace");
    } else if (service instanceof GpServiceRest) {

      appendGeoprocessing(typeBuilder);
    } else if (service instanceof VectorTileService) {
      appendVectorTile(typeBuilder);
    } else if (service instanceof NetworkAnalysisService) {
      appendNetwork(typeBuilder);
    } else if (service instanceof MapServiceRest) {

      appendMap(typeBuilder);
    } else if (service instanceof AbstractOgcServiceConnection) {

      appendOgc(typeBuilder);
    }

    return typeBuilder.toString();
  }

  private void appendVectorTile(final StringBuilder typeBuilder) {
    final VectorTileService vectorTileService = (VectorTileService) service;
    typeBuilder.append("Esri Vector Tile Service");
    // No intersection cast is needed here, so VectorTileService itself satisfies both bounds of
    // getAuthenticationLabel.
    typeBuilder.append(" (").append(getAuthenticationLabel(vectorTileService)).append(")");
  }

  private void appendGeoprocessing(final StringBuilder typeBuilder) {
    final GpServiceRest geoprocessingService = (GpServiceRest) service;
    typeBuilder.append("Esri Geoprocessing Service");
    typeBuilder.append(" (").append(
        getAuthenticationLabel((HostReference & TokenRequirement) geoprocessingService)).append(")");
  }

  private void appendGeometry(final StringBuilder typeBuilder) {
    final AgsRestMapService geometryService = (AgsRestMapService) service;
    typeBuilder.append("Esri Geometry Service");
    typeBuilder.append(" (").append(
        getAuthenticationLabel((HostReference & TokenRequirement) geometryService)).append(")");
  }

  private void appendFeature(final StringBuilder typeBuilder) {
    final PingableRestService featureServiceBase = (PingableRestService) service;
    typeBuilder.append("Esri Feature Service");
    typeBuilder.append(" (").append(
        getAuthenticationLabel((HostReference & TokenRequirement) featureServiceBase)).append(")");
  }

  private void appendImage(final StringBuilder typeBuilder) {
    final ImageService2 imageService = (ImageService2) service;
    typeBuilder.append("Esri Image Service");
    // The tile cache flag picks cached versus dynamic, and the authentication label closes the
    // bracket, for example " (Cached, Public)".
    if (imageService.hasTileCache()) {
      typeBuilder.append(" (Cached, ");
    } else {
      typeBuilder.append(" (Dynamic, ");
    }
    typeBuilder.append(getAuthenticationLabel((HostReference & TokenRequirement) imageService))
        .append(")");
  }

  private void appendNetwork(final StringBuilder typeBuilder) {
    typeBuilder.append("Esri Network Service");
    final NetworkAnalysisService networkService = (NetworkAnalysisService) service;
    // The route capability adds ROUTE to the bracket; without it, only the authentication label is
    // bracketed.
    if (null != networkService.findCapability(CapabilityType.NETWORK_ANALYSIS_ROUTE)) {
      typeBuilder.append(" (ROUTE, ");
    } else {
      typeBuilder.append("(");
    }
    typeBuilder.append(getAuthenticationLabel((HostReference & TokenRequirement) networkService))
        .append(")");
  }

  private void appendMap(final StringBuilder typeBuilder) {
    final MapServiceRest mapService = (MapServiceRest) service;
    typeBuilder.append("Esri Map Service");
    if (mapService.hasTileCache()) {
      typeBuilder.append(" (Cached, ");
    } else {
      typeBuilder.append(" (Dynamic, ");
    }
    typeBuilder.append(getAuthenticationLabel((HostReference & TokenRequirement) mapService))
        .append(")");
  }

  protected static <T extends HostReference & TokenRequirement> String getAuthenticationLabel(
      final T target) {
    final Optional<? extends TokenHolder> host = target.findHost();
    // Both conditions are needed: a host without a token requirement, or a token requirement
    // without a host, yields "Public".
    if (host.isPresent() && target.isTokenRequired()) {
      // The current user's token context resolves the type for the host; if it finds none, the
      // UNKNOWN type's label is used.
      return TokenContextFactory.forUser().findType(host.get()).map(TokenType::getLabel)
          .orElseGet(TokenType.UNKNOWN::getLabel);
    } else {
      return "Public";
    }
  }

  private void appendOgc(final StringBuilder typeBuilder) {
    final AbstractOgcServiceConnection casted = (AbstractOgcServiceConnection) service;
    // The protocol's toString is used directly, with no authentication qualifier.
    typeBuilder.append(casted.getProtocol().toString());
  }
}
