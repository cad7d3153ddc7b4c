/*
 * Reads the referer from a JAX-RS request. It returns null for a null context. Otherwise it tries
 * the REFERER_U field name, then the REFERER_L name when the first lookup gives null or blank
 * text. The second result is returned as is, and may also be null or blank.
 */
package com.tormerel.core.util.net.headers;

import com.tormerel.util.EHttpRequestHeader;

import javax.ws.rs.container.ContainerRequestContext;

import org.apache.commons.lang3.StringUtils;

public final class RefererExtractor {

  private RefererExtractor() {}

  public static String extractReferer(ContainerRequestContext requestContext) {

    if (requestContext == null) {
      return null;
    }
    String referer = requestContext.getHeaderString(EHttpRequestHeader.REFERER_U.getFieldName());
    // With a single argument, isAllBlank is true for null, empty or whitespace-only text.
    if (StringUtils.isAllBlank(referer)) {
      referer = requestContext.getHeaderString(EHttpRequestHeader.REFERER_L.getFieldName());
    }
    return referer;
  }
}
