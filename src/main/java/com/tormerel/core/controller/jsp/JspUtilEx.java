package com.tormerel.core.controller.jsp;

import com.tormerel.core.application.Application;
import com.tormerel.core.application.ApplicationServices;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.connectivity.error.ErrorReport;
import com.tormerel.core.connectivity.error.ErrorReportFactory;
import com.tormerel.core.connectivity.error.ErrorReportSessions;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.http.servlet.HttpRequestUtil;
import com.tormerel.core.util.http.servlet.RequestDiagnostics;
import com.tormerel.core.util.i18n.ELanguage;
import com.tormerel.core.util.i18n.LocaleCode;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.logging.Logs;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Helper methods for JSPs concerning errors and exceptions.
 */
public final class JspUtilEx { 

    private JspUtilEx() {
        // prevent instantiation
    }

    public static UncheckedException ex(String intro, Throwable e) {
        return ThrowableUtil.toUnchecked(intro, e);
    }

    /**
     * Extension to ex(String, Throwable) enriching the String parameter with request information, e.g. sessionscope.
     */
    public static UncheckedException ex(String intro, Throwable e, HttpServletRequest request) {
        return ex(intro + FileUtil.NEW_LINE + new RequestDiagnostics(JspUtil.toWrapper(request)).describeSession(), e);
    }

    /**
     * @return escaped error message from server components (<code>{@link DefaultApplicationConfiguration#getInitError()}</code>,
     *         <code>{@link Application#getInitError()}</code> and <code>{@link ApplicationServices#getInitError()}</code>), empty string
     *         if no error occurs
     */
    public static String getApplicationInitError() {
        UncheckedException exception = DefaultApplicationConfiguration.getInstance().getInitError();
        if (exception == null) {
            exception = Application.getInstance().getInitError();
        }
        if (exception == null) {
            exception = ApplicationServices.getInstance().getInitError();
        }
        return escapeAdminMessage(exception);
    }

    private static String escapeAdminMessage(UncheckedException ue) {
        if (ue == null) {
            return "";
        }
        return StringEscapeUtils.escapeEcmaScript(ue.getAdminMessage());
    }

    /**
     * Loads and returns the error report that was registered in this servlet session.
     *
     * @param request
     *            request parameter, must not be <code>null</code>
     * @return An error report that was registered in this servlet session. If
     *         no error was registered, then this method returns <code>null</code>.
     */
    public static ErrorReport getErrorReport(HttpServletRequest request) {
        return loadLastErrorReport(request);
    }

    /**
     * Returns the error message as string from the active error report.
     *
     * @param request
     *            request parameter, must not be <code>null</code>
     * @return A string containing the error message from the active error report. If no error report
     *         was registered, this function will return <code>null</code>.
     */
    public static String getError(HttpServletRequest request) {
        ErrorReport errorReport = loadLastErrorReport(request);
        if (errorReport == null) {
            return null;
        }
        return errorReport.getMessage();
    }

    private static ErrorReport loadLastErrorReport(HttpServletRequest request) {
        try {
            WebSession subSession = HttpRequestUtil.resolveWebSubSession(JspUtil.toWrapper(request));
            ErrorReport errorReport = ErrorReportSessions.takeFromSession(subSession);
            if (errorReport == null) {
                return null;
            }

            // set language and user role
            setErrorContext(request, errorReport);

            return errorReport;
        } catch (Exception e) {
            UncheckedException ue = JspUtilEx.ex(String.format("FAILED :: to report the last error in the JSP page '%s'", request.getServletPath()), e, request);
            ue.log();
            throw ue;
        }
    }

    /**
     * Creates and returns an error report from a given throwable.
     *
     * @param request
     *            request from the page, must not be <code>null</code>
     * @param e
     *            a throwable, must not be <code>null</code>.
     * @return Returns the created error report.
     */
    public static ErrorReport createError(HttpServletRequest request, Throwable e) {

        try {

            // create an error report
            ErrorReport err = ErrorReportFactory.fromThrowable(e);

            // log the error and add it to the current session
            err.logAndAddToCurrentSession();

            // set language and user role
            setErrorContext(request, err);

            logRequestDetails(request);

            return err;
        } catch (Exception e1) {
            Logs.CLIENT.error(e1);
            throw ThrowableUtil.toUnchecked(e1);
        }
    }

    private static void logRequestDetails(HttpServletRequest request) {
        Logs.CLIENT.error(buildRequestDetails(request));
    }

    private static String buildRequestDetails(HttpServletRequest request) {
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("Printing details of the current request:\n");
            builder.append(new RequestDiagnostics(JspUtil.toWrapper(request)).describeSession());
            return builder.toString();
        } catch (Exception ex) {
            ErrorUtil.handleThrowable(ex);
        }
        return "";
    }

    private static void setErrorContext(HttpServletRequest request, ErrorReport err) {
        if (err == null) {
            return;
        }
        // set language
        err.setContext(!JspUtil.isSynAdminClient(request), LocaleCode.fromLanguage(resolveGuiLanguage(request)));

        if (err.isFatal()) {
            // remove the session
            JspUtil.toWrapper(request).getOrCreateServletSessionWrapper().invalidate();
        }
    }

    /**
     * Resolve language to use as a language in gui display various sources. Priority:
     * <ol>
     * <li>REQUEST GUI_LANGUAGE parameter</li>
     * <li>languages of the request that have a translation (in descending priority order)</li>
     * <li>Default language resolved from system configuration</li>
     * </ol>
     *
     * @param request request
     * @return Language to use
     */
    private static ELanguage resolveGuiLanguage(HttpServletRequest request) {
        ELanguage language = JspUtil.getGuiLanguage(request);
        if (language != null) {
            return language;
        }
        List<ELanguage> preferredLanguages = HttpRequestUtil.getLanguages(JspUtil.toWrapper(request));
        if (preferredLanguages != null) {
            boolean isSynAppClient = !JspUtil.isSynAdminClient(request);
            for (ELanguage preferredLanguage : preferredLanguages) {
                if (LocalizedMessages.hasTranslation(preferredLanguage, isSynAppClient)) {
                    return preferredLanguage;
                }
            }
        }
        return ELanguage.getDefault();
    }

}
