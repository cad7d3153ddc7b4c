/*
 * Handles a custom call request. It reads a handler id from the request and looks up the matching
 * custom handler through SynCustomExtensions. It copies the request's properties into that
 * handler's request object and returns the handler's response element as a CUSTOM_CALL tagged with
 * the same handler id. Any failure along the way is caught in one place, logged, and turned into a
 * CUSTOM_HANDLER_ERROR user message on the session StatusTracker rather than rethrown. Progress
 * goes to a TimedAction field that handleCustomCall creates and buildCustomContent writes to, and
 * the finally block flushes it.
 */
package com.tormerel.functions.controller.customtool;

import com.tormerel.comm.beans.wocomm_cs.CUSTOM_CALL_Client;
import com.tormerel.comm.beans.wocomm_cs.GET_CUSTOM_CALL_Client;
import com.tormerel.comm.beans.wocomm_cs.PROPERTY_Client;
import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.logging.ELogLevel;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.custom.SynCustomExtensions;
import com.tormerel.custom.SynCustomHandler;
import com.tormerel.custom.SynCustomRequest;
import com.tormerel.custom.SynCustomResponse;
import com.tormerel.functions.controller.AbstractRequestHandler;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Level;
import org.w3c.dom.Element;

public class CustomCallController extends AbstractRequestHandler {
    private static final String ABORT_SUFFIX = ", aborting custom call request";

    /**
     * Replaced at the start of each handleCustomCall call, and buildCustomContent writes to it, so
     * buildCustomContent must only run after handleCustomCall has set it.
     */
    private TimedAction logger;


    public void handleCustomCall(GET_CUSTOM_CALL_Client request, RES_Client response) {
        logger = new TimedAction("custom call processing", Logs.UTIL);

        String handler_Id = request.getHandler_Id();
        try {
            logger.addMessage("HandlerCustomCall, fetching handler_id from request...");
            // The negated isNotBlank rejects null, empty and whitespace-only ids. The exception
            // thrown here is caught below, so the client gets the CUSTOM_HANDLER_ERROR message
            // with that blank id.
            if (!StringUtils.isNotBlank(handler_Id)) {
                String reason = "no handler id specified in request";
                logger.addMessage("HandlerCustomCall, " + reason + ABORT_SUFFIX);

                throw ThrowableUtil.wrap(reason, null);
            }

            logger.addMessage("HandlerCustomCall, got handler_id (" + handler_Id + "), fetching handler with that id...");
            // Exceptions from the lookup, from the handler or from building the content all end in
            // the catch below.
            SynCustomHandler handler = SynCustomExtensions.getInstance().getHandlerById(handler_Id);

            logger.addMessage("HandlerCustomCall, got handler (version: " + handler.getVersion() + "), processing...");
            Element customContent = buildCustomContent(handler, request.getPROPERTIES());

            logger.addMessage("HandlerCustomCall, got customContent, appending to response...");
            CUSTOM_CALL_Client custom_Call = new CUSTOM_CALL_Client();
            custom_Call.setAny(customContent);
            custom_Call.setHandler_Id(handler_Id);
            response.setCUSTOM_CALL(custom_Call);

        } catch (Exception e) {
            String reason = "failed to process custom call";

            logger.addMessage("HandlerCustomCall, " + reason);
            boolean logged = false;
            // The warning goes to the CUSTOM log if it accepts WARN, otherwise to the CLIENT log.
            // If neither accepts WARN, the logged flag stays false and the failure is written to
            // CUSTOM at ERROR instead.
            if (Logs.CUSTOM.isEnabledFor(Level.WARN)) {
                ThrowableUtil.logWarn(Logs.CUSTOM, reason, e);
                logged = true;
            } else if (Logs.CLIENT.isEnabledFor(Level.WARN)) {
                ThrowableUtil.logWarn(Logs.CLIENT, reason, e);
                logged = true;
            }

            if (!logged) {
                ThrowableUtil.logAt(Logs.CUSTOM, reason, e, ELogLevel.ERROR);
            }

            // If the exception carries a user message with at least one argument, that first
            // argument is passed on together with the handler id. For example, arguments
            // ["timeout"] give setUserMessage(CUSTOM_HANDLER_ERROR, "timeout", id). Every other
            // case, including a user message with no arguments, passes only the handler id.
            if (e instanceof UncheckedException) {
                UncheckedException cast = (UncheckedException) e;
                if (cast.getUserMessage() != null && cast.getUserMessage().getArguments().length > 0) {
                    StatusTracker.getInstanceFromSession().setUserMessage(LOG_ERROR_CODE.CUSTOM_HANDLER_ERROR, cast.getUserMessage().getArguments()[0], handler_Id);
                } else {
                    StatusTracker.getInstanceFromSession().setUserMessage(LOG_ERROR_CODE.CUSTOM_HANDLER_ERROR, handler_Id);
                }

            } else {
                StatusTracker.getInstanceFromSession().setUserMessage(LOG_ERROR_CODE.CUSTOM_HANDLER_ERROR, handler_Id);
            }

        } finally {
            // Runs on success and on failure, so the collected messages always reach the CUSTOM
            // log.
            logger.flush(Logs.CUSTOM);
        }
    }

    /**
     * The type parameters tie the request object the handler creates to the one its getResponse
     * accepts. Properties are added in list order, and each name and value is also written into
     * the log message.
     */
    private <Q extends SynCustomRequest, R extends SynCustomResponse> Element buildCustomContent(SynCustomHandler<Q, R> handler, List<PROPERTY_Client> params) {
        logger.addMessage("HandlerCustomCall, getting request instance from handler...");
        Q request = handler.getRequest();

        logger.addMessage("HandlerCustomCall, got request instance, setting properties in request...");
        for (PROPERTY_Client p : params) {
            logger.addMessage("HandlerCustomCall, setting property in request (name: " + p.getName() + ", value: " + p.getValue() + ")...");
            request.addProperty(p.getName(), p.getValue());
        }

        logger.addMessage("HandlerCustomCall, request complete, fetching response from handler...");
        SynCustomResponse  response = handler.getResponse(request);

        logger.addMessage("HandlerCustomCall, got response, getting response node...");
        return response.getResponse();
    }

    @Override
    public void process(Request request, RES_Client response) {
        // The cast runs outside handleCustomCall's try block, so a request of another type fails
        // with a ClassCastException instead of producing a user message.
        this.handleCustomCall((GET_CUSTOM_CALL_Client)request, response);
    }
}
