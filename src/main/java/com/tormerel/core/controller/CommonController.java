/*
 * Dispatches each incoming HTTP request and turns every failure into a view. It resolves the web
 * session from the header, then saves or unsaves the subsession depending on whether the request
 * looks like a login. Requests with a project context go to the default controller after an
 * init-error check, and the rest go to a controller that ControllerFactory picks from the request.
 * Session, XSS-rejection, spoofing and malformed-query exceptions each get their own outcome, and
 * anything else becomes an error response built from the parsed request. Redirects are assembled
 * by buildRedirect, and a ThreadLog spans each request.
 */
package com.tormerel.core.controller;

import com.tormerel.comm.beans.wocomm_cs.META_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.Application;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.application.IApplicationContextProvider;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.client.gui.GuiDetector;
import com.tormerel.core.client.gui.GuiService;
import com.tormerel.core.connectivity.error.ErrorReportFactory;
import com.tormerel.core.connectivity.external.CallParameters;
import com.tormerel.core.connectivity.external.RequestCache;
import com.tormerel.core.connectivity.errors.ErrorMappers;
import com.tormerel.core.connectivity.request.RequestParser;
import com.tormerel.core.connectivity.request.RequestXml;
import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.controller.jsp.JspUtilLandingPage;
import com.tormerel.core.modelandview.ResultView;
import com.tormerel.core.modelandview.ViewFactory;
import com.tormerel.core.modelandview.redirect.RedirectView;
import com.tormerel.core.modelandview.redirect.RedirectViews;
import com.tormerel.core.sessionmanagement.SessionException;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SessionAttribute;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.thread.ThreadLog;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.http.servlet.HttpParam;
import com.tormerel.core.util.http.servlet.HttpRequestUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.MalformedQueryStringException;
import com.tormerel.core.util.http.servlet.RequestDiagnostics;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.http.servlet.xss.XssRejectedParamException;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.HttpHeaderName;
import com.tormerel.core.util.n.SessionSpoofingException;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.w3c.dom.Element;

/**
 * This class handles the coming SYN UI/service requests.
 */
public class CommonController extends BaseRequestController {
    private static final Logger LOGGER = Logs.CONTROLLER;

    public static final String COMM_APP2CLI = "comm_app2cli";
    public static final String COMM_CLI2APP = "comm_cli2app";
    public static final String COMM_APP2TLE = "comm_app2tle";
    public static final String COMM_TLE2APP = "comm_tle2app";
    public static final String COMM_APP2SOE = "comm_app2soe";
    public static final String COMM_APP2WID = "comm_app2wid";
    public static final String COMM_WID2APP = "comm_wid2app";
    public static final String COMM_INTERNAL = "comm_internal";
    public static final String COMM_APP2NET = "comm_app2net";
    public static final String COMM_APP2SQL = "comm_app2sql";
    public static final String COMM_REST2APP = "comm_rest2app";
    public static final String COMM_APP2REST = "comm_app2rest";
    public static final String COMM_APP2AGDA = "comm_app2agda";

    public static final String COMM_SEPARATOR = "---------------------------------------------------------------------";

    /**
     * Resolved once from the injector when the class initializes, so the injector must be ready by
     * then. buildRedirect reads the current external-call parameters from it.
     */
    private static final RequestCache CONNECTIVITY_SERVICE = InjectorHolder.getInjector().getInstance(RequestCache.class);

    private static final GuiService GUI_SERVICE = InjectorHolder.getInjector().getInstance(GuiService.class);

    @SuppressWarnings("PMD.AvoidCatchingThrowable")
    @Override
    public ResultView processRequest(final IHttpRequestWrapper request, final ResponseWrapper2 response) {
        // Catches whatever escapes tryProcessRequest. That includes the UncheckedException it
        // rethrows, the exceptions the handleUnexpectedRequestError overloads rethrow, and
        // exceptions raised while building a redirect inside a handler. SessionException is caught
        // first so it still reaches expiry handling.
        try {
            return tryProcessRequest(request, response);
        } catch (SessionException sessionException) {
            return handleSessionFailure(request, sessionException);
        } catch (Exception e1) {
            return handleGenericError(request, e1);
        }
    }

    private ResultView tryProcessRequest(final IHttpRequestWrapper request, final ResponseWrapper2 response) throws Exception {
        // Closing the ThreadLog here runs after the view is produced and also when an exception
        // leaves the block.
        try (final ThreadLog threadLog = new ThreadLog(request.toString())) {
            try {
                // Runs before initializeSession, which then resolves the subsession of the same
                // request.
                HttpRequestUtil.resolveWebSessionWithHeader(request, response);
                initializeSession(request);
                // With a project context the request goes through processRequestInternal and its
                // init-error check. Otherwise a controller is created from the request itself.
                return HttpRequestUtil.hasProjectContext(request)
                        ? processRequestInternal(request, response, threadLog)
                        : processControllerRequest(request, response, threadLog);
            } catch (SessionException sessionException) {
                return handleSessionFailure(request, sessionException);
            } catch (XssRejectedParamException xssException) {
                return handleUnexpectedRequestError(request, response, xssException);
            } catch (SessionSpoofingException spoofingException) {
                return handleUnexpectedRequestError(request, response, spoofingException);
            } catch (MalformedQueryStringException malformedQueryException) {
                // Nothing is logged. The user is simply sent to the homepage, but getRedirect
                // re-checks XSS parameters and can still throw.
                return redirectToHomepage(request, response);
            } catch (UncheckedException ex) {
                // Passed on unchanged so that processRequest hands it to handleGenericError.
                throw ex;
            }
        }
    }

    private static ResultView redirectToHomepage(
            final IHttpRequestWrapper request,
            final ResponseWrapper2 response) {
        return getRedirect(JspUtilLandingPage.getHomepage(), request, response);
    }

    private static ResultView handleSessionFailure(
            final IHttpRequestWrapper request,
            final SessionException sessionException) {
        // Project-context requests get the error-session page. Other requests let the expiry
        // controller decide from the request and the exception.
        if (HttpRequestUtil.hasProjectContext(request)) {
            return getExpiryController().handleRedirectToErrorSessionJsp();
        }
        return getExpiryController().handleSessionException(request, sessionException);
    }

    private static ResultView handleUnexpectedRequestError(
            final IHttpRequestWrapper request,
            final ResponseWrapper2 response,
            final XssRejectedParamException exception) {
        // Logs the request together with its headers before deciding between rethrowing and
        // redirecting.
        ThrowableUtil.wrap("Unexpected request: " + FileUtil.NEW_LINE + new RequestDiagnostics(request).describeWithHeaders(), exception).log();

        // Only project-context or admin requests are redirected. Other requests rethrow, so
        // processRequest turns them into a generic error response. For this XSS overload,
        // getRedirect's own XSS check can throw again for the same request.
        if (!HttpRequestUtil.hasProjectContext(request) && !GuiDetector.isSynadminRequest(request)) {
            throw exception;
        }
        return getRedirect(EJsp.ERROR_SESSION, request, response);
    }

    private static ResultView handleUnexpectedRequestError(
            final IHttpRequestWrapper request,
            final ResponseWrapper2 response,
            final SessionSpoofingException exception) {
        // Same handling as the XSS overload, but for a request that raised
        // SessionSpoofingException.
        ThrowableUtil.wrap("Unexpected request: " + FileUtil.NEW_LINE + new RequestDiagnostics(request).describeWithHeaders(), exception).log();

        if (!HttpRequestUtil.hasProjectContext(request) && !GuiDetector.isSynadminRequest(request)) {
            throw exception;
        }
        return getRedirect(EJsp.ERROR_SESSION, request, response);
    }

    private static ExpiryController getExpiryController() {
        // Looked up on every call rather than cached, so the bean comes from whatever application
        // context the provider returns at that moment.
        final IApplicationContextProvider applicationContextProvider =
                InjectorHolder.getInjector().getInstance(IApplicationContextProvider.class);

        return applicationContextProvider.getApplicationContext().getBean(ExpiryController.class);
    }

    /**
     * @throws XssRejectedParamException if the request has any unsafe XSS parameter
     */

    public static RedirectView getRedirect(final EJsp jsp, final IHttpRequestWrapper request, ResponseWrapper2 response) {
        // Validation happens before any URL is built, so no redirect is produced for a request
        // carrying an unsafe parameter.
        request.throwExceptionIfAnyUnsafeXssParameterIsPresent();
        String jspUrl = buildJspUrl(request, jsp);
        return buildRedirect(jsp, response, jspUrl);
    }

    private static String buildJspUrl(
            final IHttpRequestWrapper request,
            final EJsp jsp) {
        final String jspUrl;
        // With a secure URL configured, the LoginUrlInfo string becomes a prefix. Otherwise the
        // empty result makes buildRedirect choose a server redirect.
        if (ApplicationServices.hasSecureUrl()) {
            jspUrl = new LoginUrlInfo(request, jsp).toString();
        } else {
            jspUrl = "";
        }
        return jspUrl;
    }

    private static RedirectView buildRedirect(
            final EJsp jsp,
            final ResponseWrapper2 response,
            final String jspUrl) {
        // For a JSP other than ERROR_SESSION, with a secure URL and a current session, the result
        // is path;jsessionid=scopeId?synergis_session=keyId, optionally followed by
        // &external-call-params. Without a secure URL the jsessionid part is left out.
        final StringBuilder redirectBuilder = new StringBuilder(jsp.getPath());

        final WebSession webSession = SubsessionManager.getCurrent();
        // The error-session page gets no session identifiers in its URL.
        if (EJsp.ERROR_SESSION != jsp) {
            if (StringUtils.isNotBlank(jspUrl) && null != webSession) {
                redirectBuilder.append(";").append("jsessionid").append("=")
                        .append(webSession.getScope().getIdentifier());
            }

            redirectBuilder.append("?");
            if (null != webSession) {
                redirectBuilder.append(PARAM.synergis_session).append("=").append(SubsessionManager.getCurrent().getKey().getIdentifier());
            }
        }

        if (webSession != null) {
            // The target JSP is unregistered from the session before the redirect is returned.
            webSession.unregisterJsp(jsp);
            // Stored external-call parameters are carried over only when the subsession holds the
            // EXT_CALL attribute. An empty Optional or a blank string appends nothing.
            if (SubsessionManager.hasAttribute(SessionAttribute.ID.EXT_CALL)) {
                try {
                    Optional<CallParameters> callParameters = CONNECTIVITY_SERVICE.getCurrent();
                    String params = callParameters.map(CallParameters::toUrl).orElseGet(() -> "");
                    if (StringUtils.isNotBlank(params)) {
                        redirectBuilder.append("&").append(params);
                    }
                } catch (Exception e) {
                    // A failure here is logged with the FAILOVER code and the redirect still goes
                    // ahead without those parameters.
                    ThrowableUtil.wrapWithCode("Can not reuse the external call parameters by redirecting to " + jsp.toString(), e, LOG_ERROR_CODE.FAILOVER).log();
                }
            }
        }

        // A null jspUrl, as passed by handleInitError, also counts as blank and gives a server
        // redirect. Otherwise the client is redirected to jspUrl + "/" + the assembled path.
        if (StringUtils.isBlank(jspUrl)) {
            return RedirectViews.serverRedirect(response.encodeRedirectUrl(redirectBuilder.toString()));
        } else {
            return RedirectViews.clientRedirect(response.encodeRedirectUrl(jspUrl + "/" + redirectBuilder.toString()));
        }
    }

    public static void traceRequestAndSession(final IHttpRequestWrapper request) {
        // The session description is only built when trace logging is on, so nothing is spent on
        // it otherwise.
        if (LOGGER.isTraceEnabled()) {
            LOGGER.trace(new RequestDiagnostics(request).describeSession());
        }
    }

    private static ResultView processRequestInternal(
            final IHttpRequestWrapper request,
            final ResponseWrapper2 response,
            final ThreadLog threadLog) {

        // A non-null result means the application failed to initialize, and the redirect to the
        // init-error page replaces the default controller.
        final ResultView initResult = handleInitError(request, response);
        if (null != initResult) {
            return initResult;
        }
        final ResultView result = ControllerFactory.createDefaultController().processRequest(request, response);
        // Marked only when the controller returns normally. On an exception the ThreadLog closes
        // unmarked.
        threadLog.markProcessed();
        return result;
    }

    private static void initializeSession(IHttpRequestWrapper request) {
        try {
            // Login-like requests have their subsession saved; every other request has it unsaved.
            if (isLoginRequest(request)) {
                WebSessionDispatcher.saveSession(request, HttpRequestUtil.resolveSubSession(request));
            } else {
                WebSessionDispatcher.unsaveSession(request, HttpRequestUtil.resolveSubSession(request));
            }
        } catch (SessionException sessionException) {
            // Only SessionException propagates. Any other failure is logged as a warning and the
            // request carries on.
            rethrowSessionException(sessionException);
        } catch (Exception e) {
            ThrowableUtil.logWarn(LOGGER, "Failed to initialize the session", e);
        } finally {
            // Tracing runs whether or not initialization succeeded.
            traceRequestAndSession(request);
        }
    }

    private static void rethrowSessionException(SessionException sessionException) {
        // Rethrows unchanged. No throws clause is needed because SessionException is unchecked.
        throw sessionException;
    }

    private static boolean isLoginRequest(final IHttpRequestWrapper request) {
        // A request counts as a login if any one rule holds: it has a password parameter, or it
        // refers to the mobile mode-check JSP and carries the SYN_URLMAP header, or it has a
        // stateID that is not void, or it is a synservice request. For example, stateID=abc with
        // no password returns true.
        boolean loginRequest = getPasswordParameter(request) != null;

        if (!loginRequest) {
            loginRequest = EJsp.MOBILE_MODECHECK.isReferring(request) && request.getHeaderValue(HttpHeaderName.SYN_URLMAP) != null;
        }
        if (!loginRequest) {
            // The stateID name is matched case-insensitively, and an absent parameter becomes
            // null.
            final HttpParam stateIdParam = request.getParameterCaseInsensitive(PARAM.stateID).orElseGet(() -> null);

            if (stateIdParam != null && !Objects.isVoid(stateIdParam.getValue())) {
                return true;
            }
        }

        // Synservice requests are always treated as logins, whatever the earlier checks found.
        if (GuiDetector.isSynserviceRequest(request)) {
            return true;
        }

        return loginRequest;
    }

    private static HttpParam getPasswordParameter(final IHttpRequestWrapper request) {
        return request.getParameter(PARAM.password);
    }

    private static ResultView handleInitError(final IHttpRequestWrapper request, final ResponseWrapper2 response) {
        final UncheckedException initError = Application.getInstance().getInitError();
        // Returns null, meaning continue, when there is no init error or the request comes from
        // the admin GUI. Admin requests are therefore still served after a failed start.
        if (null != initError && !GuiDetector.isSynadminRequest(request)) {
            // The error report is logged and attached to the current session before redirecting.
            ErrorReportFactory.fromException(initError).logAndAddToCurrentSession();
            request.throwExceptionIfAnyUnsafeXssParameterIsPresent();
            return buildRedirect(EJsp.ERROR_INIT, response, null);
        }
        return null;
    }

    private static ResultView processControllerRequest(
            final IHttpRequestWrapper request,
            final ResponseWrapper2 response,
            final ThreadLog threadLog) throws Exception {
        // The checked exceptions thrown here are why tryProcessRequest declares throws Exception.
        final ResultView result = ControllerFactory.createController(request).processRequest(request, response);
        threadLog.markProcessed();
        return result;
    }

    private static ResultView handleGenericError(
            final IHttpRequestWrapper request,
            final Throwable throwable) {
        final SYN_CS_Client synCsClient = new SYN_CS_Client();
        final RES_Client resClient = new RES_Client();
        final META_Client metaClient = new META_Client();
        SYN_CS_Client requestClient = null;
        try {
            // The query parameter is parsed to recover the client request. If parsing fails, the
            // failure goes to ErrorUtil and requestClient stays null.
            requestClient = RequestParser.parse(request, request.getParameterValue(PARAM.query));
        } catch (Exception ex) {
            ErrorUtil.handleThrowable(ex);
        }

        final String requestDescription;
        final String ENTRY = "Request failed: ";

        // Parsed requests are described by their XML. Otherwise the description uses request
        // diagnostics without headers.
        if (null != requestClient) {
            requestDescription = ENTRY + RequestXml.toXml(requestClient);
        } else {
            requestDescription = ENTRY + new RequestDiagnostics(request).describeWithoutHeaders();
        }

        final UncheckedException uncheckedException = ThrowableUtil.wrap(requestDescription, throwable);
        uncheckedException.log();
        // The log context status is set to the wrapped exception's code.
        LogContext.setValue(LogContextKey.STATUS, uncheckedException.getCode().toString());
        // The error is mapped to a DOM element and carried in the META of a single RES entry.
        metaClient.setAny((Element) ErrorMappers.ofElements().map(uncheckedException));
        resClient.setMETA(metaClient);
        // requestClient is null here when parsing failed.
        resClient.setId_Res(RequestIdResolver.getRequestId(requestClient));
        synCsClient.getRES().add(resClient);
        // The session is expired, if the throwable is fatal, before the error view is created.
        ExpiryController.expireImmediatelyCurrentSessionIfHavingFatalException(request, throwable);
        return ViewFactory.createMultipartView(requestClient, synCsClient, request);
    }
}
