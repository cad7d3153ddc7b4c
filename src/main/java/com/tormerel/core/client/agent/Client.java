package com.tormerel.core.client.agent;

import com.tormerel.core.client.browser.BrowserType;
import com.tormerel.core.util.i18n.LocaleCode;

import java.util.List;

/**
 * Client making a request: agent type, user agent, IP address and languages.
 */
public interface Client {
  BrowserType getAgentType();

  String getUserAgent();

  String getIpAddress();

  void setIpAddress(String ipAddress);

  boolean isIpChanged();

  List<LocaleCode> getLanguages();

	default String getSessionId() {
		throw new UnsupportedOperationException("getSessionId");
	}

	/** Same as {@link #getAgentType()}. */
	default BrowserType getBrowserType() {
		return getAgentType();
	}

	/**
	 * Whether a request from another IP address than this session origin's is refused. Requests
	 * of the web application server itself come from a fixed local address and are not refused.
	 */
	default boolean isSpoofingBlocked() {
		return getAgentType() != BrowserType.WOAPPSERVER;
	}

	/** Same as {@link #getAgentType()}. */
	default BrowserType getBrowser() {
		return getAgentType();
	}

	/** Same as {@link #getAgentType()}: the browser type that decides the client's capabilities. */
	default BrowserType getCapabilities() {
		return getAgentType();
	}

	/** Same as {@link #getAgentType()}. */
	default BrowserType getClientType() {
		return getAgentType();
	}
}
