/*
 * Image source over an in-memory raster: the published URL and the encoded bytes are each produced
 * on first request and then reused, both with the same format and scale.
 */
package com.tormerel.rest.api.clientjs.operation.image;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.functions.image.ImageUtil;
import com.tormerel.functions.image.RasterImage;

class GeneratedImageSource implements ImageSourceUnchecked {

  private final RasterImage source;
  private final EImageFormat format;
  private final float scale;

  private String url;
  private byte[] cachedBytes;

  GeneratedImageSource(RasterImage source, EImageFormat format, float scale) {
    this.source = source;
    this.format = format;
    this.scale = scale;
  }

  @Override
  public String getUrl() {
    // The first call publishes the raster through OutputManager with a one-hour expiry. Later
    // calls return that stored URL without checking whether the period has passed.
    if (this.url == null) {
      this.url = OutputManager.createImage(
          this.source,
          this.format,
          this.scale,
          ExpiryPeriod.ONE_HOUR,
          "clientjs_outbound").getUrl();
    }

    return this.url;
  }

  @Override
  public byte[] getImageBytes() {
    if (this.cachedBytes == null) {
      this.cachedBytes = ImageUtil.toBytes(this.source, this.format, this.scale);
    }

    return this.cachedBytes;
  }

}
