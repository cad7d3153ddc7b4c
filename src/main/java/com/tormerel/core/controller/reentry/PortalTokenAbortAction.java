/*
 * Aborts a portal-token login by logging the current portal login session out with the stored
 * token.
 */
package com.tormerel.core.controller.reentry;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.portal.PortalLoginSession;

class PortalTokenAbortAction implements ReentryAction {
  private final String token;

  public PortalTokenAbortAction(final String token) {
    super();
    this.token = token;
  }

  @Override
  public void execute() {
    PortalLoginSession.getCurrent().logout(token);
  }

  @Override
  public String toString() {
    // The token is left out of this text.
    return "portal token abort action";
  }
}
