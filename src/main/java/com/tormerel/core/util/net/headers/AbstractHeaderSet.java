/*
 * Keeps header values in a synchronized HashSet that the subclasses fill from their constructors.
 * HttpHeaderValue equality compares only the name, so the set holds at most one value per header
 * name. addHeader replaces an existing value by removing it first. appendHeader and addHeaders
 * only add, so a value whose name is already present is ignored and the older value stays.
 * containsHeader and getHeader compare names by reference, while removeHeader compares them with
 * equals.
 */
package com.tormerel.core.util.net.headers;

import com.tormerel.util.IHttpHeader;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public abstract class AbstractHeaderSet implements HeaderSet {

  /**
   * The synchronized wrapper does not lock iteration, so code that walks this collection must hold
   * the collection's own monitor, as removeHeader and addHeader do.
   */
  protected final Collection<HttpHeaderValue> headers =
      Collections.synchronizedCollection(new HashSet<>());

  @Override
  public void removeHeader(final IHttpHeader name) {

    // The loop can stop at the first match because the set never holds two values with equal
    // names.
    synchronized (headers) {
      Iterator<HttpHeaderValue> ii = headers.iterator();
      HttpHeaderValue currentEntry = null;
      while (ii.hasNext()) {
        currentEntry = ii.next();
        if (currentEntry.getName().equals(name)) {
          ii.remove();
          break;
        }
      }
    }
  }

  @Override
  public void addHeader(final HttpHeaderValue headerValue) {

    synchronized (headers) {
      // Removing first turns the add into a replace, because a plain add of a same-named value is
      // ignored by the set. The monitor is reentrant, so the nested removeHeader can take it
      // again.
      removeHeader(headerValue.getName());
      CollectionUtils.addIgnoreNull(headers, headerValue);
    }
  }

  @Override
  public void appendHeader(final HttpHeaderValue headerValue) {
    // addIgnoreNull skips null, and the set rejects a value whose name is already present, so the
    // existing value is kept.
    CollectionUtils.addIgnoreNull(headers, headerValue);
  }

  @Override
  public void addHeaders(final Collection<HttpHeaderValue> headers) {

    // A null or empty argument adds nothing.
    if (CollectionUtils.isEmpty(headers)) {
      return;
    }

    for (HttpHeaderValue header : headers) {
      this.appendHeader(header);
    }
  }

  @Override
  public boolean containsHeader(final IHttpHeader name) {

    if (name == null) {
      return false;
    }

    for (HttpHeaderValue value : headers) {
      // The names are compared by reference here, whereas removeHeader uses equals.
      if (value.getName() == name) {
        return true;
      }
    }
    return false;
  }

  @Override
  public HttpHeaderValue getHeader(final IHttpHeader name) {

    if (name == null) {
      return null;
    }

    for (HttpHeaderValue value : headers) {
      if (value.getName() == name) {
        return value;
      }
    }
    return null;
  }

  @Override
  public Collection<HttpHeaderValue> getHeaders() {
    // Returns the live backing collection, so changes made through it change this set.
    return headers;
  }

  @Override
  public String toString() {

    ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    b.append("parameters", headers);

    return b.toString();
  }


}
