/*
 * Narrows ImageSource so both calls declare no checked exception.
 */
package com.tormerel.rest.api.clientjs.operation.image;

public interface ImageSourceUnchecked extends ImageSource {

  @Override
  String getUrl();

  @Override
  byte[] getImageBytes();
}
