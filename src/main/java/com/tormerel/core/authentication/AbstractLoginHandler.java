/*
 * Base for login handlers. The constructor reads the user and password parameters from the request
 * once, and subclasses supply authenticate and authorize. getCurrentLogin returns the login of the
 * current login session when checkLogin accepts it against the request user. Otherwise it returns
 * a fresh login from createLogin, which subclasses may override. Before that check it resets the
 * lockout of the SSO user kept in the current web session. Every step writes its messages to one
 * TimedAction, which getLogger builds on first use.
 */
package com.tormerel.core.authentication;

import com.tormerel.core.security.credentials.Password;
import com.tormerel.core.security.credentials.encrypted.Passwords;
import com.tormerel.core.lockout.LockoutManager;
import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.authorization.login.AuthorizedUserFactory;
import com.tormerel.core.authorization.login.LoginSessions;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.modelandview.redirect.RedirectView;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;

public abstract class AbstractLoginHandler {

  /**
   * Request user as read at construction; a null value is taken by checkLoginUser to mean that the
   * session user should be kept.
   */
  private final String username;
  private final Password password;

  /**
   * Built lazily by getLogger and then reused, so all messages of one handler land in the same
   * timed action.
   */
  private TimedAction logger;

  protected AbstractLoginHandler(final IHttpRequestWrapper request) {
    super();
    this.username = readUser(request);
    this.password = readPassword(request);
  }

  private static String readUser(final IHttpRequestWrapper request) {
    return request.getParameterValue(PARAM.user);
  }

  protected static Password readPassword(final IHttpRequestWrapper request) {
    final String password = request.getParameterValue(PARAM.password);
    return Passwords.of(password);
  }

  protected String getUsername() {
    return this.username;
  }

  protected Password getPassword() {
    return this.password;
  }

  protected boolean isSameUsername(final String checkedUser) {
    return StringUtils.equals(this.username, checkedUser);
  }

  protected boolean checkLogin(final AuthorizedUser sessionLogin) {
    return checkLoginUser(sessionLogin, false);
  }

  /**
   * Accepts the session login when its name equals the request user and, with checkPassword set,
   * its password equals the request password; a null request user is also accepted. Example:
   * session user u1 and request user null give true through the second branch, while request user
   * u2 gives false.
   */
  @SuppressWarnings("null")
  protected boolean checkLoginUser(final AuthorizedUser sessionLogin, final boolean checkPassword) {
    if (sessionLogin.getUserName().equals(this.username) && //
        (!checkPassword || sessionLogin.getPassword().equals(this.password))) {
      getLogger().addMessage("The requested username is the same as in the session. Use the session user.");
    } else if (this.username == null) {
      getLogger().addMessage("No username is set in the request. Use the session user.");
    } else {
      getLogger()
          .addMessage("The requested username or password is different from the session username and password");
      return false;
    }
    return true;
  }

  public abstract void authorize(final IHttpRequestWrapper request, final CallParameters callParams,
      AuthorizedUser login);

  public abstract Optional<RedirectView> authenticate(final IHttpRequestWrapper request,
      final CallParameters callParams);

  public AuthorizedUser getCurrentLogin() {
    // Stays true unless an existing session login passes checkLogin, so both a missing login and a
    // login for another user end in createLogin.
    boolean newLogin = true;
    AuthorizedUser login = LoginSessions.getCurrent();
    if (login == null) {
      // first login and new login
      getLogger().addMessage("The login has not yet been set in the session");
    } else {
      // The isEnabled guard skips building the toString message when logging is off.
      if (getLogger().isEnabled()) {
        getLogger().addMessage("The login has already been set in the session: " + login.toString());
      }
      // there is already a login
      final WebSession currentSession = SubsessionManager.getCurrent();
      // The lockout reset runs before the user check and whatever its outcome, and only when the
      // session holds an SSO login.
      resetSessionLogin(currentSession);
      if (checkLogin(login)) {
        // the login is set and has the same username as the request.
        newLogin = false;
      }
    }

    if (newLogin) {
      login = createLogin();
    }
    return login;
  }

  protected AuthorizedUser createLogin() {
    getLogger().addMessage("Create a login in the session");
    return AuthorizedUserFactory.newSessionUser();
  }

  private static void resetSessionLogin(final WebSession session) {
    final AuthorizedUser authorizedUser = LoginSessions.getSsoFromSession(session);
    if (null == authorizedUser) {
      return;
    }
    LockoutManager.resetLockout(session, authorizedUser.getUserName());
  }

  public TimedAction getLogger() {
    if (this.logger == null) {
      this.logger = new TimedAction("Login check", Logs.AUTHORIZATION);
    }
    return this.logger;
  }

}
