/*
 * Chooses which Client implementation represents an incoming HTTP request. Internal service
 * contexts (full-text subindex, autostart and the two REST request types) get a server client with
 * a fixed local address. Requests whose user agent is detected as WOA or WOAS, or that carry the
 * webauthor client parameter, get an AgentClient with the request's IP. Every other request gets a
 * ClientInfo holding the IP, the user agent and the request's locales.
 */
package com.tormerel.core.client.agent;

import com.tormerel.core.client.browser.BrowserType;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.project.autostart.AutoStartRequestContext;
import com.tormerel.core.util.http.servlet.HttpRequestUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.functions.impl.fts.session.FtsSubindexRequestContext;
import com.tormerel.rest.api.clientjs.session.RestEndpointHttpRequest;
import com.tormerel.rest.session.RestfulApiHttpRequest;
import com.tormerel.util.EHttpRequestHeader;

import java.util.Optional;

import org.apache.commons.lang3.Validate;

public class ClientFactory {
  private ClientFactory() {
  }

  public static Client create(final IHttpRequestWrapper request) {
    // A null request fails here with this message rather than later inside a helper.
    Validate.notNull(request, "Cannot create client instance without HTTP request!");

    // The service check runs first, so a service context becomes the server client even if its
    // user agent or parameters would also match the agent case.
    if (isServiceRequest(request)) {
      return createWebAppServerClient(request);
    }
    if (isWoaRequest(request)) {
      return createAgentClient(request);
    }
    return createClientInfo(request);
  }

  private static boolean isServiceRequest(final IHttpRequestWrapper request) {
    return request instanceof FtsSubindexRequestContext || request instanceof AutoStartRequestContext ||
          request instanceof RestfulApiHttpRequest || request instanceof RestEndpointHttpRequest;
  }

  private static boolean isWoaRequest(final IHttpRequestWrapper request) {
    return isWoaAgent(request) || isWebAuthorGui(request);
  }

  private static boolean isWoaAgent(final IHttpRequestWrapper request) {
    final BrowserType agent = BrowserType.fromUserAgent(getUserAgent(request));
    return agent == BrowserType.WOA || agent == BrowserType.WOAS;
  }

  private static boolean isWebAuthorGui(final IHttpRequestWrapper request) {
    // A missing client parameter gives false; a present value is compared with the webauthor GUI
    // name ignoring case, so WebAuthor matches.
    return Optional.ofNullable(request.getParameter(PARAM.client))
          .filter(p -> p.getValue().equalsIgnoreCase(EGui.webauthor.name()))
          .isPresent();
  }

  private static String getUserAgent(final IHttpRequestWrapper request) {
    return request.getHeaderValue(EHttpRequestHeader.USER_AGENT);
  }

  private static WebAppServerClient createWebAppServerClient(final IHttpRequestWrapper request) {
    return new WebAppServerClient(getUserAgent(request));
  }

  private static AgentClient createAgentClient(final IHttpRequestWrapper request) {
    // The IP is set after construction because the AgentClient constructor takes only the user
    // agent.
    final AgentClient client = new AgentClient(getUserAgent(request));
    client.setIpAddress(request.getIpAddress());
    return client;
  }

  private static ClientInfo createClientInfo(final IHttpRequestWrapper request) {
    return new ClientInfo(request.getIpAddress(), getUserAgent(request), HttpRequestUtil.getLocales(request));
  }
}
