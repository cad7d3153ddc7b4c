/*
 * Fetches a remote image over HttpURLConnection after an Authentication object configures the GET
 * request, and keeps the bytes after the first fetch. A blank URL, or a failure while opening the
 * connection, raises OperationFailedException. A failure while reading falls back to a transparent
 * PNG instead.
 */
package com.tormerel.rest.api.clientjs.operation.image;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.auth.Authentication;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.functions.image.ImageEncoder;
import com.tormerel.rest.api.clientjs.dto.EFaultCode;
import com.tormerel.rest.api.clientjs.dto.ESeverity;
import com.tormerel.rest.api.clientjs.exception.OperationFailedException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;

class HttpConfiguredImageSource implements ImageSource {

  private final String url;
  private final Authentication configurator;
  private byte[] cachedBytes;

  HttpConfiguredImageSource(String url, Authentication configurator) {
    this.url = url;
    this.configurator = configurator;
  }

  @Override
  public String getUrl() throws OperationFailedException {
    return this.url;
  }

  @Override
  public byte[] getImageBytes() throws OperationFailedException {
    // Whatever fetchBytes returns is cached, including the transparent fallback, so a failed read
    // is not retried on later calls. A thrown exception leaves the cache null, so the next call
    // tries again.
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

    // operation
    HttpURLConnection http;
    try {
      http = (HttpURLConnection) new URL(this.url).openConnection();
      // The configurator has to run before getInputStream below, because HttpURLConnection rejects
      // request properties once it has connected.
      this.configurator.applyToConnection(http, RequestMethod.GET);
    } catch (IOException e) {
      ErrorUtil.handleThrowable(e);
      throw new OperationFailedException(ESeverity.ERROR, EFaultCode.E400,
          String.format("remote image :: resource URL not valid: %s", this.url));
    }

    // disposables
    try (ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        InputStream dataInputStream = http.getInputStream()) {

      return IOUtils.toByteArray(dataInputStream);

    } catch (Exception e) {

      // Read errors, including HTTP error statuses that make getInputStream throw, are logged only
      // at debug level and otherwise swallowed.
      if (Logs.NET.isDebugEnabled()) {
        Logs.NET.debug(
            String.format("remote image :: FAILED :: read binary data from URL '%s', returning transparent image bytes ...", this.url), e);
      }
    }

    // exception was thrown
    return ImageEncoder.transparentImageBytes(EImageFormat.PNG);
  }
}
