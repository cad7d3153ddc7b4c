/*
 * Runs a request inside the web session for a session key, then fills the request log context.
 * Saving goes through the dispatcher's existing-session path, unsaving through its new-session
 * path. Session failures are logged at info and rethrown; other unchecked and checked exceptions
 * are only logged, and the caller continues.
 */
package com.tormerel.core.controller;

import com.tormerel.comm.beans.wocomm_cs.SYN_CS_Client;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.sessionmanagement.SessionException;
import com.tormerel.core.sessionmanagement.SessionKey;
import com.tormerel.core.sessionmanagement.request.RequestLogContext;
import com.tormerel.core.sessionmanagement.request.SessionRequestDispatcher;
import com.tormerel.core.sessionmanagement.subsession.SessionFactory;
import com.tormerel.core.sessionmanagement.websession.WebsessionRegistry;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.logging.Logs;

/**
 * Web session execution helper.
 * Runs requests in web sessions. Uses global WebsessionRegistry service.
 */
public final class WebSessionDispatcher {

    private static final WebsessionRegistry webSessionService = InjectorHolder.getInjector().getInstance(WebsessionRegistry.class);

    private WebSessionDispatcher() {
    }

    public static SessionKey sessionFromClient(SYN_CS_Client client) {
        // Passes the client's session id through unchanged; ControllerFactory checks it for null
        // before calling.
        return SessionFactory.createSessionWithId(client.getSession_Id());
    }

    public static void saveSession(IHttpRequestWrapper request, SessionKey key) {
        dispatch(request, key, true);
    }

    public static void unsaveSession(IHttpRequestWrapper request, SessionKey key) {
        dispatch(request, key, false);
    }

    private static void dispatch(IHttpRequestWrapper request, SessionKey key, boolean save) {
        try {
            try {
                if (save) {
                    getSessionManager().executeInSession(request, key);
                }
                else {
                    getSessionManager().executeInNewSession(request, key);
                }
            }
            finally {
                // Placed in a finally so the log context is filled whether or not session
                // execution throws, before any catch logs the failure.
                RequestLogContext.populateRequestContext(request);
            }
        }
        catch (SessionException e) {
            // SessionException is caught before UncheckedException, which it must extend since
            // logUnchecked accepts it; of all the caught exceptions, only this kind reaches the
            // caller.
            logAndRethrow(e);
        }
        catch (UncheckedException e) {
            // Swallowed after an info-level message, so the request goes on after the failed
            // dispatch.
            handleUnchecked(e);
        }
        catch (Exception e) {
            handleException(e);
        }
    }

    private static SessionRequestDispatcher getSessionManager() {
        return webSessionService.getDispatcher();
    }
    
    private static void logAndRethrow(SessionException e) {
        logUnchecked(e);
        throw e;
    }
    
    private static void handleUnchecked(UncheckedException e) {
        logUnchecked(e);
    }
    
    private static void handleException(Exception e) {
        logException(e);
    }

    
    private static void logUnchecked(UncheckedException e) {
        if (Logs.CONTROLLER.isInfoEnabled()) {
            Logs.CONTROLLER.info(e.getMessage());
        }
    }
    
    private static void logException(Exception e) {
        // Logged at error level with the message only, without the stack trace.
        Logs.CONTROLLER.error(e.getMessage());
    }
}
