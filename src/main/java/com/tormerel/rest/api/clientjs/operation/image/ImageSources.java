/*
 * Static constructors for the package-private image sources. Only remoteImage returns a source
 * whose bytes can fail with a checked exception, and that source can be turned into a token-based
 * or configurator-based source.
 */
package com.tormerel.rest.api.clientjs.operation.image;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.functions.image.RasterImage;

/** Factory for <code>ImageSource</code> instances. */
public final class ImageSources {

  private ImageSources() {}

  public static ImageSourceUnchecked defaultImage() {
    return new DefaultImageSource();
  }

  public static ImageSourceUnchecked generatedImage(RasterImage raster, EImageFormat format, float scale) {
    return new GeneratedImageSource(raster, format, scale);
  }

  public static AuthenticatedImageSource remoteImage(String sourceUrl) {
    return new RemoteUrlImageSource(sourceUrl);
  }
}
