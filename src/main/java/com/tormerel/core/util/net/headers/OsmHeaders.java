/*
 * Prefills the inherited header set from an OSM_MAPSERVICE_Config and the current web session. It
 * adds a User-Agent when the config value is non-blank. It adds a referer set to the session's
 * base URL when SubsessionManager reports a current session. The construction matches BingHeaders
 * except for the config type.
 */
package com.tormerel.core.util.net.headers;

import com.tormerel.core.config.project.OSM_MAPSERVICE_Config;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.util.EHttpRequestHeader;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class OsmHeaders extends AbstractHeaderSet {

  public OsmHeaders(final OSM_MAPSERVICE_Config osmConfig) {

    // set User-Agent
    if (osmConfig != null && StringUtils.isNotBlank(osmConfig.getHeader_User_Agent())) {
      // A null config or a blank value adds no User-Agent.
      headers.add(HttpHeaderValue.of(EHttpRequestHeader.USER_AGENT, osmConfig.getHeader_User_Agent()));
    }

    // add referer
    WebSession currentWebsession = SubsessionManager.getCurrent();
    if (currentWebsession != null) {
      // The base URL is passed on unchanged apart from HttpHeaderValue's trimming, which turns a
      // blank one into "".
      headers.add(HttpHeaderValue.of(EHttpRequestHeader.REFERER_L, currentWebsession.getBaseUrl()));
    }
  }

  @Override
  public String toString() {

    ToStringBuilder b = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);

    b.appendSuper(super.toString());

    return b.toString();
  }
}
