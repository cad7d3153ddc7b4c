/*
 * Carries one OAuth authorization-code login round trip. The constructor records the request that
 * started the login (controller, method, parameters and mode) and builds a callback URL keyed by a
 * fresh identifier. getOutboundUrl sends the user to the provider with that callback as the
 * redirect target. When the provider redirects back, handleAuthentication turns an error parameter
 * into an error action or a code parameter into a success action, then runs it. The service and
 * portal getters delegate to the wrapped UserServiceSet.
 */
package com.tormerel.core.controller.reentry;

import com.tormerel.core.controller.ControllerType;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.controller.RequestControllerType;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.HttpParam;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.net.request.RequestMethod;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.OAuthAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserServiceSet;
import com.tormerel.util.StringUtil;

import java.net.URLEncoder;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

class OauthReentryHandler implements AuthReentryHandler<OAuthAuthority> {
  /**
   * Random UID with its hyphens removed; getIdentifier returns it, and the callback URL carries it
   * as the reentrykey value.
   */
  private final String uid;
  private final UserServiceSet<OAuthAuthority> authSession;
  private final SessionKey subsessionId;
  private final String callbackUrl;
  private final IReentryMode inboundMode;
  private final ControllerType inboundController;
  private final RequestMethod inboundMethod;
  private final Set<HttpParam> inboundParams;

  OauthReentryHandler(final UserServiceSet<OAuthAuthority> authSession, final String systemUrl,
                      final SessionKey subsessionId, final IHttpRequestWrapper requestWrapper,
                      final IReentryMode inboundMode, final RequestMethod inboundMethod) {
    // Must be assigned before the callback URL is built, because buildReentryUrl embeds it.
    this.uid = StringUtil.createUID().replace("-", "");
    this.authSession = authSession;
    this.subsessionId = subsessionId;
    // systemUrl is used as a setting key looked up on the authority, not as the base URL itself.
    this.callbackUrl = buildReentryUrl(this.getAuthSession().lookupSetting(systemUrl), uid);
    this.inboundMode = inboundMode;
    // Inbound controller and parameters are copied out of the wrapper now, while the originating
    // request is still at hand.
    this.inboundController = ReentryHandlers.getControllerTypeFromRequest(requestWrapper);
    this.inboundMethod = inboundMethod;
    this.inboundParams = ReentryHandlers.getParamsFromRequest(requestWrapper);
  }

  public OAuthAuthority getAuthSession() {
    return this.authSession.getAuthority();
  }

  @Override
  public List<LayerConfig> getPortalItems() {
    return authSession.getPortalItems();
  }

  @Override
  public List<ServiceDescriptor> getSharedServices() {
    return authSession.getSharedServices();
  }

  @Override
  public List<ServiceDescriptor> getPublicServices() {
    return authSession.getPublicServices();
  }

  @Override
  public IReentryMode getInboundMode() {
    return inboundMode;
  }

  @Override
  public RequestMethod getInboundMethod() {
    return inboundMethod;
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

  /**
   * Uses the toString of both enum constants; for example, base B and key abc give
   * B/synreentry?reentrykey=abc when those constants print their names.
   */
  protected static String buildReentryUrl(final String baseUrl, final String reentryKey) {
    return String.format("%s/%s?%s=%s", baseUrl, RequestControllerType.synreentry, PARAM.reentrykey, reentryKey);
  }

  @Override
  public String getIdentifier() {
    return uid;
  }

  @Override
  public String getOutboundUrl() {
    try {
      // The whole callback is encoded so that its own ? and = stay inside the redirect_uri value
      // instead of becoming provider parameters.
      final String enCallbackUrl = URLEncoder.encode(callbackUrl, "UTF-8");
      // The authority's getClientId is the authorization URL and its getClientSecret the
      // configured client id (as the token request sends it); both parameters are URL-encoded.
      return String.format("%s?response_type=code&client_id=%s&redirect_uri=%s", getAuthSession().getClientId(), URLEncoder.encode(getAuthSession().getClientSecret(), "UTF-8"), enCallbackUrl);
    } catch (final Exception e) {
      // Any encoding failure is rethrown wrapped, so callers never receive a partly built URL.
      throw ThrowableUtil.wrap("failed to build outbound url for oauth login", e);
    }
  }

  @Override
  public void handleAuthentication(final IHttpRequestWrapper requestWrapper, final TimedAction opi) {
    // If both lookups are empty, the nested orElseGet chain yields null, which the else branch
    // reports.
    opi.addMessage("creating reentry-action for request...");
    // an error reported by the provider takes precedence over an authorization code
    final ReentryAction action = createErrorAction(requestWrapper).orElseGet(
                                                                            () -> createCodeAction(requestWrapper).orElseGet(
                                                                                                                             () -> null));
    if (action != null) {
      opi.addMessage("got reentry-action (" + action + "), handling action...");
      action.execute();
    } else
      throw ThrowableUtil.wrap("failed to handle authentication, neither code nor error contained in request", null);
  }

  protected Optional<ReentryAction> createErrorAction(final IHttpRequestWrapper requestWrapper) {
    final String error = requestWrapper.getParameterValue(PARAM.error);
    // A blank or absent error parameter counts as no error, so the code path is tried next.
    if (StringUtils.isNotBlank(error))
      return Optional.of(new OauthErrorAction(getSystemUrl().orElse(null), error, requestWrapper.getParameterValue(PARAM.error_description)));

    return Optional.empty();
  }

  protected Optional<ReentryAction> createCodeAction(final IHttpRequestWrapper requestWrapper) {
    final String code = requestWrapper.getParameterValue(PARAM.code);
    if (StringUtils.isNotBlank(code))
      return Optional.of(new OauthSuccessAction(this.authSession, code, this.callbackUrl));

    return Optional.empty();
  }

  @Override
  public String toString() {
    // Requires a non-null subsessionId, since its identifier is read directly.
    return String.format("%s [id: %s, systemUrl: %s, subsessionId: %s]", this.getClass().getSimpleName(), uid, getSystemUrl(), subsessionId.getIdentifier());
  }

  @Override
  public OAuthAuthority getAuthority() {
    // Same authority as getAuthSession, exposed under the interface's name.
    return getAuthSession();
  }
}
