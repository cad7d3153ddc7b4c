/*
 * Holds a browser client's IP address, user agent and preferred languages for a session, and
 * records whether the IP address has been set since construction. The browser type is recomputed
 * from the user agent on each call, and the languages are kept in the object's own list.
 */
package com.tormerel.core.client.agent;

import com.tormerel.core.client.browser.BrowserType;
import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.i18n.LocaleCode;
import com.tormerel.core.util.logging.Logs;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ClientInfo implements Client, Serializable {
  private static final long serialVersionUID = 1220512103990592639L;
  private String ipAddress;
  private boolean ipChanged;
  private final String userAgent;
  private final List<LocaleCode> languages;

  ClientInfo(final String ipAddress, final String userAgent, final List<LocaleCode> languages) {
    this.ipAddress = ipAddress;
    this.ipChanged = false;
    this.userAgent = userAgent;
    // Copying here keeps later changes to the caller's list out of this object; a null list fails
    // with an exception.
    this.languages = new ArrayList<>(languages);
  }

  @Override
  public BrowserType getAgentType() {
    return BrowserType.fromUserAgent(userAgent);
  }

  @Override
  public String getUserAgent() {
    return userAgent;
  }

  @Override
  public String getIpAddress() {
    return ipAddress;
  }

  @Override
  public boolean isIpChanged() {
    return ipChanged;
  }

  @Override
  public void setIpAddress(final String ipAddress) {
    // Any call marks the IP as changed, even with the same address, but only a different address
    // is logged. The argument must not be null because equals is called on it.
    this.ipChanged = true;
    if (!ipAddress.equals(this.ipAddress) && Logs.CONTROLLER.isDebugEnabled())
      Logs.CONTROLLER
            .debug("Change the IP address of the current session: " + ipAddress + " instead of " + this.ipAddress);

    this.ipAddress = ipAddress;
  }

  @Override
  public List<LocaleCode> getLanguages() {
    return ListCopier.copy(languages);
  }

  @Override
  public String toString() {
    final ToStringBuilder sb = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
    sb.append("agent", agentLabel(getAgentType())).append("IP", ipAddress).append("languages", languages);
    return sb.toString();
  }

  private Object agentLabel(final BrowserType agent) {
    // Falls back to the raw user agent when the type is UNKNOWN, so the output still identifies
    // the client.
    return agent != BrowserType.UNKNOWN ? agent : userAgent;
  }
}
