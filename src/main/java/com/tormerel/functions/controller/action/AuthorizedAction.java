/*
 * Base for request handlers that may only run while a user is present in the current subsession.
 * Construction throws otherwise, so no instance exists for a session without a user. It also
 * widens the inherited exception skipping to stale lower-level exceptions and overrides
 * checkDuration with an empty body.
 */
package com.tormerel.functions.controller.action;

import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.sessionmanagement.subsession.SessionFactory;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.sessionmanagement.subsession.exception.SubsessionException;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.ELogLevel;
import com.tormerel.functions.controller.AbstractRequestHandler;

public abstract class AuthorizedAction<T extends Request> extends AbstractRequestHandler<T> {

  protected AuthorizedAction() {
    ensureAuthorized();
  }

  private static void ensureAuthorized() {
    if (!SessionUsers.isUserInSession(SubsessionManager.getCurrent())) {
      throw SubsessionException.ofSession(currentSession());
    }
  }

  private static SessionKey currentSession() {
    // Without a current subsession, the exception gets the unknown-session key instead of failing
    // on null.
    return null == SubsessionManager.getCurrent()
        ? SessionFactory.getUnknownSession()
        : SubsessionManager.getCurrent().getSessionKey();
  }

  /**
   * Additionally skips exceptions below error level that were created more than one second ago.
   */
  @Override
  protected boolean shouldBeSkipped(final UncheckedException original) {
    boolean skip = super.shouldBeSkipped(original);
    // Example: a lower-level exception created 1500 ms ago is skipped. One created 200 ms ago, or
    // any ERROR-level one, goes to the inherited handling.
    if (!skip && original.getCode().getLevel().compareTo(ELogLevel.ERROR) < 0
        && original.getCreationTime() < System.currentTimeMillis() - 1000) {
      skip = true;
    }
    return skip;
  }

  @Override
  public void checkDuration() {
  }
}
