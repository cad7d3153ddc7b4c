/*
 * Loads an image from a URL without credentials and caches the bytes after the first load.
 * withToken and withConfigurator build new, separately cached sources for the same URL. Loading
 * first tries a download request and keeps its content when the reported MIME type contains
 * "image"; otherwise it reads the URL directly as a stream.
 */
package com.tormerel.rest.api.clientjs.operation.image;

import com.tormerel.comm.IToken;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.core.util.net.request.DownloadRequest;
import com.tormerel.core.util.net.response.AnyResponse;
import com.tormerel.functions.image.ImageEncoder;
import com.tormerel.rest.api.clientjs.dto.EFaultCode;
import com.tormerel.rest.api.clientjs.dto.ESeverity;
import com.tormerel.rest.api.clientjs.exception.OperationFailedException;

import java.io.InputStream;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

class RemoteUrlImageSource implements AuthenticatedImageSource {

  private final String url;
  private byte[] cachedBytes;

  RemoteUrlImageSource(String url) {
    this.url = url;
  }

  @Override
  public String getUrl() {
    return this.url;
  }

  @Override
  public ImageSource withToken(IToken token) {
    return new TokenImageSource(this.url, token);
  }

  @Override
  public ImageSource withConfigurator(Authentication authenticationConfigurator) {
    return new HttpConfiguredImageSource(this.url, authenticationConfigurator);
  }

  @Override
  public byte[] getImageBytes() throws OperationFailedException {
    // As in the other remote sources, a transparent fallback is cached like real bytes. Only a
    // thrown exception leaves the cache empty for a retry.
    if (this.cachedBytes == null) {
      this.cachedBytes = fetchBytes();
    }

    return this.cachedBytes;
  }

  /**
   * Primary-content retrieval operation. May be overridden.
   */
  protected byte[] fetchBytes() throws OperationFailedException {
    if (StringUtils.isBlank(this.url)) {
      throw new OperationFailedException(ESeverity.ERROR, EFaultCode.E404, "remote image :: resource URL not found.");
    }

    DownloadRequest request = new DownloadRequest(url, null);
    AnyResponse response = request.downloadResponse();

    // Example: a response typed image/png returns its content at once, while one typed text/html
    // goes on to the direct read below.
    if (response.getMimeType().getValue().contains("image")) {
      return response.getContent().getBytes();
    }

    // not an imaging response, we'll try to read the bytes ourselves
    // disposables
    try (InputStream dataInputStream = new URL(this.url).openStream()) {
      // pull into memory
      return IOUtils.toByteArray(dataInputStream);
    } catch (Exception e) {
      // A read failure ends in the transparent PNG rather than an exception, so the return value
      // alone does not show that the load failed.
      if (Logs.NET.isDebugEnabled()) {
        Logs.NET.debug(
            String.format("remote image :: FAILED :: read binary data from URL '%s', returning transparent image bytes ...", this.url), e);
      }
    }

    // exception was thrown
    return ImageEncoder.transparentImageBytes(EImageFormat.PNG);
  }
}
