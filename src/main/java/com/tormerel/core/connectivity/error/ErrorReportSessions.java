package com.tormerel.core.connectivity.error;

import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;

/**
 * Takes error reports out of the session
 * 
 */

public final class ErrorReportSessions {

  private ErrorReportSessions() {
  }

  /**
   * Removes the error report from the session
   * 
   * @param session
   *          The session to remove the error report from. If null the current
   *          session will be used
   * @return The error report in the session or null if not found
   */
  public static ErrorReport takeFromSession(WebSession session) {

    ErrorReport report = null;
    // A null session means the current subsession is used through SubsessionManager.
    if (session == null) {
      if (SubsessionManager.hasAttribute(SessionAttribute.ID.ERROR)) {
        report = (ErrorReport) SubsessionManager.getAttribute(SessionAttribute.ID.ERROR);
        SubsessionManager.removeAttribute(SessionAttribute.ID.ERROR);
      }
    }

    else if (session.hasAttribute(SessionAttribute.ID.ERROR)) {
      report = (ErrorReport) session.getSubsessionAttribute(SessionAttribute.ID.ERROR);
      session.removeAttribute(SessionAttribute.ID.ERROR);

    }

    return report;
  }
}
