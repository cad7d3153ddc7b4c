/*
 * Servlet filter that runs each non-excluded request through several steps before passing it down
 * the chain: session resolution, rejection of unsafe XSS parameters, page-specific handling and,
 * for admin GUI requests, an admin-session check. Requests whose servlet path fully matches the
 * optional exclude pattern from init skip all of this. Failures are logged and turned into a
 * status code instead of being rethrown: 403 or 400 for the matching error codes, 500 for
 * everything else. Diagnostics and request tracing run in a finally block, so they happen whether
 * the request succeeded or not.
 */
package com.tormerel.core.controller.filter;

import com.tormerel.core.client.gui.GuiDetector;
import com.tormerel.core.controller.BaseRequestController;
import com.tormerel.core.controller.jsp.EJsp;
import com.tormerel.core.thread.ThreadLog;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.http.servlet.HttpRequestUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.RequestDiagnostics;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.logging.Logs;

import java.io.IOException;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;

public class JspFilter extends AFilter {

    /**
     * Null when no pattern is configured or when it failed to compile, which disables exclusion.
     */
    private Pattern excludePattern;

    @Override
    public void doFilter(IHttpRequestWrapper wrapper, ResponseWrapper2 response, FilterChain chain)
            throws IOException, ServletException {
        // Excluded requests bypass the session, XSS and admin checks, the logging and the error
        // mapping entirely.
        if (isExcluded(wrapper)) {
            chain.doFilter(wrapper.getServletRequest(), response.getServletResponse());
            return;
        }

        try (ThreadLog threadLog = new ThreadLog(wrapper.toString())) {

            try {
                HttpRequestUtil.resolveWebSessionWithHeader(wrapper, response);

                // Any step that throws here aborts before the chain runs, so the page itself never
                // executes for a rejected request.
                wrapper.throwExceptionIfAnyUnsafeXssParameterIsPresent();

                final EJsp jsp = EJsp.fromRequest(wrapper);
                jsp.handleRequest(wrapper, response);

                if (requiresAdminSession(wrapper)) {
                    wrapper.checkForValidSynAdminSessionOrThrowException();
                }

                chain.doFilter(wrapper.getServletRequest(), response.getServletResponse());
                // Reached only if the chain returns normally.
                threadLog.markProcessed();

            } finally {
                // Runs on success and failure alike, before the outer catch blocks set the status.
                if (Logs.CLIENT.isDebugEnabled()) {
                    Logs.CLIENT.debug("comm_cli2app" + FileUtil.NEW_LINE
                            + "---------------------------------------------------------------------" + FileUtil.NEW_LINE
                            + new RequestDiagnostics(wrapper).describeWithoutHeaders());
                }
                BaseRequestController.traceRequestAndSession(wrapper);
            }
        } catch (UncheckedException e) {

            // The status is set after logging; the exception is not rethrown, so the filter
            // returns normally.
            logFailure(wrapper, e);
            if (e.getCode() == LOG_ERROR_CODE.REQUEST_FORBIDDEN) {
            	response.getServletResponse().setStatus(HttpServletResponse.SC_FORBIDDEN);
            } else if (e.getCode() == LOG_ERROR_CODE.INVALID_HTTP_PARAMETER) {
            	response.getServletResponse().setStatus(HttpServletResponse.SC_BAD_REQUEST);
            } else {
            	response.getServletResponse().setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            }

        } catch (Exception e) {
            // Covers the IOException and ServletException from the chain and anything raised while
            // closing the ThreadLog.
            logFailure(wrapper, e);
            response.getServletResponse().setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
    }

    private static void logFailure(IHttpRequestWrapper wrapper, Exception e) {
        ThrowableUtil.wrap("Request failed: " + new RequestDiagnostics(wrapper).describeWithoutHeaders(), e).log();
    }

    private static boolean requiresAdminSession(IHttpRequestWrapper wrapper) {
        return GuiDetector.isSynadminRequest(wrapper);
    }

    @Override
    public void init(FilterConfig config) {
        final String excludePatternString = config.getInitParameter("excludePattern");
        // A blank or missing parameter leaves exclusion off.
        if (StringUtils.isBlank(excludePatternString)) {
            return;
        }
        try {
            this.excludePattern = Pattern.compile(excludePatternString);
        } catch (PatternSyntaxException e) {

            Logs.CONFIG.fatal("Exclude pattern configured in web.xml, for the JspFilter class not recognized: "
                    + e.toString());

            // excludePattern stays null when compilation fails, so no request is excluded.
            ErrorUtil.handleThrowable(e);
        }

        if (Logs.CONFIG.isDebugEnabled()) {
            Logs.CONFIG.debug("The JSP pages which matched the exclude pattern '" + excludePatternString
                    + "' will not be filtered using the JspFilter class");
        }
    }

    private boolean isExcluded(IHttpRequestWrapper wrapper) {

        // matches requires the whole servlet path to match, e.g. "/static/.*" excludes
        // "/static/a.jsp" but not "/app/static/a.jsp".
        return this.excludePattern != null && this.excludePattern.matcher(wrapper.getServletPath()).matches();
    }

}
