/*
 * Stands for a request with no known client. A single shared instance reports the UNKNOWN browser
 * type, that type's description as user agent, localhost as IP address and no languages, and it
 * ignores IP changes.
 */
package com.tormerel.core.client.agent;

import com.tormerel.core.client.browser.BrowserType;
import com.tormerel.core.util.i18n.LocaleCode;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class UnknownClient implements Client {
  private static final String LOCALHOST_ADDRESS = "localhost";

  private UnknownClient() {
  }

  /**
   * The holder class loads on the first getInstance call, so the instance is created lazily and
   * only once, and class initialization handles concurrent first calls.
   */
  private static class SingletonHolder {
    private static final UnknownClient INSTANCE = new UnknownClient();
  }

  public static UnknownClient getInstance() {
    return SingletonHolder.INSTANCE;
  }

  @Override
  public BrowserType getAgentType() {
    return BrowserType.UNKNOWN;
  }

  @Override
  public String getUserAgent() {
    return BrowserType.UNKNOWN.getDescription();
  }

  @Override
  public String getIpAddress() {
    return LOCALHOST_ADDRESS;
  }

  @Override
  public void setIpAddress(final String ipAddress) {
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
  public String toString() {
    final ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
    sb.append("agent", getAgentType()).append("IP", getIpAddress());
    return sb.toString();
  }
}
