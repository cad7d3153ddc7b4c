package com.tormerel.core.authentication;

import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.authorization.session.SessionUser;
import com.tormerel.core.modelandview.redirect.RedirectView;

import java.util.Optional;

/**
 * Result of a login attempt: an optional redirect and the login it produced.
 */
public interface LoginOutcome {

  Optional<RedirectView> getView();

  AuthorizedUser getLogin();

  /** Same as {@link #getLogin()}. */
  default AuthorizedUser getAuthorizedUser() {
    return getLogin();
  }

  /**
   * @return the login wrapped as the user of the session
   */
  default SessionUser getUser() {
    return new SessionUser(getLogin());
  }
}
