/*
 * Contract for a set of HTTP header values addressed by header name, with replace, append, remove
 * and lookup. copy builds a SimpleHeaderSet and fills it through addHeaders.
 */
package com.tormerel.core.util.net.headers;

import com.tormerel.util.IHttpHeader;

import java.util.Collection;

public interface HeaderSet {

  void removeHeader(IHttpHeader name);

  void addHeader(HttpHeaderValue headerValue);

  void appendHeader(HttpHeaderValue headerValue);

  void addHeaders(Collection<HttpHeaderValue> headers);

  boolean containsHeader(IHttpHeader name);

  HttpHeaderValue getHeader(IHttpHeader name);

  Collection<HttpHeaderValue> getHeaders();

  /** Same as {@link #getHeaders()}. */
  default Collection<HttpHeaderValue> getValues() {
    return getHeaders();
  }

  default HeaderSet copy() {
    final HeaderSet copy = new SimpleHeaderSet();
    // The same HttpHeaderValue objects are handed to the new set. They have only final fields, so
    // the two sets can share them.
    copy.addHeaders(this.getHeaders());
    return copy;
  }

}
