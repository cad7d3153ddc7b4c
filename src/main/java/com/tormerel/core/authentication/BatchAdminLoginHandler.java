/*
 * Handler for the user batchadmin. authorize stores the request password on the login under that
 * fixed user name, with session binding off. It activates the login when the password is blank or
 * decrypts, and deactivates it when decryption fails. authenticate never redirects.
 */
package com.tormerel.core.authentication;

import com.google.common.annotations.VisibleForTesting;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.modelandview.redirect.RedirectView;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.n.EnvironmentCipher;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;
import com.tormerel.weboffice.commons.crypto.CryptoFailedException;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public class BatchAdminLoginHandler extends AbstractLoginHandler {

  protected BatchAdminLoginHandler(final IHttpRequestWrapper request) {
    super(request);
  }

  @Override
  public void authorize(final IHttpRequestWrapper request, final CallParameters callParams,
      final AuthorizedUser login) {
    Password requestPass = getPassword();
    // Normalizing runs before both the blank check and decryption, so the cipher sees '+'
    // characters in place of spaces.
    requestPass = normalizePassword(requestPass);

    // A blank password is stored as an empty password and the login is activated without any
    // decryption attempt.
    if (requestPass.isBlank()) {
      loginBatchAdmin(Passwords.empty(), login);
    } else {
      try {
        requestPass = Passwords.of(InjectorHolder.getInjector().getInstance(EnvironmentCipher.class)
            .decrypt(requestPass.toString(), ApplicationEnvironmentType.WEBOFFICE_ADMIN));
        loginBatchAdmin(requestPass, login);
      } catch (final CryptoFailedException e) {
        if (Logs.ENCODING.isDebugEnabled()) {
          Logs.ENCODING.debug("FAILED :: get the batchadmin password: " + e);
        }
        // On failure requestPass still holds the normalized, undecrypted value; it is stored, and
        // the login is left deactivated.
        loginBatchAdminFallback(requestPass, login);
      }
    }
  }

  @VisibleForTesting
  static Password normalizePassword(final Password requestPass) {
    // a '+' in the password can arrive as a space in the request
    if (StringUtils.isNotBlank(requestPass.getValue()) && requestPass.getValue().contains(" ")) {
      return Passwords.of(StringUtils.replace(requestPass.getValue(), " ", "+"));
    }
    return requestPass;
  }

  private static void loginBatchAdmin(final Password requestPass, final AuthorizedUser login) {
    applyBatchLogin(requestPass, login);
    login.activate();
  }

  private static void loginBatchAdminFallback(final Password requestPass, final AuthorizedUser login) {
    applyBatchLogin(requestPass, login);
    login.deactivate();
  }

  private static void applyBatchLogin(final Password requestPass, final AuthorizedUser login) {
    // Only identity and binding are set here; loginBatchAdmin and loginBatchAdminFallback decide
    // whether the login is active.
    login.setUserName("batchadmin");
    login.setPassword(Passwords.copyOf(requestPass));
    login.disableSessionBinding();
  }

  @Override
  public Optional<RedirectView> authenticate(final IHttpRequestWrapper request, final CallParameters callParams) {
    return Optional.empty();
  }
}
