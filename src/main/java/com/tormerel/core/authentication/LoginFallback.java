/*
 * Decides from the configured permission provider whether a request falls back to the login
 * authenticator. Only JNDI_LDAP, SSO, NTLM and PVP_HTTP can enable the fallback, each through its
 * own use-as-fallback flag. For PVP_HTTP the call parameters must also ask for it. fallbackLogin
 * runs LoginAuthenticator.authorize on the given login when both checks pass.
 */
package com.tormerel.core.authentication;

import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

import java.util.Optional;

public class LoginFallback {

  private LoginFallback() {
    // Prevent init
  }

  public static boolean shouldUseFallback(final CallParameters params) {
    // The enabled check is repeated here, so shouldUseFallback gives the full answer on its own.
    if (!isFallbackEnabled()) {
      return false;
    }

    switch (UserManager.getInstance().getPermissionProvider()) {
    case JNDI_LDAP:
    case SSO:
    case NTLM:
      return true;
    case PVP_HTTP:
      // Example: PVP_HTTP with its fallback flag on but isUmFallback false gives false.
      return params.isUmFallback();
    case UNKNOWN:
    case BASIC:
    case DIGEST:
    case HTTP:
    case NONE:
    case OAUTH2:
    case UM:
    default:
      return false;
    }
  }

  public static boolean isFallbackEnabled() {
    switch (UserManager.getInstance().getPermissionProvider()) {
    case JNDI_LDAP:
      return UserManager.getInstance().getConfig().getAUTHENTICATION_JNDI_LDAP()
          .isUse_As_Fallback_Authentication_Um();
    case SSO:
      return UserManager.getInstance().getConfig().getAUTHENTICATION_SSO().isUse_As_Fallback_Authentication_Um();
    case NTLM:
      return UserManager.getInstance().getConfig().getAUTHENTICATION_NTLM().isUse_As_Fallback_Authentication_Um();
    case PVP_HTTP:
      return UserManager.getInstance().getConfig().getAUTHENTICATION_PVP().isUse_As_Fallback_Authentication_Um();
    case UNKNOWN:
    case BASIC:
    case DIGEST:
    case HTTP:
    case NONE:
    case OAUTH2:
    case UM:
    default:
      return false;
    }
  }

  public static Optional<AuthorizedUser> fallbackLogin(final IHttpRequestWrapper request,
      final CallParameters callParams, final AuthorizedUser login) {

    // The login is returned only after authorize has run on it; an empty result means it was not
    // touched.
    if (isFallbackEnabled() && shouldUseFallback(callParams)) {
      new LoginAuthenticator(request).authorize(request, callParams, login);
      return Optional.of(login);

    }
    return Optional.empty();
  }

}
