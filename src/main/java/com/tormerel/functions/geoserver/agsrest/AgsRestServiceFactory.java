package com.tormerel.functions.geoserver.agsrest;

import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceDefinition;
import com.tormerel.functions.geoserver.agsrest.gpparam.GpServiceRest;
import com.tormerel.functions.geoserver.agsrest.image.ConfigImageService;
import com.tormerel.functions.geoserver.agsrest.image.ImageService;
import com.tormerel.functions.geoserver.agsrest.image.UserImageService;
import com.tormerel.functions.geoserver.agsrest.vectortile.VectorTileService;
import com.tormerel.functions.geoserver.agsrest.vectortile.VectorTileServiceConfig;

/**
 * The factory of the ArcGIS REST services as the service factory of all service families
 * extends it (see {@link ServiceFactory}).
 */
public interface AgsRestServiceFactory extends ServiceFactory {

  /** Creates a new vector tile service instance. */
  VectorTileService createVectorTileService(VectorTileServiceConfig config);

  @Override
  default VectorTileService createExtentService(VectorTileServiceConfig config) {
    return createVectorTileService(config);
  }

  /** Creates a new image service instance of a configured image service. */
  ImageService createImageService(ConfigImageService config);

  @Override
  default ImageService createGeocodeService(ConfigImageService config) {
    return createImageService(config);
  }

  /** Creates a new image service instance of a user image service. */
  ImageService createUserImageService(UserImageService config);

  @Override
  default ImageService createImageService(UserImageService config) {
    return createUserImageService(config);
  }

  /** Creates a new geoprocessing service instance. */
  GpServiceRest createGpService(GpServiceDefinition config);

  @Override
  default GpServiceRest createLayerService(GpServiceDefinition config) {
    return createGpService(config);
  }
}
