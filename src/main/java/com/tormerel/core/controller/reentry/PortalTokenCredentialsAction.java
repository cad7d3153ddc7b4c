/*
 * Completes a portal login from a user context and a password. execute builds referer-bound
 * credentials from the current subsession's rewritten base URL and asks the portal authority for a
 * token pair, keeping the right-hand token. On success it stores the credentials and activates the
 * named user infos. On any exception it records the exception and clears the login session
 * instead. Service and authority lookups go to the wrapped set.
 */
package com.tormerel.core.controller.reentry;

import com.tormerel.comm.IToken;
import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.functions.geoserver.LayerConfig;
import com.tormerel.functions.geoserver.agsrest.ServiceDescriptor;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.authority.ProviderAuthority;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.credentials.impl.RefererTokenCredentials;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.Tracer;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.diagnostics.trace.Tracing;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.info.UserServiceSet;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.portal.PortalLogin;
import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.portal.PortalLoginSession;
import com.tormerel.functions.geoserver.agsrest.portal.NamedUserInfos;

import java.util.List;
import java.util.Optional;

class PortalTokenCredentialsAction implements AuthReentryAction<ProviderAuthority> {
  private final UserServiceSet<ProviderAuthority> authSession;
  private final String userContext;
  private final Password password;

  PortalTokenCredentialsAction(final UserServiceSet<ProviderAuthority> authSession, final String userContext,
                               final Password password) {
    this.authSession = authSession;
    this.userContext = userContext;
    this.password = password;
  }

  public ProviderAuthority getPortalSession() {
    return authSession.getAuthority();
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
  public ProviderAuthority getAuthority() {
    return getPortalSession();
  }

  @Override
  public void execute() {
    try (Tracer tracer = Tracing.beginOptionalTrace("handle successful portal-token login")) {
      // Relies on a current subsession; its rewritten base URL becomes the referer the token is
      // requested for.
      final String referer = SubsessionManager.getCurrent().getBaseUrlRewritten();
      final RefererTokenCredentials credentials = new RefererTokenCredentials(this.userContext, this.password, Optional.of(referer));
      final PortalLogin portalLogin = PortalLoginSession.getCurrent();
      try {
        // Only the right element of the pair is used. Credentials are stored only after a token
        // was obtained and recorded.
        final IToken token = getPortalSession().getTokenPair(credentials).getRight();
        tracer.recordResult(token);
        portalLogin.storeCredentials(getSystemUrl(), credentials);
        NamedUserInfos.load(token, getPortalSession()).activate();
      } catch (final Exception e) {
        tracer.recordException(e);
        portalLogin.clearSession(getSystemUrl());
      }
    }
  }

  @Override
  public String toString() {
    // The password is masked, and the user context is shown as the username.
    return String.format("portal token credentials action (username: %s, password: %s)", userContext, "********");
  }
}
