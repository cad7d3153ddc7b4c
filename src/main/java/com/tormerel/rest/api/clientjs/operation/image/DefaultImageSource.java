/*
 * Fallback image source whose URL is built from the subsession current at call time and whose
 * bytes are a transparent PNG, with no checked failure.
 */
package com.tormerel.rest.api.clientjs.operation.image;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.functions.image.ImageEncoder;
import com.tormerel.functions.image.UrlBuilder;

class DefaultImageSource implements ImageSourceUnchecked {

  @Override
  public String getUrl() {
    // evaluated on each call
    return UrlBuilder.buildUrl(SubsessionManager.getCurrent());
  }

  @Override
  public byte[] getImageBytes() {
    // evaluated on each call
    return ImageEncoder.transparentImageBytes(EImageFormat.PNG);
  }
}
