/*
 * Turns an incoming request into a redirect to a project start page, or to a login, choice or
 * error page. The steps run in a fixed order: XSS check, group-session handling, call parameter
 * parsing, login, admin routing, terms of use, project resolution, access authorization,
 * availability checks and the start-page redirect. Each check may end the request early by
 * returning a view or by throwing an UncheckedException with a client error code.
 * DefaultErrorHandler maps those codes to pages. Any other Throwable ends on the generic error
 * page.
 */
package com.tormerel.core.controller.defaultone;

import com.tormerel.core.authentication.LoginOutcome;
import com.tormerel.core.login.LoginFactory;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.info.UserGroupFactory;
import com.tormerel.core.authorization.info.UserGroupSession;
import com.tormerel.core.authorization.login.AuthorizedUser;
import com.tormerel.core.authorization.projectaccess.AllowedProjects;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.client.gui.EGui;
import com.tormerel.core.client.gui.GuiDetector;
import com.tormerel.core.client.gui.GuiJspFactory;
import com.tormerel.core.config.project.SYNXML_Config;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.ExternalCallParser;
import com.tormerel.core.controller.BaseRequestController;
import com.tormerel.core.controller.CommonController;
import com.tormerel.core.controller.EInternalRequestAttribute;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.controller.RequestControllerType;
import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.controller.jsp.JspUtilLandingPage;
import com.tormerel.core.controller.reentry.ReentryModes;
import com.tormerel.core.controller.synadmin.SynAdminController;
import com.tormerel.core.modelandview.ModelAndViewHolder;
import com.tormerel.core.modelandview.access.ProjectAccess;
import com.tormerel.core.modelandview.access.report.AccessReports;
import com.tormerel.core.modelandview.access.report.ServiceAccessChecks;
import com.tormerel.core.modelandview.redirect.RedirectViews;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.instance.ProjectReference;
import com.tormerel.core.project.manager.ProjectManager;
import com.tormerel.core.sessionmanagement.SessionType;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SessionErrorContext;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.http.servlet.xss.HttpParamXssUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.custom.SynCustomExtensions;

import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;

/**
 * The default controller. Handles login, admin routing, user group / project choices,
 * client errors and the redirect to the start page.
 */
public class DefaultController extends BaseRequestController {

    /**
     * Controller log that receives the timing of each request through TimedAction.
     */
    private static final Logger logger = Logs.CONTROLLER;

    /**
     * @see com.tormerel.core.controller.BaseRequestController#processRequest(
     * com.tormerel.core.util.http.servlet.IHttpRequestWrapper,
     * com.tormerel.core.util.http.servlet.ResponseWrapper2)
     */
    @Override
    public ModelAndViewHolder processRequest(IHttpRequestWrapper request, ResponseWrapper2 response) {
        // Created before the try so it is there for the error handler even if the TimedAction
        // constructor throws; the handler adds the wrapped error to it and prefers the context's
        // error when logging.
        SessionErrorContext errorContext = new SessionErrorContext();

        // try-with-resources closes the timer whether the inner call returns or throws; the same
        // instance is passed on to project authorization.
        try (TimedAction timed = new TimedAction("processRequest", logger)) {
            // Exceptions that handleClientError rethrows for non-client codes also end up in the
            // catch below.
            return processRequest(request, response, timed);

        } catch (final Throwable e) {
            return DefaultErrorHandler.handleUnexpectedError(request, response, errorContext, e);
        }
    }

    /**
     * Returns the first view any step produces; a null return only comes from a login or admin
     * handler, not from this method itself.
     */
    private static ModelAndViewHolder processRequest(IHttpRequestWrapper request, ResponseWrapper2 response,
            TimedAction timed) throws Exception {
        // Declared outside the try so the client-error catch can use them; callParameters is still
        // null if the failure happens before parsing, which chooseClientErrorPage tolerates.
        CallParameters callParameters = null;
        String projectName = null;

        try {
            // Runs before any parameter is read, so a request with unsafe parameters never reaches
            // login or project lookup.
            request.throwExceptionIfAnyUnsafeXssParameterIsPresent();

            projectName = getProjectParameter(request);
            // In a group project session, a usergroup parameter restarts the request through a
            // client redirect. Without that parameter, the old subsession is discarded.
            if (isGroupProjectSession(request)) {
                if (hasUsergroupParameter(request)) {
                    return RedirectViews.clientRedirect(buildProjectRedirectUrl(request, projectName));

                } else {
                    resetGroupSession();
                }
            }

            // parse call parameters
            callParameters = ExternalCallParser.getOrParse(request);

            // fall back to the project of the call parameters
            if (StringUtils.isBlank(projectName)) {
                // Only fills a blank name, so an explicit project parameter or internal attribute
                // always wins over the call parameters.
                projectName = callParameters.getProject();
            }

            // login/logout
            final LoginOutcome loginOutcome = LoginFactory.create(request, callParameters);
            // A present view means login or logout produced its own response, which is returned
            // before any project handling.
            final Optional<? extends ModelAndViewHolder> loginFailureView = loginOutcome.getView();
            if (loginFailureView.isPresent()) {
                return loginFailureView.get();
            }
            final AuthorizedUser user = loginOutcome.getLogin();

            // Computed before authentication because both LoginHandler and admin routing branch on
            // it.
            boolean terrainProject = isWebAuthorGui(callParameters, callParameters.getGui());

            // authentication
            if (!user.isLoggedIn()) {
                // A null result means authentication needs no page of its own and the request goes
                // on.
                final ModelAndViewHolder loginView = LoginHandler.authenticate(request, response, projectName,
                        terrainProject, user);
                if (loginView != null) {
                    return loginView;
                }
            } else if (!StringUtils.isBlank(projectName)) {
                // Config refresh happens only for an already logged-in user with a known project.
                ProjectManager.getInstance().refreshConfig(projectName);
            }

            // SynAdmin user management
            if (GuiDetector.isSynadminRequest(request)) {
                // Admin requests stop here, before the terms-of-use and project checks.
                return routeAdminRequest(request, response, callParameters, terrainProject, user);
            }

            // accept terms of use
            TermsOfUseChecker.checkTermsOfUse(callParameters, user);

            // user group choice / project choice / landing page
            final boolean userProjectChoice = shouldSelectProject(callParameters, projectName);
            // Throws PROJECT_NOT_DEFINED only when all three hold: no project name, an
            // unauthenticated user, and no group or country code. The catch below turns it into an
            // error page.
            checkProjectDefined(projectName, userProjectChoice, user);

            // read user group parameter, if there
            UserGroupFactory.fromRequest(request).ifPresent(UserGroupSession::storeUserGroup);

            // user project choice: only one available -> no choice to present
            if (userProjectChoice) {
                // The subsession's allowed projects decide; an empty list is treated as a failure
                // rather than a choice.
                final List<String> remoteProjects = AllowedProjects.forSession(SubsessionManager.getCurrent());
                if (remoteProjects.isEmpty()) {
                    throw ThrowableUtil.create("No user projects found in the current session");
                }
                // Example: ["a","b"] or [""] leads to the home page; ["a"] sets projectName to "a"
                // and switches the GUI to that project's desktop.
                if (remoteProjects.size() > 1 || StringUtils.isBlank(remoteProjects.get(0))) {
                    return CommonController.getRedirect(JspUtilLandingPage.getHomepage(), request, response);
                } else {
                    projectName = remoteProjects.get(0);
                    callParameters.setGui(GuiDetector.resolveDesktopForProject(projectName));
                }
            }

            // Still blank here: the anonymous or an overridden login goes to the home page, anyone else gets
            // PROJECT_NOT_DEFINED.
            if (StringUtils.isBlank(projectName)) {
                // Example: a logged-in non-anonymous user who sent no project and no group code
                // reaches the exception branch.
                if (user.isAnonymousOrOverridden()) {
                    return CommonController.getRedirect(JspUtilLandingPage.getHomepage(), request, response);
                } else {
                    throw new UncheckedException("No HTTP parameter project", null, CLIENT_ERROR_CODE.PROJECT_NOT_DEFINED);
                }
            }

            // getProject may return null for an unknown name, which the next check turns into
            // NO_PROJECT_CONFIG.
            final Project project = ProjectManager.getInstance().getProject(ProjectReference.fromName(projectName));
            checkProjectExists(projectName, project);

            final ProjectAccess projectAccess = AccessReports.create(project.getResources());
            // A present view means access to this project needs a login first; reentry is set to
            // the same window.
            final Optional<? extends ModelAndViewHolder> loginView = projectAccess.authorize(request, response,
                    ReentryModes.forSameWindow(), timed);
            if (loginView.isPresent()) {
                return loginView.get();
            }

            // The project's service access checks run only when the project has settings.
            applyProjectSettings(project);

            // is project available
            final GroupProject groupProject = SessionUsers.getCurrentOrThrow().forProject(projectName);
            // Access is logged only after authorization passed.
            AccessReports.logAccess(projectAccess, Logs.USER);
            // A null group project for this name also yields NO_PROJECT_CONFIG.
            checkProjectExists(projectName, groupProject);
            checkProjectAvailable(projectName, groupProject);

            // 3rd party custom extensions
            notifyCustomExtensions(request);

            // The page depends on the clientmode parameter, the project's SYNXML_Config and the
            // call parameters, whose GUI may have been reset to the desktop above.
            final EJsp startPage = new GuiJspFactory().createPage(
                    request.getParameterValue(PARAM.clientmode),
                    groupProject.getProject().getConfig(SYNXML_Config.class),
                    projectName,
                    callParameters);
            // Recorded only after every check passed; without a subsession nothing is stored.
            recordIpAddress(request);

            // finally send a redirect to the start page
            return CommonController.getRedirect(startPage, request, response);

        } catch (final UncheckedException ie) {
            // Client error codes map to choice, password or home pages. Other codes are rethrown
            // and end in handleUnexpectedError.
            return DefaultErrorHandler.handleClientError(request, response, callParameters, projectName, ie);

        } finally {
            // Runs on every path, early returns and exceptions included, so the XSS whitelist
            // attribute never outlives this request.
            HttpParamXssUtil.clearXssWhitelistedRequestAttr(request.getServletRequest());
        }
    }

    private static void applyProjectSettings(Project project) {
        if (project.getSettings() != null) {
            ServiceAccessChecks.checkAccess(project.getSettings().getServices(), true);
        }
    }

    /**
     * Builds a synserver URL with the project and the requested user group as usergroup_preselect.
     * Called only after hasUsergroupParameter, so getParameter is non-null here.
     */
    private static String buildProjectRedirectUrl(IHttpRequestWrapper request, String project) {
        return String.format("%s?%s=%s&%s=%s",
                RequestControllerType.synserver.name(),
                PARAM.project.getName(), project,
                PARAM.usergroup_preselect.getName(), request.getParameter(PARAM.usergroup).getValue());
    }

    private static boolean hasUsergroupParameter(IHttpRequestWrapper request) {
        return request.getParameter(PARAM.usergroup) != null;
    }

    /**
     * true for a group project session that is not referred by the mobile mode check page
     */
    private static boolean isGroupProjectSession(IHttpRequestWrapper request) {
        // Both must hold: a GROUP_PROJECT attribute exists and the request was not referred by the
        // mobile mode check page.
        return SubsessionManager.hasAttribute(SessionAttribute.ID.GROUP_PROJECT) && !EJsp.MOBILE_MODECHECK.isReferring(request);
    }

    /** invalidates the current subsession, if there is one */
    private static void resetGroupSession() {
        // Without a current subsession this does nothing.
        Optional.ofNullable(SubsessionManager.getCurrent())
                .ifPresent(s -> s.invalidate(SessionType.SESSION));
    }

    /**
     * Web-author or umwebadmin calls without an open action use a handler that takes no request
     * data; all others pass the GUI and user on.
     */
    private static ModelAndViewHolder routeAdminRequest(IHttpRequestWrapper request, ResponseWrapper2 response,
            CallParameters synmapCall, boolean terrainProject, final AuthorizedUser user) {
        if (terrainProject) {
            return SynAdminController.handleAdminRequestFromWebAuthorOrUmWebAdmin();
        }

        return SynAdminController.handleAdminRequest(request, response, synmapCall.getGui(), user);
    }

    /**
     * INVALID and REMOVED projects throw PROJECT_UNAVAILABLE; any other status joins the group
     * project into the session.
     */
    private static void checkProjectAvailable(String projectName, GroupProject groupProject) {
        switch (groupProject.getProject().getStatus()) {
            case INVALID:
            case REMOVED:
                throw new UncheckedException(String.format("Project %s not available", projectName), null, CLIENT_ERROR_CODE.PROJECT_UNAVAILABLE, projectName);

            default:
                groupProject.joinSession();
        }
    }

    /**
     * Takes Object so one check serves both a Project and a GroupProject.
     */
    private static void checkProjectExists(String projectName, final Object groupProject) {
        if (null == groupProject) {
            throw new UncheckedException(String.format("Project %s not available or does not exist", projectName),
                    null, CLIENT_ERROR_CODE.NO_PROJECT_CONFIG, projectName);
        }
    }

    /**
     * All three conditions must hold; a logged-in user or a pending project choice passes.
     */
    private static void checkProjectDefined(String projectName, boolean userProjectChoice, final AuthorizedUser user) {
        if (StringUtils.isBlank(projectName) && user.isUnauthenticated() && !userProjectChoice) {
            throw new UncheckedException("No HTTP parameter " + PARAM.project, null, CLIENT_ERROR_CODE.PROJECT_NOT_DEFINED);
        }
    }

    /**
     * Example: gui webauthor with an open action gives false; umwebadmin without one gives true.
     */
    private static boolean isWebAuthorGui(CallParameters synmapCall, final EGui gui) {
        // webauthor or umwebadmin gui without open action
        return (EGui.webauthor == gui || EGui.umwebadmin == gui)
                && !synmapCall.isOpenAction();
    }

    /**
     * True only for a blank project name together with a group or country code; any given name
     * gives false.
     */
    private static boolean shouldSelectProject(CallParameters callParameters, String projectName) {
        if (StringUtils.isBlank(projectName)) {
            return callParameters.getGroupOrCountryCode() != null;
        } else {
            return false;
        }

    }

    // =============== convenience methods ==============

    private static boolean isReentryRequired(CallParameters callParameters) {
        return callParameters.isReentryRequired();
    }

    /** sets request ip address to subsession */
    private static void recordIpAddress(IHttpRequestWrapper request) {
        Optional.ofNullable(SubsessionManager.getCurrent())
                .ifPresent(subsession -> subsession.getRequestInfo()
                        .setIpAddress(request.getIpAddress()));
    }

    private static void notifyCustomExtensions(IHttpRequestWrapper request) {
        SynCustomExtensions.getInstance().onStartProject(request.getServletRequest());
    }

    /**
     * The request parameter wins; a blank value (null, empty or whitespace) falls back to the
     * internal attribute, which may also be null.
     */
    private static String getProjectParameter(IHttpRequestWrapper request) {
        final String requestProject = request.getParameterValue(PARAM.project);
        if (!StringUtils.isBlank(requestProject)) {
            return requestProject;
        }
        // fall back to the internal request attribute
        return request.getAttributeValue(EInternalRequestAttribute.project);
    }
}
