/*
 * Prefills the inherited header set from an Ogc_Service config at construction. It adds a
 * User-Agent and a referer, each only when the config is non-null and that configured string is
 * non-blank. Unlike the session-based subclasses, the referer comes from the config rather than
 * from the current web session.
 */
package com.tormerel.core.util.net.headers;

import com.tormerel.core.config.project.Ogc_Service;
import com.tormerel.util.EHttpRequestHeader;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class OgcHeaders extends AbstractHeaderSet {

  public OgcHeaders(final Ogc_Service ogcServiceConfig) {

    addUserAgent(ogcServiceConfig);
    addRefererIfPresent(ogcServiceConfig);
  }

  private void addUserAgent(final Ogc_Service ogcServiceConfig) {

    // A null config or a blank User-Agent adds nothing.
    if (ogcServiceConfig != null && StringUtils.isNotBlank(ogcServiceConfig.getHeader_User_Agent())) {
      headers.add(HttpHeaderValue.of(EHttpRequestHeader.USER_AGENT, ogcServiceConfig.getHeader_User_Agent()));
    }
  }

  private void addRefererIfPresent(final Ogc_Service ogcServiceConfig) {

    // This check protects addRefererHeader, which reads the config without a null test of its own.
    if (ogcServiceConfig != null && StringUtils.isNotBlank(ogcServiceConfig.getHeader_Referer())) {
      addRefererHeader(ogcServiceConfig);
    }
  }

  private void addRefererHeader(final Ogc_Service ogcServiceConfig) {
    // Expects a non-null config with a non-blank referer, which addRefererIfPresent has already
    // checked.
    headers.add(HttpHeaderValue.of(EHttpRequestHeader.REFERER_L, ogcServiceConfig.getHeader_Referer()));
  }

  @Override
  public String toString() {

    ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

    b.appendSuper(super.toString());

    return b.toString();
  }
}
