/*
 * Handles an OAuth callback that carried an error by logging the current OAuth login session out
 * for the stored system URL.
 */
package com.tormerel.core.controller.reentry;

import com.tormerel.functions.geoserver.agsrest.aaa.authentication.user.oauth.OauthLoginSession;

class OauthErrorAction implements ReentryAction {
  private final String systemUrl;
  private final String error;
  private final String errorDescription;

  OauthErrorAction(final String systemUrl, final String error, final String errorDescription) {
    this.systemUrl = systemUrl;
    this.error = error;
    this.errorDescription = errorDescription;
  }

  @Override
  public void execute() {
    OauthLoginSession.getCurrent().logout(systemUrl);
  }

  @Override
  public String toString() {
    // The error and its description appear only in this text; execute uses just the system URL.
    return String.format("oauth error action (systemUrl: %s, error: %s, error-description: %s)", systemUrl, error, errorDescription);
  }
}
