package com.tormerel.core.util.xml.bind;

import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.net.MimeType;
import com.tormerel.core.util.net.ContentBytes;
import com.tormerel.core.util.net.UrlResponseFactory;
import com.tormerel.core.util.net.request.Request2;
import com.tormerel.core.util.net.response.AUrlResponse;
import com.tormerel.core.util.net.response.HttpResponseCode;
import com.tormerel.core.util.xml.sax.SaxUtil;

/**
 * Unmarshals the content of a URL response into a JAXB object.
 * 
 */
public abstract class XmlResponseHandler<T extends AUrlResponse, R> implements UrlResponseFactory<T> {
  /**
   * Override to return JAXB result class to unmarshal from response.
   * 
   * @return Result class
   */
  abstract protected Class<R> getResultClass();

  /**
   * Override to create your specific response object using unmarshalled R object.
   * 
   * @param response
   *          unmarshalled result object
   * 
   * @return created response object
   */
  abstract protected T unmarshalResponse(HttpResponseCode responseCode, R response);

  /**
   * Final so subclasses cannot skip the BOM handling; any failure, including a null content or a
   * charset error, comes out wrapped as an unchecked exception.
   */
  @Override
  public final T create(HttpResponseCode responseCode, String responseUrl, ContentBytes content, Request2 request,
      MimeType mimeType) {
    try {
      byte[] contentBytes = content.getBytes();
      // A leading UTF-8 BOM would end up as a stray character before the XML declaration and make
      // the parse fail.
      if (SaxUtil.hasBom(contentBytes)) {
        contentBytes = SaxUtil.stripBom(contentBytes);
      }
      // The bytes are always decoded as UTF-8, whatever charset the response or the mime type
      // declares.
      R response = XmlBindings.unmarshalStringAs(new String(contentBytes, CharsetType.UTF_8.getCharsetName()),
          getResultClass());
      return unmarshalResponse(responseCode, response);
    }
    catch (Exception e) {
      throw ThrowableUtil.wrap("failed to unmarshal from urlContent", e);
    }
  }
}
