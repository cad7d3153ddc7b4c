/*
 * Turns session failures into responses. The result is either a plain server redirect to the
 * error-session page, or a multipart response whose single RES entry carries the mapped error in
 * META and a SESSION_RESTORE block with the error-page and restart URLs. The static builders are
 * public and also used by CommonController's fatal-exception check. Ending a session here means
 * calling touch on the current subsession, and only when one exists.
 */
package com.tormerel.core.controller;

import com.tormerel.comm.beans.wocomm_cs.META_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.SESSION_RESTORE_Client;
import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.core.client.gui.GuiDetector;
import com.tormerel.core.connectivity.errors.ErrorMappers;
import com.tormerel.core.connectivity.request.RequestParser;
import com.tormerel.core.connectivity.request.RequestXml;
import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.controller.jsp.JspUtil;
import com.tormerel.core.modelandview.ResultView;
import com.tormerel.core.modelandview.ViewFactory;
import com.tormerel.core.modelandview.redirect.RedirectViews;
import com.tormerel.core.sessionmanagement.SessionException;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.RequestDiagnostics;

import org.springframework.stereotype.Controller;
import org.w3c.dom.Element;

/**
 * Invalidates sessions.
 */
@Controller
public class ExpiryController {

    public ResultView handleRedirectToErrorSessionJsp() {
        return RedirectViews.serverRedirect(EJsp.ERROR_SESSION.getPath());
    }


    /**
     * Parses the request XML from the query parameter, tolerating parse failures, to describe the
     * failure and reuse the request id. The restore block and the result are built before the
     * session is touched, and the view is then created from the request client, which may be null.
     */
    public ResultView handleSessionException(
            final IHttpRequestWrapper request,
            final SessionException sessionException) {
        SYN_CS_Client requestClient = null;
        try {
            requestClient = RequestParser.parse(request, request.getParameterValue(PARAM.query));
        } catch (Exception ex) {
            ErrorUtil.handleThrowable(ex);
        }

        final String requestDescription;
        final String ENTRY = "Request failed: ";
        if (null != requestClient) {
            requestDescription = ENTRY + RequestXml.toXml(requestClient);
        } else {
            requestDescription = ENTRY + new RequestDiagnostics(request).describeWithoutHeaders();
        }

        UncheckedException uncheckedException = ThrowableUtil.wrap(requestDescription, sessionException);
        uncheckedException.log();
        LogContext.setValue(LogContextKey.STATUS, uncheckedException.getCode().toString());
        final SESSION_RESTORE_Client sessionRestoreClient = createSessionRestoreClient(request);
        final SYN_CS_Client resultClient = createExpirySynCsClient(uncheckedException, sessionRestoreClient, requestClient);
        expireCurrentSession();
        return ViewFactory.createMultipartView(requestClient, resultClient, request);
    }

    /**
     * Puts META, the session restore block and the request id into one RES entry wrapped in a new
     * SYN_CS_Client. requestClient may be null here when parsing failed.
     */
    public static SYN_CS_Client createExpirySynCsClient(
            final UncheckedException uncheckedException,
            final SESSION_RESTORE_Client sessionRestoreClient,
            final SYN_CS_Client requestClient) {
        RES_Client resClient = createResClientWithMetaAndSessionRestore(createMetaClient(uncheckedException), sessionRestoreClient);
        resClient.setId_Res(RequestIdResolver.getRequestId(requestClient));
        final SYN_CS_Client resultClient = createSynCsClient(resClient);
        return resultClient;
    }

    /**
     * The cast requires the element mapper to return a DOM Element for this exception.
     */
    public static META_Client createMetaClient(final UncheckedException uncheckedException) {
        META_Client metaClient = new META_Client();
        metaClient.setAny((Element) ErrorMappers.ofElements().map(uncheckedException));
        return metaClient;
    }

    public static RES_Client createResClientWithMetaAndSessionRestore(
            final META_Client metaClient,
            final SESSION_RESTORE_Client sessionRestoreClient) {
        final RES_Client resClient = new RES_Client();
        resClient.setMETA(metaClient);
        resClient.setSESSION_RESTORE(sessionRestoreClient);
        return resClient;
    }

    public static SYN_CS_Client createSynCsClient(final RES_Client resClient) {
        final SYN_CS_Client synCsClient = new SYN_CS_Client();
        synCsClient.getRES().add(resClient);
        return synCsClient;
    }

    /**
     * Does nothing when there is no current subsession; otherwise it calls touch on that
     * subsession.
     */
    private static void expireCurrentSession() {
        if (SubsessionManager.getCurrent() != null) {
            SubsessionManager.getCurrent().touch();
        }

    }

    /**
     * Only fatal UncheckedExceptions trigger it, and synadmin requests are exempt. Any other
     * throwable leaves the session alone.
     */
    public static void expireImmediatelyCurrentSessionIfHavingFatalException(
            final IHttpRequestWrapper request,
            final Throwable throwable) {
        if (throwable instanceof UncheckedException && ((UncheckedException) throwable).isFatal()) {
            if (GuiDetector.isSynadminRequest(request)) {
                return;
            }
            expireCurrentSession();
        }

    }

    public static SESSION_RESTORE_Client createSessionRestoreClient(final IHttpRequestWrapper request) {
        final SESSION_RESTORE_Client sessionRestoreClient = new SESSION_RESTORE_Client();
        sessionRestoreClient.setErrorpage_Url(getErrorPageUrl(request));
        sessionRestoreClient.setRestore_Url(getRestoreUrl(request));
        return sessionRestoreClient;
    }

    private static String getRestoreUrl(final IHttpRequestWrapper request) {

        // The restore URL is the start URL computed from the servlet request, with a null second
        // argument.
        final StringBuilder startUrl = new StringBuilder(JspUtil.getStartURL(request.getServletRequest(), null));
        return startUrl.toString();
    }

    /**
     * Example: base URL B gives B/<error-session path>?<project parameter>= with the project value
     * left empty.
     */
    private static String getErrorPageUrl(final IHttpRequestWrapper request) {
        final StringBuilder url = new StringBuilder(request.getBaseUrl()).append("/").append(EJsp.ERROR_SESSION.getPath()).append("?");
        url.append(PARAM.project).append("=");
        return url.toString();
    }
}
