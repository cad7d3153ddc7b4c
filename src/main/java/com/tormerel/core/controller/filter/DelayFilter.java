/*
 * Holds each request for a fixed number of milliseconds taken from the delay_millis init
 * parameter, then passes it down the chain. A missing or empty parameter leaves the delay at -1,
 * which disables it. A value that is not numeric or cannot be parsed logs a configuration warning
 * and also leaves the delay disabled.
 */
package com.tormerel.core.controller.filter;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.commons.lang3.StringUtils;

/**
 * Delays requests.
 * The delay in milliseconds should be configured via the init-param <code>delay_millis</code> in the configuration of the Web-Application.
*/
public class DelayFilter implements Filter {

    /**
     * Sleeping happens only for values above zero, so both -1 and a configured 0 mean no delay.
     */
    private long delayMillis = -1;

    @Override
    public synchronized void init(final FilterConfig filterConfig) throws ServletException {
        final String delayMillisProperty = filterConfig.getInitParameter("delay_millis");
        if (StringUtils.isNotEmpty(delayMillisProperty)) {
            // isNumeric accepts digits only, so "-5" and "1.5" go to the warning below. A digit
            // string too long for a long passes here but makes parseLong throw, which the catch
            // logs.
            if (StringUtils.isNumeric(delayMillisProperty)) {
                try {
                    delayMillis = Long.parseLong(delayMillisProperty);
                } catch (final Exception ex) {
                    ThrowableUtil.logWarn(
                        Logs.CONFIG,
                        "the configured delay for DelayFilter is not "
                            + "parseable to a number (" + delayMillisProperty
                            + "), please configure a valid fixed millisecond value",
                        null);
                }
            } else {
                ThrowableUtil.logWarn(
                    Logs.CONFIG,
                    "the configured delay for DelayFilter is not "
                        + "all numeric (" + delayMillisProperty
                        + "), please configure a fixed millisecond value",
                    null);
            }
        }
    }

    @Override
    public void doFilter(final ServletRequest req, final ServletResponse res, final FilterChain chain)
            throws IOException, ServletException {
        if (delayMillis > 0) {
            try {
                // If interrupted, the interrupt flag is set again and the request goes on without
                // finishing the wait.
                Thread.sleep(delayMillis);
            } catch (@SuppressWarnings("unused") final InterruptedException x) {
                Thread.currentThread().interrupt();
            }
        }
        chain.doFilter(req, res);
    }

    @Override
    public void destroy() {
        // nothing to clean up
    }
}
