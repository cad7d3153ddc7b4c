/*
 * Static helpers for a login associated with the request through parameters named in the PVP
 * configuration. getAssociatedLogin reads a user and an encrypted password and re-encrypts the
 * password from the WEBOFFICE_USER cipher environment to the WEBOFFICE_UMDB one. It returns both
 * as a pair, which setLoginFromPair stores on a login as its credentials.
 */
package com.tormerel.core.authentication;

import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.authorization.login.LoginCredentials;
import com.tormerel.core.config.appli.AUTHENTICATION_PVP_Config;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.n.EnvironmentCipher;
import com.tormerel.core.util.net.url.UrlUtil;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

public final class AssociatedLogin {

  private AssociatedLogin() {
    // Avoid init
  }

  public static void setLoginFromPair(final Pair<String, String> loginPasswordPair, final AuthorizedUser login) {
    // Left is the user name and right the password exactly as paired by getAssociatedLogin, that
    // is, in its re-encrypted form.
    login.setCredentials(new LoginCredentials(loginPasswordPair.getLeft(), loginPasswordPair.getRight()));
  }

  public static Optional<Pair<String, String>> getAssociatedLogin(final IHttpRequestWrapper request,
      final AUTHENTICATION_PVP_Config pvpConfig) {
    try {
      final String user = UrlUtil.getRequestParameter(request, pvpConfig.getUserid_Associated_Attr())
          .orElseGet(() -> null);
      // A blank value and the literal text nullvalue both mean there is no associated login; the
      // password check below applies the same rule.
      if (StringUtils.isBlank(user) || StringUtils.equals(user, "nullvalue")) {
        return Optional.empty();
      }
      final String encodedMappedPassword = UrlUtil
          .getRequestParameter(request, pvpConfig.getUserpwd_Associated_Attr()).orElseGet(() -> null);
      if (StringUtils.isBlank(encodedMappedPassword) || StringUtils.equals(encodedMappedPassword, "nullvalue")) {
        return Optional.empty();
      }
      // The password is decrypted for one environment type and immediately encrypted for the
      // other, so only the pair's encrypted form leaves the method.
      final String rawPassword = InjectorHolder.getInjector().getInstance(EnvironmentCipher.class)
          .decrypt(encodedMappedPassword, ApplicationEnvironmentType.WEBOFFICE_USER);
      return Optional.of(Pair.of(user, InjectorHolder.getInjector().getInstance(EnvironmentCipher.class)
          .encrypt(rawPassword, ApplicationEnvironmentType.WEBOFFICE_UMDB)));
    } catch (final Exception e) {
      ThrowableUtil.logWarn(Logs.AUTHORIZATION, "failed to evaluate associated login, skipping associated login", e);
      return Optional.empty();
    }
  }

}
