package com.tormerel.core.controller.defaultone;

import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.login.AuthorizedUserFactory;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.connectivity.error.ErrorReportFactory;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.controller.CommonController;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.controller.jsp.JspUtilLandingPage;
import com.tormerel.core.modelandview.ModelAndViewHolder;
import com.tormerel.core.sessionmanagement.subsession.SessionErrorContext;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.IErrorCode;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.RefererDescription;
import com.tormerel.core.util.http.servlet.RequestDiagnostics;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.logging.Logs;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Turns controller failures into redirects to the error, choice, landing or login pages, or a 400
 * status.
 */
class DefaultErrorHandler {

  static ModelAndViewHolder handleClientError(IHttpRequestWrapper request, ResponseWrapper2 response,
      CallParameters callParameters, String projectName, UncheckedException ie) throws Exception {
      // Cleared first so no page shown for the error reuses the failed group project.
      GroupProjectSession.clearGroupProject();

      final IErrorCode code = ie.getCode();
      if (code instanceof CLIENT_ERROR_CODE) {
          final EJsp page = chooseClientErrorPage(request, projectName, ie, code, callParameters);

          // A fresh session user is only created when the user manager has no read connection.
          if (!UserManager.hasReadConnection()) {
              AuthorizedUserFactory.newSessionUser();
          }
            
          // custom landing page requested without a project
          if (Boolean.TRUE.toString().equals(request.getParameterValueCaseInsensitive(PARAM.custom_lp)) && StringUtils.isBlank(projectName)) {
              return CommonController.getRedirect(EJsp.CUSTOM_LANDING_PAGE, request, response);
          }

          return CommonController.getRedirect(page, request, response);
      } else {
          // Non-client codes are rethrown to reach the unexpected error handler.
          throw ie;
      }
  }

  /**
   * Chooses the page to show for a client error; unknown codes are rethrown.
   */
  private static EJsp chooseClientErrorPage(IHttpRequestWrapper request, String projectName, final UncheckedException ie, final IErrorCode code, CallParameters synmapCall) throws Exception {
      switch ((CLIENT_ERROR_CODE) code) {
      // Choice pages keep the project in the call parameters so the user returns to it after
      // choosing.
      case UM_GROUP_WHEN_WORKING_WITHOUT_AGGREGATION_NOT_CHOSEN_YET:
      case UM_GROUP_WITH_DISTINCT_EXTENTS_AND_PRINT_PROFILE_NOT_CHOSEN_YET:
          // if multiple memberships are associated and user groups have different properties: the user has to
          // select such a group
          ThrowableUtil.logDebug(Logs.CONTROLLER, null, ie);
          if (synmapCall != null) {
              synmapCall.setProject(projectName);
          }
          return EJsp.USER_GROUP_CHOICE;

      case UM_TERMS_OF_USE_NEED_ACCEPTANCE:
          // the user has to accept the terms of use
          ThrowableUtil.logDebug(Logs.CONTROLLER, null, ie);
          if (synmapCall != null) {
              synmapCall.setProject(projectName);
          }
          return EJsp.TERMS_OF_USE_ACCEPTANCE;

      case PROJECT_NOT_DEFINED:
          // fall through

      case PROJECT_UNAVAILABLE:
          // fall through

      case PROJECT_NOT_ALLOWED:
          // fall through

      case NO_PROJECT_CONFIG:
          // append the referer to the admin message
          appendRefererMessage(request, ie);
          // Project errors drop the project parameter so the landing page does not retry the same
          // project.
          ErrorReportFactory.fromThrowable(ie).logAndAddToCurrentSession();
          if (synmapCall != null) {
              synmapCall.removeValue(PARAM.project);
          }
          // A missing project goes to the project group choice only when the home page is the
          // project choice and project groups exist.
          if (EJsp.PROJECT_CHOICE == JspUtilLandingPage.getHomepage() && CLIENT_ERROR_CODE.PROJECT_NOT_DEFINED.equals(ie.getCode()) && !CollectionUtils.isEmpty(ApplicationServices.getInstance().getProjectGroups())) {
              return EJsp.PROJECT_GROUP_CHOICE;
          }
          return JspUtilLandingPage.getHomepage();

      case UM_NEW_PASSWORD_TOO_SHORT:
          // fall through

      case UM_NEW_PASSWORD_NOT_VALID:
          // fall through

      case UM_NEW_PASSWORD_EQUALS_OLD_PASSWORD:
          // fall through

      case UM_NEW_PASSWORD_EQUALS_LOGIN:
          // fall through

      case UM_PASSWORD_CAN_NOT_BE_CHANGED:
          // fall through

      case UM_USER_FIRST_LOGIN:
          // All password and first-login cases lead to the password change page.
          logError(ie);
          return EJsp.LOGIN_PASSWORD_CHANGE;

      default:
          throw ie;
      }
  }

  // =============== helper methods ==============

  private static void appendRefererMessage(IHttpRequestWrapper request, final UncheckedException ie) {
      ie.appendAdminMessage(new RefererDescription(request.getReferer()).toString());
  }

  /**
   * Processes an uncorrectable error, logs it and redirects the request to the problem page.
   */
  static ModelAndViewHolder handleUnexpectedError(
          IHttpRequestWrapper request, ResponseWrapper2 response,
          SessionErrorContext errorContext,
          Throwable throwable) {

      // log outer error
      errorContext.addAndLogError(ThrowableUtil.wrap("Request failed: " + new RequestDiagnostics(request).describe(), throwable));
      // prefer the error of the context, else the given one
      Throwable error = errorContext.getError();
      if (error == null) {
          error = throwable;
      }

      logError(error);

      // check for illegal arguments to return a proper response
      if (throwable instanceof UncheckedException
              && ((UncheckedException) throwable).getCode() == LOG_ERROR_CODE.INVALID_HTTP_PARAMETER) {
          // do not forward, just set an appropriate status code
          response.getServletResponse().setStatus(400);

          // Null means no view is rendered; the 400 status alone is the response.
          return null;

      } else {
          return CommonController.getRedirect(EJsp.ERROR_INIT, request, response);
      }
  }

  private static void logError(Throwable error) {
      ErrorReportFactory.fromThrowable(error).logAndAddToCurrentSession();
  }
}
