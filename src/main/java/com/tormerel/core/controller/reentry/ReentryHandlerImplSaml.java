/*
 * Tracks a pending SAML login. The constructor captures the original request's controller and
 * parameters and keeps the subsession key. It also builds an outbound URL to the SAML Login
 * endpoint, whose target is this application's reentry callback carrying a fresh key. The inbound
 * method is always reported as POST, and the stored mode text is turned into a named popup mode on
 * each request.
 */
package com.tormerel.core.controller.reentry;

import com.tormerel.core.controller.ControllerType;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.controller.RequestControllerType;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.util.http.servlet.HttpParam;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.util.StringUtil;

import java.util.Set;

public class ReentryHandlerImplSaml implements IReentryHandler {

  private final String uid;
  private final SessionKey subsessionId;
  private final ControllerType inboundController;
  private final Set<HttpParam> inboundParams;
  private final String outboundUrl;
  private final String inboundMode;

  public ReentryHandlerImplSaml(final WebSession session, final IHttpRequestWrapper requestWrapper,
                                final String samlAuthLink, final String inboundMode) {
    // The dashless id is both the cache key and the reentrykey value in the callback URL.
    this.uid = StringUtil.createUID().replace("-", "");
    this.subsessionId = session.getKey();
    this.inboundController = ReentryHandlers.getControllerTypeFromRequest(requestWrapper);
    this.inboundParams = ReentryHandlers.getParamsFromRequest(requestWrapper);
    this.inboundMode = inboundMode;
    final String callbackUrl = String.format("%s/%s?%s=%s", session.getBaseUrlRewritten(), RequestControllerType.synreentry, PARAM.reentrykey, uid);

    // Example: a link value L gives L/Login?target= followed by the callback URL, which ends in
    // the reentrykey parameter holding this uid.
    this.outboundUrl = String.format("%s/Login?target=%s", samlAuthLink, callbackUrl);
  }

  @Override
  public RequestMethod getInboundMethod() {
    // Always POST, whatever method the original request used.
    return RequestMethod.POST;
  }

  @Override
  public IReentryMode getInboundMode() {
    // A new mode object is created on each call, and the stored string is used as the popup target
    // as it stands.
    return ReentryModes.forNamedPopup(inboundMode);
  }

  @Override
  public ControllerType getInboundController() {
    return inboundController;
  }

  @Override
  public Set<HttpParam> getInboundParams() {
    return inboundParams;
  }

  @Override
  public SessionKey getSubsessionId() {
    return subsessionId;
  }

  @Override
  public String getOutboundUrl() {
    return outboundUrl;
  }

  @Override
  public void handleAuthentication(final IHttpRequestWrapper wrapper, final TimedAction opi) {
  }

  @Override
  public String getIdentifier() {
    return uid;
  }
}
