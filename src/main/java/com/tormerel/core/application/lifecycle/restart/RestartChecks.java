package com.tormerel.core.application.lifecycle.restart;

import com.tormerel.core.application.Application;
import com.tormerel.functions.geoserver.agsrest.operation.exception.AgsRestException;

/**
 * Checks to decide whether a failure is caused by the application shutdown.
 */
public class RestartChecks {

    private RestartChecks() {
    }

    /**
     * Tests whether the current exception triggers the stop of the application
     * 
     * @param thr
     *            the exception to check
     * @return true, if the application is stopping (the
     *         {@link Application#isStopping()} returns true) or
     *         the exception is caused by interruption (see
     *         {@link #isInterruption(AgsRestException)}).
     */
    public static boolean shouldStop(AgsRestException thr) {
        // The stopping flag is checked first; an exception alone counts only when its direct cause
        // is an interruption.
        return Application.getInstance().isStopping() || isInterruption(thr);
    }

    /**
     * Tests whether the exception's cause is {@link InterruptedException} or
     * {@link ThreadDeath}
     * 
     * @param thr
     *            the exception to check
     * @return true, if the exception has one of these types of cause.
     */
    private static boolean isInterruption(AgsRestException thr) {
        // Only the direct cause is checked, not the deeper cause chain.
        return thr.getCause() instanceof InterruptedException || thr.getCause() instanceof ThreadDeath;
    }
}
