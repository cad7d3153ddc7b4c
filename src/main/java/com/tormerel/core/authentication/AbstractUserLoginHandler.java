/*
 * Shared authorize flow for handlers whose request names a user. It reads the requested roles, and
 * then either keeps a login that looks like a page reload or continues. A login bound to a
 * different user is logged out and that user's sessions are stopped. A login whose roles differ
 * from the requested ones is logged out. Control then passes to authorizeRoles. Subclasses supply
 * getRequestedRoles and authorizeRoles, and readUserRoles offers a role source that tests the
 * servlet request against each user-management group.
 */
package com.tormerel.core.authentication;

import com.tormerel.core.authorization.pvp.AuthRole;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import java.util.List;

import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.authorization.pvp.AuthRole;
import com.tormerel.core.authorization.pvp.SimpleRole;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.config.appli.USERMANAGEMENT_Config;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.sessionmanagement.SessionManager;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.sessionmanagement.subsession.SessionFactory;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Authentication when the request user is defined
 */
@SuppressWarnings({"PMD.NcssMethodCount", "PMD.CyclomaticComplexity"})
abstract class AbstractUserLoginHandler extends AbstractLoginHandler {

  protected AbstractUserLoginHandler(final IHttpRequestWrapper request) {
    super(request);
  }

  @Override
  public void authorize(final IHttpRequestWrapper request, final CallParameters callParams,
      final AuthorizedUser login) {
    final List<AuthRole> roles = getRequestedRoles(request, callParams);
    // The reload check must see the untouched login, so it runs before handleUserSwitch or
    // syncRoles can log the login out.
    if (this.skipIfReload(login, roles)) {
      return;
    }
    this.handleUserSwitch(request, login);
    syncRoles(roles, login);
    authorizeRoles(request, callParams, roles, login);
  }

  abstract void authorizeRoles(IHttpRequestWrapper request, CallParameters callParams, List<AuthRole> roles,
      AuthorizedUser login);

  private boolean skipIfReload(final AuthorizedUser login, final List<AuthRole> roles) {
    // All three must hold: a blank request user (null, empty or whitespace), an active and
    // logged-in login, and requested roles that are empty or equal to the login's. Example: an
    // authenticated login with a request carrying no user and no roles returns true, and authorize
    // stops there.
    if (StringUtils.isBlank(this.getUsername()) && isAuthenticated(login) && hasMatchingRoles(login, roles)) {
      // a blank user very probably indicates a reload of the page.
      // return a valid login cached in the session
      getLogger().addMessage("No username set in the request, user already authenticated/authorized, "
          + "the roles are missing or are the same; assume the browser page reload event.");
      return true;
    }
    return false;
  }

  protected static boolean hasMatchingRoles(final AuthorizedUser login, final List<AuthRole> roles) {
    // An empty requested-role list counts as a match, so a request naming no roles never triggers
    // a role reset.
    return roles.isEmpty() || login.hasSameRoles(roles);
  }

  private void handleUserSwitch(final IHttpRequestWrapper request, final AuthorizedUser login) {
    // isOtherUser is false for a null request user, so only an explicitly different name counts as
    // a switch.
    if (isAuthenticated(login) && isOtherUser(login, this.getUsername())) {
      getLogger().addMessage(
          "user already authenticated/authorized, but requested user name is "//
              + "different than in the session saved one; assume the browser back event.");
      login.enableSessionBinding();
      login.deactivate();
      login.logout();
      final WebsessionRegistry wsReg = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class);

      // Sessions are stopped only when the registry finds a session manager for this request;
      // without one, only the login itself is logged out.
      wsReg.findSessionManager(request).ifPresent(sm -> this.resetSessions(sm, request, login));
    }
  }

  protected void resetSessions(final SessionManager sm, final IHttpRequestWrapper request, final AuthorizedUser login) {
    // The key comes from the PARAM.synergis_session parameter of this request and is handed to
    // stopSessions.
    final SessionKey sessionKey = SessionFactory.createSessionWithId(request.getParameterValue(PARAM.synergis_session));
    if (getLogger().isEnabled()) {
      getLogger().addMessage("reset the login " + login.toString() + " - stop all the sessions of the current user");
    }
    // stop the sessions of the current user
    sm.stopSessions(sessionKey);
  }

  private void syncRoles(final List<AuthRole> requestRoles, final AuthorizedUser login) {
    // The login is logged out only when the requested roles are non-empty and differ from its own;
    // the same login object is still passed on to authorizeRoles.
    if (hasMatchingRoles(login, requestRoles)) {
      return;
    }
    if (getLogger().isEnabled()) {
      getLogger().addMessage(String.format(Locale.ENGLISH,
          "reset authorization of the login %s, because the roles set in the login (%s) and requested roles (%s) are not the same",
          login.toString(), login.getRoleNames(), requestRoles.stream().map(AuthRole::getName).collect(Collectors.toList())));
    }
    login.enableSessionBinding();
    login.logout();
  }

  protected abstract List<AuthRole> getRequestedRoles(IHttpRequestWrapper request, CallParameters callParams);

  private static boolean isAuthenticated(final AuthorizedUser testedLogin) {
    return testedLogin.isActive() && testedLogin.isLoggedIn();
  }

  protected static boolean isOtherUser(final AuthorizedUser testedLogin, final String checkedUserName) {
    // Exact equals comparison with the login's name, so 'Admin' against 'admin' counts as another
    // user.
    return checkedUserName != null && !testedLogin.getUserName().equals(checkedUserName);
  }

  protected static String[] getUmGroups() {
    final String[] umGroups = UserManager.getInstance().getGroupNames();
    // ArrayUtils.isEmpty is true for null as well as a zero-length array; either case is an error
    // with UM_NO_GROUP rather than an empty role list.
    if (ArrayUtils.isEmpty(umGroups)) {
      throw new UncheckedException(
          "There are no um groups available. No roles could be set to login, while the roles stored in "
              + "request are to be compared to um groups",
          null, CLIENT_ERROR_CODE.UM_NO_GROUP);
    }
    return umGroups;
  }

  protected static USERMANAGEMENT_Config getUserManagementConfig() {
    return UserManager.getInstance().getConfig();
  }

  /** Same as {@link #readUserRoles(IHttpRequestWrapper)}. */
  protected static List<AuthRole> readUser(final IHttpRequestWrapper request) {
    return readUserRoles(request);
  }

  protected static List<AuthRole> readUserRoles(final IHttpRequestWrapper request) {
    final List<AuthRole> authRoles = new ArrayList<>();
    // Without a user-management service the result is empty and getUmGroups is never called, so
    // its no-groups error cannot arise.
    if (ApplicationServices.getInstance().getUserManagement() != null) {
      for (final String umGroup : getUmGroups()) {
        // Each group is checked with the servlet container's isUserInRole, and confirmed groups
        // become SimpleRoles in group order.
        if (request.getServletRequest().isUserInRole(umGroup)) {
          authRoles.add(new SimpleRole(umGroup));
        }
      }
    }
    return authRoles;
  }

}
