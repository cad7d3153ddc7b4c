/*
 * Base for these servlet filters: it wraps HTTP requests and responses, hands them to the subclass
 * doFilter, and logs any exception with request diagnostics before rethrowing it. It also keeps
 * one TimedAction per thread to time filter processing and collect messages. The timer is active
 * only when debug logging is on for the controller log. Subclasses call startChrono and stopChrono
 * around their work, and logChrono adds messages in between. Connections closed by the client are
 * logged under their own error code rather than through the generic path.
 */
package com.tormerel.core.controller.filter;

import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.HttpRequestWrapper;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.RequestDiagnostics;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.http.servlet.ServletResponseWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AFilter implements Filter {

    /**
     * Holds one timer per request thread. createChrono replaces it, and destroy removes it only
     * for the thread that runs destroy.
     */
    private static ThreadLocal<TimedAction> chronoHolder = new ThreadLocal<>();
    /**
     * Matched against the exception's simple class name, so any IOException subclass with this
     * name counts, whatever its package.
     */
    private static final String CLIENT_ABORT_EXCEPTION = "ClientAbortException";

    /**
     * Receives the wrapped request and response. The base class never calls filterChain itself, so
     * the chain continues only if the implementation does.
     */
    abstract void doFilter(IHttpRequestWrapper request, ResponseWrapper2 response, FilterChain filterChain)
            throws IOException, ServletException;

    @Override
    public final void doFilter(final ServletRequest req, final ServletResponse res, final FilterChain filterChain)
            throws IOException, ServletException {
        if (req instanceof HttpServletRequest) {
            // Declared outside the try so the catch blocks can tell whether wrapping failed (still
            // null) and then log without request diagnostics.
            IHttpRequestWrapper request = null;
            try {
                request = HttpRequestWrapper.fromRequest((HttpServletRequest) req);
                final ResponseWrapper2 response = ServletResponseWrapper.create((HttpServletResponse) res);
                doFilter(request, response, filterChain);
            } catch (final RuntimeException x) {
                logException(x, request);
                throw x;
            } catch (final IOException x) {
                // A client abort is logged with the FAILOVER code and the request description. If
                // wrapping failed, the generic logging path is used instead.
                if (request != null && CLIENT_ABORT_EXCEPTION.equals(x.getClass().getSimpleName())) {
                    ThrowableUtil.wrapWithCode("Connection closed by the client - "
                            + new RequestDiagnostics(request).describeWithHeaders(), x, LOG_ERROR_CODE.FAILOVER).log();
                } else {
                    logException(x, request);
                }
                throw x;
            } catch (final ServletException x) {
                logException(x, request);
                throw x;
            }
        }
    }

    private static void logException(final Exception x, final IHttpRequestWrapper request) {
        Exception exceptionToNotify;
        if (request != null) {
            // The wrapper carries the request description with headers and is the one logged. The
            // caller still rethrows the original exception.
            final UncheckedException wrapped = ThrowableUtil.wrap(new RequestDiagnostics(request).describeWithHeaders(), x);
            wrapped.log();
            exceptionToNotify = wrapped;
        } else {
            exceptionToNotify = x;
        }
        // logChrono records the message only when debug timing is on.
        logChrono(exceptionToNotify.toString());
    }

    /**
     * Start chrono only when the logging level is set to DEBUG.
     */
    protected static void startChrono() {
        if (isChronoEnabled()) {
            // Don't bother with the whole TimedAction object if not needed.
            createChrono("filter processing");
        }
    }

    /**
     * Stop chrono only when the logging level is set to DEBUG.
     */
    protected static void stopChrono() {
        if (isChronoEnabled()) {
            // If startChrono was not called on this thread, getChrono creates a supplementary
            // timer here, so flush always has a timer to write.
            getChrono().flush(Logs.CONTROLLER);
        }
    }

    /**
     * Log only when the logging level is set to DEBUG.
     */
    public static void logChrono(final String message) {
        if (isChronoEnabled()) {
            getChrono().addMessage(message);
        }
    }

    /**
     * Chrono is only enabled when the logging level is set to DEBUG.
     *
     * @return whether the chrono is enabled - this should normally correspond to the DEBUG logging level
     */
    public static boolean isChronoEnabled() {
        return Logs.CONTROLLER.isDebugEnabled();
    }

    /**
     * Gets the chrono instance.
     */
    public static TimedAction getChrono() {
        // Creates and stores a fallback timer when the thread has none, so callers never get null.
        // This happens even when debug logging is off.
        TimedAction timedAction = chronoHolder.get();
        if (timedAction == null) {
            timedAction = createChrono("filter processing (supplement)");
        }
        return timedAction;
    }

    /**
     * Always overwrites the thread's current timer, so after a second startChrono the earlier
     * timer can no longer be reached through the holder.
     */
    private static TimedAction createChrono(final String description) {
        final TimedAction timedAction = new TimedAction(description, Logs.CONTROLLER);
        chronoHolder.set(timedAction);
        return timedAction;
    }

    @Override
    public void destroy() {
        if (chronoHolder != null) {
            chronoHolder.remove();
        }
    }

    protected String getRequestUrl(final IHttpRequestWrapper request) {
        // Rebuilds the full URL. For a query "a=1" the result ends in "?a=1"; without a query
        // nothing is appended.
        final StringBuilder requestURL = new StringBuilder(request.getServletRequest().getRequestURL());
        if (request.getServletRequest().getQueryString() != null) {
            requestURL.append("?").append(request.getServletRequest().getQueryString());
        }
        return requestURL.toString();
    }

}
