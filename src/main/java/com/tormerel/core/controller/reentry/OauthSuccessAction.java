/*
 * Completes an OAuth login after the provider returned an authorization code. execute builds
 * credentials from the code and the handler's callback URL and stores them in the current OAuth
 * login session. It then exchanges them through the authority for a token, calls clearSession for
 * the system URL, and finally loads and activates the named user infos for that token. Service
 * lookups are delegated to the wrapped set.
 */
package com.tormerel.core.controller.reentry;

import com.tormerel.comm.IToken;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.OAuthAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.AuthorizationCodeCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserServiceSet;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.oauth.OauthLogin;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.oauth.OauthLoginSession;
import com.tormerel.functions.geoserver.agsrest.portal.NamedUserInfos;

import java.util.List;

class OauthSuccessAction implements AuthReentryAction<OAuthAuthority> {
  private final UserServiceSet<OAuthAuthority> authSession;
  private final String code;
  private final String systemUrlHolder;

  OauthSuccessAction(final UserServiceSet<OAuthAuthority> authSession, final String code,
                     final String systemUrl) {
    this.authSession = authSession;
    this.code = code;
    // Receives the callback URL that OauthReentryHandler.createCodeAction passes in, and hands it
    // to the code credentials.
    this.systemUrlHolder = systemUrl;
  }

  @Override
  public OAuthAuthority getAuthority() {
    return getOauthSession();
  }

  public OAuthAuthority getOauthSession() {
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
  public void execute() {
    try (Tracer tracer = Tracing.beginOptionalTrace("handle successful OAuth login")) {
      final AuthorizationCodeCredentials credentials = new AuthorizationCodeCredentials(code, systemUrlHolder);
      final OauthLogin oauthLogin = OauthLoginSession.getCurrent();
      // Credentials are stored before getToken runs. If getToken throws, the exception leaves
      // execute after the trace closes, and clearSession and activation are skipped.
      oauthLogin.storeCredentials(getSystemUrl(), credentials);
      final IToken token = getOauthSession().getToken(credentials);
      oauthLogin.clearSession(getSystemUrl());
      NamedUserInfos.load(token, getOauthSession()).activate();
    }
  }

  @Override
  public String toString() {
    // The code is masked because OauthReentryHandler writes this text into its timed-action
    // messages.
    return String.format("oauth success action (systemUrl: %s, code: %s)", getSystemUrl(), "********");
  }
}
