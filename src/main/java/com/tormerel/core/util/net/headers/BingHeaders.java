/*
 * Prefills the inherited header set at construction. It adds a User-Agent from the config when the
 * config is non-null and the value is non-blank. It adds a referer set to the base URL of the web
 * session that SubsessionManager reports as current, when there is one.
 */
package com.tormerel.core.util.net.headers;

import com.tormerel.core.config.project.BING_MAPSERVICE_Config;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.util.EHttpRequestHeader;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BingHeaders extends AbstractHeaderSet {

  public BingHeaders(final BING_MAPSERVICE_Config bingConfig) {

    // set User-Agent
    if (bingConfig != null && StringUtils.isNotBlank(bingConfig.getHeader_User_Agent())) {
      headers.add(HttpHeaderValue.of(EHttpRequestHeader.USER_AGENT, bingConfig.getHeader_User_Agent()));
    }

    // add referer
    WebSession currentWebsession = SubsessionManager.getCurrent();
    // The referer is added only when a session is current. A blank base URL is stored as an empty
    // string by HttpHeaderValue.
    if (currentWebsession != null) {
      headers.add(HttpHeaderValue.of(EHttpRequestHeader.REFERER_L, currentWebsession.getBaseUrl()));
    }
  }

  @Override
  public String toString() {

    ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

    // Nests the parent's multi-line listing of the headers inside this class's own output.
    b.appendSuper(super.toString());

    return b.toString();
  }
}
