/*
 * Loads an image from a URL and sends the access token in two places: in the query string, added
 * once at construction, and on the connection through TokenHeaders. The bytes are fetched on first
 * request and then cached. Error messages and debug logs show the URL with the token value masked.
 */
package com.tormerel.rest.api.clientjs.operation.image;

import com.tormerel.comm.IToken;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.tokentype.token.TokenHeaders;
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

class TokenImageSource implements ImageSource {

  private final String url;
  private final IToken token;
  private byte[] cachedBytes;

  TokenImageSource(String url, IToken token) {
    // The stored URL already includes the token, so getUrl and fetchBytes both see it. Whenever
    // the URL is not blank, token must be non-null here, because appendToken calls getToken on it.
    this.url = appendToken(url, token);
    this.token = token;
  }

  protected static String appendToken(String sourceUrl, IToken token) {
    String url = sourceUrl;

    if (StringUtils.isNotBlank(url)) {
      // Example: with token value T, a.png becomes a.png?token=T and a?f=png becomes
      // a?f=png&token=T. A blank URL is returned unchanged, so fetchBytes later throws the
      // 404-coded failure.
      boolean containsQueryString = sourceUrl.contains("?");
      url = containsQueryString ? url + "&token=" + token.getToken()
          : sourceUrl + "?token=" + token.getToken();
    }

    return url;
  }

  @Override
  public String getUrl() throws OperationFailedException {
    // includes the token
    return this.url;
  }

  @Override
  public byte[] getImageBytes() throws OperationFailedException {
    // The transparent fallback is cached like real bytes, so a failed read is not retried; only a
    // thrown exception leaves the cache empty.
    if (this.cachedBytes == null) {
      this.cachedBytes = fetchBytes();
    }

    return this.cachedBytes;
  }

  // url with the token value hidden, for messages and logs
  private String maskedUrl() {
    // Every occurrence of the token value is replaced, including the one in the appended query
    // parameter.
    return StringUtils.replace(this.url, this.token.getToken(), "***");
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
      http = (HttpURLConnection) new URL(url).openConnection();
      TokenHeaders.apply(this.token, http);
    } catch (IOException e) {
      ErrorUtil.handleThrowable(e);
      throw new OperationFailedException(ESeverity.ERROR, EFaultCode.E400,
          String.format("remote image :: resource URL not valid: %s", maskedUrl()));
    }

    // disposables
    try (ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        InputStream dataInputStream = http.getInputStream()) {

      return IOUtils.toByteArray(dataInputStream);

    } catch (Exception e) {

      if (Logs.NET.isDebugEnabled()) {
        Logs.NET.debug(
            String.format("remote image :: FAILED :: read binary data from URL '%s', returning transparent image bytes ...", maskedUrl()), e);
      }
    }

    // exception was thrown
    return ImageEncoder.transparentImageBytes(EImageFormat.PNG);
  }

}
