/*
 * Login handler for synadmin requests. New session logins are admin users. An existing session
 * login is reused only when it passes the admin predicate and matches the request user and
 * password. authorize applies a non-blank request password as an active, overridden admin login
 * with session binding off. In an agent-client session or the webauthor GUI the password is first
 * decrypted as an admin secret, falling back to the value as sent. authenticate never redirects.
 */
package com.tormerel.core.authentication;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.authorization.login.AuthorizedUserFactory;
import com.tormerel.core.authorization.login.AuthorizedUserPredicates;
import com.tormerel.core.client.agent.AgentClient;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.modelandview.redirect.RedirectView;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.n.EnvironmentCipher;
import com.tormerel.weboffice.commons.crypto.ApplicationEnvironmentType;
import com.tormerel.weboffice.commons.crypto.CryptoFailedException;

import java.util.Optional;

class SynAdminLoginHandler extends AbstractLoginHandler {

  protected SynAdminLoginHandler(final IHttpRequestWrapper request) {
    super(request);
  }

  @Override
  public void authorize(final IHttpRequestWrapper request, final CallParameters callParams,
      final AuthorizedUser login) {
    final Password requestPass = getPassword();

    // A blank password leaves the login completely untouched.
    if (!requestPass.isBlank()) {
      applyAdminLogin(resolvePassword(callParams, requestPass), login);
    }
  }

  private static Password resolvePassword(final CallParameters callParams, final Password requestPass) {
    if (isAdminContext(callParams)) {
      return decryptAdminPassword(requestPass);
    }
    return requestPass;
  }

  @Override
  protected AuthorizedUser createLogin() {
    getLogger().addMessage("Create a SynAdmin login in the session");
    return AuthorizedUserFactory.newAdminUser();
  }

  private static void applyAdminLogin(final Password requestPass, final AuthorizedUser login) {
    login.setPassword(Passwords.copyOf(requestPass));
    login.disableSessionBinding();
    login.activate();
    login.setOverridden();
  }

  private static boolean isAdminContext(final CallParameters callParams) {
    // With no current subsession this counts as not being an agent client, and the webauthor GUI
    // check still decides.
    return Optional.ofNullable(SubsessionManager.getCurrent())//
        .map(session -> session.getClient() instanceof AgentClient)//
        .orElseGet(() -> false)//
        || isWebAuthor(callParams);
  }

  private static boolean isWebAuthor(final CallParameters callParams) {
    return EGui.webauthor == callParams.getGui();
  }

  private static Password decryptAdminPassword(final Password requestPass) {
    try {
      return Passwords.of(InjectorHolder.getInjector().getInstance(EnvironmentCipher.class)
          .decrypt(requestPass.getValue(), ApplicationEnvironmentType.WEBOFFICE_ADMIN));
    } catch (final CryptoFailedException e) {
      if (Logs.ENCODING.isDebugEnabled()) {
        Logs.ENCODING.debug("FAILED :: decrypting the admin password, could be the plain text too: " + e);
      }
      // The undecrypted value is returned so that a password sent as plain text can still be
      // applied.
      return requestPass;
    }
  }

  @Override
  protected boolean checkLogin(final AuthorizedUser login) {
    if (!AuthorizedUserPredicates.adminPredicate().test(login)) {
      return false;
    }
    return super.checkLoginUser(login, true);
  }

  @Override
  public Optional<RedirectView> authenticate(final IHttpRequestWrapper request, final CallParameters callParams) {
    return Optional.empty();
  }

}
