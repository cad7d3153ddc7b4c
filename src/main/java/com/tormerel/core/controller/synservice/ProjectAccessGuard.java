/*
 * Guards a request before it uses a project. It refreshes a loaded project's configuration,
 * rejects missing projects and disabled map widgets with exceptions, then resolves the web session
 * and session user and checks the project's status through the user's authorizable. A false result
 * rejects the user, while an unusable project state raises an UncheckedException with
 * PROJECT_UNAVAILABLE. The request log context is populated afterwards whether the check returns
 * or throws.
 */
package com.tormerel.core.controller.synservice;

import com.tormerel.comm.beans.wocomm_cs.Resource_Status;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.info.UserGroupFactory;
import com.tormerel.core.authorization.info.UserGroupSession;
import com.tormerel.core.authorization.session.SessionUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.authorization.user.UserResolver;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.ExternalCallParser;
import com.tormerel.core.controller.jsp.JspUtilGui;
import com.tormerel.core.login.LoginFactory;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.sessionmanagement.request.RequestLogContext;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.HttpRequestUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;

import org.apache.commons.lang3.StringUtils;

/**
 * Protects request against access not authorized by current session or fatal project state.
 *
 */
public class ProjectAccessGuard {

  private ProjectAccessGuard() {
  }

  /**
   * Checks if a project could not be found or can be accessed privileged by the session user.
   *
   * @param request
   *          HTTP servlet request
   * @param response
   *          HTTP servlet response
   * @param projectName
   *          name of a project
   * @return true if privileged access is granted, false otherwise
   */
  public static boolean checkAccess(final IHttpRequestWrapper request, final ResponseWrapper2 response,
                                    final String projectName) {
    // The config refresh runs before the not-found and disabled checks so they see current
    // configuration; a blank name skips all three and goes straight to authorization.
    try {
      refreshProject(projectName);
      if (isProjectNotFound(projectName)) {
        // A missing project carries a log error code, whereas a disabled map widget below carries
        // a client error code.
        throw ThrowableUtil.wrapWithCode(unavailableMessage(projectName), null,
                                         LOG_ERROR_CODE.GUI_PROJECT_NOT_AVAILABLE);
      } else if (isMapWidgetDisabled(projectName)) {
        throw ThrowableUtil.create("Map widget for project " + projectName + " disabled.", null,
                                   CLIENT_ERROR_CODE.MAP_WIDGET_DISABLED);
      }
      return authorizeProject(request, response, projectName);
    } finally {
      // Runs in finally so the log context is filled even when a check above throws.
      RequestLogContext.populateRequestContext(request);
    }
  }

  private static void refreshProject(final String projectName) {
    // Only projects already loaded are refreshed; an unknown name is left to the not-found check.
    if (StringUtils.isNotBlank(projectName) && ProjectManager.getInstance().isLoaded(projectName)) {
      ProjectManager.getInstance().refreshConfig(projectName);
    }

  }

  private static boolean isMapWidgetDisabled(final String projectName) {
    return StringUtils.isNotBlank(projectName) && JspUtilGui.isDisabledMapwidget(projectName);
  }

  private static boolean isProjectNotFound(final String projectName) {
    return StringUtils.isNotBlank(projectName) && JspUtilGui.isNotFoundProject(projectName);
  }

  private static boolean authorizeProject(final IHttpRequestWrapper request, final ResponseWrapper2 response,
                                          final String projectName) {
    // The web session is resolved and the project tracked before the user is built, so the login
    // below works on the resolved session.
    HttpRequestUtil.resolveWebSessionWithHeader(request, response);
    InjectorHolder.getInjector().getInstance(WebsessionRegistry.class).getProjectTracker()
        .trackProject(request, projectName);
    final CallParameters callParameter = ExternalCallParser.getOrParse(request);
    final SessionUser sessionUser = LoginFactory.create(request, callParameter).getUser();
    // A user not yet logged in is resolved against the requested project before the activity
    // checks below.
    if (!sessionUser.isLoggedIn()) {
      UserResolver.resolve(projectName, sessionUser);
    }
    // Rejection needs all three conditions: an inactive user, no match with the current user and
    // non-empty call parameters. An inactive user without call parameters still passes. A null
    // project name then grants access with no project checks, while a blank but non-null name
    // continues to the lookup.
    if (!sessionUser.isActive() && !sessionUser.matchesCurrentUser() && !callParameter.isEmpty()) {
      return false;
    } else if (projectName == null) {
      return true;
    }
    // Stores a user group from the request, if there is one, before the authorizable is looked up
    // for the current session user.
    UserGroupFactory.fromRequest(request).ifPresent(UserGroupSession::storeUserGroup);
    final GroupProject instance = SessionUsers.getCurrentOrThrow().getAuthorizable(projectName);
    if (instance == null) {
      throw new UncheckedException(unavailableMessage(projectName), null, CLIENT_ERROR_CODE.PROJECT_UNAVAILABLE,
                                   projectName);
    }
    final Project project = instance.getProject();
    if (project == null) {
      throw new UncheckedException(unavailableMessage(projectName), null, CLIENT_ERROR_CODE.PROJECT_UNAVAILABLE,
                                   projectName);
    }
    final Resource_Status projectState = project.getStatus();
    if (projectState == null) {
      throw new UncheckedException(unavailableMessage(projectName), null, CLIENT_ERROR_CODE.PROJECT_UNAVAILABLE,
                                   projectName);
    }
    // INVALID and REMOVED reject like a missing project; every other state lets the authorizable
    // join the session and grants access.
    switch (projectState) {
      case INVALID:
      case REMOVED:
        throw new UncheckedException(unavailableMessage(projectName), null, CLIENT_ERROR_CODE.PROJECT_UNAVAILABLE,
                                     projectName);
      default:
        instance.joinSession();
        SessionUsers.getCurrentOrThrow().getActions(EAuthorizableAction.QUERY_ATTRIBUTIVE);
        break;
    }
    return true;
  }

  private static String unavailableMessage(final String projectName) {
    return "No project " + projectName + " available";
  }
}
