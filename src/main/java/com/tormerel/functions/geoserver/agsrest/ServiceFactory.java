package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokenserver.TokenRequester;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokenserver.TokenServerInfo;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceDefinition;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceRest;
import com.tormerel.functions.geoserver.agsrest.image.ConfigImageService;
import com.tormerel.functions.geoserver.agsrest.image.ImageService;
import com.tormerel.functions.geoserver.agsrest.image.UserImageService;
import com.tormerel.functions.geoserver.agsrest.geometry.AgsRestMapService;
import com.tormerel.functions.geoserver.agsrest.geometry.GeometryRestService;
import com.tormerel.functions.geoserver.agsrest.map.ConfigRestService;
import com.tormerel.functions.geoserver.agsrest.map.MapServiceRest;
import com.tormerel.functions.geoserver.agsrest.map.UserRestService;
import com.tormerel.functions.geoserver.agsrest.routing.NetworkAnalysisService;
import com.tormerel.functions.geoserver.agsrest.routing.RestNetworkService;
import com.tormerel.functions.geoserver.agsrest.service.AgsFeatureService;
import com.tormerel.functions.geoserver.agsrest.service.FeatureService;
import com.tormerel.functions.geoserver.agsrest.services.InitServicesOperation;
import com.tormerel.functions.geoserver.agsrest.services.ServicesDescriptor;
import com.tormerel.functions.geoserver.agsrest.vectortile.VectorTileService;
import com.tormerel.functions.geoserver.agsrest.vectortile.VectorTileServiceConfig;

/** Interface for ArcGIS REST service instance factories. */
public interface ServiceFactory {

  /**
   * Creates a new map service instance.
   *
   * @param config The service environment to be used by the new instance.
   * @return The newly created instance.
   */
  MapServiceRest createMapService(ConfigRestService config);

  /**
   * Creates a new vector tile service instance.
   *
   * @return The newly created instance.
   */
  VectorTileService createExtentService(VectorTileServiceConfig config);

  /** Creates a new feature service instance. */
  FeatureService createFeatureService(AgsFeatureService config);

  /**
   * Overload for user-defined map services; DefaultServiceFactory applies the same MAP_SERVER type
   * check as for configured services.
   */
  MapServiceRest createMapService(UserRestService config);

  /** Creates a new image service instance. */
  ImageService createGeocodeService(ConfigImageService config);

  /** Creates a new image service instance. */
  ImageService createImageService(UserImageService config);

  /**
   * Creates a new image service instance for a configured image service, as
   * {@link #createGeocodeService(ConfigImageService)}.
   */
  default ImageService createImageService(ConfigImageService config) {
    return createGeocodeService(config);
  }

  /** Creates a new geometry service instance. */
  AgsRestMapService createGeometryService(GeometryRestService config);

  /** Creates a new routing service instance. */
  NetworkAnalysisService createNetworkService(RestNetworkService config);

  /** Creates a new layer service instance. */
  GpServiceRest createLayerService(GpServiceDefinition config);

  /** Creates a new authentication service instance. */
  TokenRequester createAuthService(TokenServerInfo config);

  /** Creates a new services operation instance. */
  InitServicesOperation createServicesOperation(ServicesDescriptor config);
}
