/*
 * Source of an image given either as a URL or as raw bytes; either access may fail with
 * OperationFailedException.
 */
package com.tormerel.rest.api.clientjs.operation.image;

import com.tormerel.rest.api.clientjs.exception.OperationFailedException;

public interface ImageSource {

  String getUrl() throws OperationFailedException;

  byte[] getImageBytes() throws OperationFailedException;
}
