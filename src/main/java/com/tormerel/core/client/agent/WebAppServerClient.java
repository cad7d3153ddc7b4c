/*
 * Represents the application server itself as the client of internal service requests. The browser
 * type is always WOAPPSERVER, which makes isSpoofingBlocked return false; the IP address is fixed
 * to localhost and setIpAddress has no effect. Only the user agent comes from the request.
 */
package com.tormerel.core.client.agent;

import com.tormerel.core.client.browser.BrowserType;
import com.tormerel.core.util.i18n.LocaleCode;

import java.util.Collections;
import java.util.List;

public class WebAppServerClient implements Client {
  private static final String LOCALHOST_ADDRESS = "localhost";
  private final String userAgent;

  WebAppServerClient(final String userAgent) {
    this.userAgent = userAgent;
  }

  @Override
  public BrowserType getAgentType() {
    return BrowserType.WOAPPSERVER;
  }

  @Override
  public String getUserAgent() {
    return userAgent;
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

}
