/*
 * Represents a client known by its user agent plus an IP address that is set separately;
 * ClientFactory builds it for agent and web-author requests. The browser type is worked out again
 * from the user-agent string on each call and is not stored. Equality and hashing use only the
 * user agent and the IP address, and the IP address is reported as changed on every check.
 */
package com.tormerel.core.client.agent;

import com.tormerel.core.client.browser.BrowserType;
import com.tormerel.core.util.i18n.LocaleCode;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class AgentClient implements Client {
  private String userAgent;
  private String ipAddress;

  AgentClient(final String userAgent) {
    // The IP address stays empty until setIpAddress is called.
    this.userAgent = "";
    this.ipAddress = "";
    this.userAgent = userAgent;
  }

  @Override
  public BrowserType getAgentType() {
    return BrowserType.fromUserAgent(userAgent);
  }

  @Override
  public String getUserAgent() {
    // A null, empty or whitespace-only user agent is replaced by the text of the detected browser
    // type.
    return StringUtils.defaultIfBlank(userAgent, getAgentType().toString());
  }

  @Override
  public String getIpAddress() {
    return ipAddress;
  }

  @Override
  public void setIpAddress(final String ipAddress) {
    this.ipAddress = ipAddress;
  }

  @Override
  public boolean isIpChanged() {
    return true;
  }

  @Override
  public List<LocaleCode> getLanguages() {
    return Collections.emptyList();
  }

  @Override
  public int hashCode() {
    final HashCodeBuilder b = new HashCodeBuilder();
    b.append(userAgent);
    b.append(ipAddress);
    return b.hashCode();
  }

  @Override
  public boolean equals(final Object other) {
    if (other == this)
      return true;
    // Comparing exact classes means a subclass instance never equals an AgentClient, which keeps
    // equals symmetric.
    if (other == null || other.getClass() != this.getClass())
      return false;

    return isSameClient((AgentClient) other);
  }

  private boolean isSameClient(final AgentClient other) {
    final EqualsBuilder b = new EqualsBuilder();
    b.append(userAgent, other.userAgent);
    b.append(ipAddress, other.ipAddress);
    return b.isEquals();
  }

  @Override
  public String toString() {
    final ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
    sb.append("agent", agentLabel(getAgentType())).append("IP", ipAddress);
    return sb.toString();
  }

  private Object agentLabel(final BrowserType agent) {
    // Shows the detected type, or the raw user-agent string when detection gives UNKNOWN, so the
    // output still identifies the client.
    return agent != BrowserType.UNKNOWN ? agent : userAgent;
  }
}
