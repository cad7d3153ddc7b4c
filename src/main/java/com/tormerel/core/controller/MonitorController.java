/*
 * Serves monitoring requests by writing a plain-text result straight to the servlet response and
 * returning null, so no view is rendered. A batch action is read from the request; if one is found
 * it is executed and its text written, otherwise the response stays empty. Any exception is logged
 * and not propagated. Once the session has been resolved, the servlet session wrapper is released
 * whether or not the action succeeds.
 */
package com.tormerel.core.controller;

import com.tormerel.core.batch.BatchAction;
import com.tormerel.core.batch.BatchActionFactory;
import com.tormerel.core.modelandview.ResultView;
import com.tormerel.core.thread.ThreadLog;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.HttpRequestUtil;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.logging.Logs;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Optional;

import org.springframework.stereotype.Controller;

/**
 * Controller that writes the result of a monitoring action as plain text to the response.
 */
@Controller
public class MonitorController extends BaseRequestController {

    private static final String CONTENT_TYPE_PLAIN_TEXT = "text/plain";

    @SuppressWarnings("PMD.AvoidCatchingThrowable")
    @Override
    public ResultView processRequest(IHttpRequestWrapper request, ResponseWrapper2 response) {
        // markProcessed is reached only when writing succeeded; failures close the ThreadLog
        // unmarked.
        try (final ThreadLog threadLog = new ThreadLog(request.toString())) {
            writeMonitorStatus(request, response);
            threadLog.markProcessed();
        } catch (Exception ex) {
            Logs.CONTROLLER.error(ex);
        }

        return null;
    }

    private static void writeMonitorStatus(final IHttpRequestWrapper request, final ResponseWrapper2 response) throws IOException {
        HttpRequestUtil.resolveWebSessionWithHeader(request, response);

        try {

            Optional<BatchAction> optionalBatchAction = BatchActionFactory.fromRequest(request);

            if (optionalBatchAction.isPresent()) {

                final String jsonResult = execute(optionalBatchAction.get());
                response.getServletResponse().setContentType(CONTENT_TYPE_PLAIN_TEXT);

                // The writer is closed right after the single write, which ends the response body.
                try (PrintWriter printWriter = response.getServletResponse().getWriter()) {
                    printWriter.write(jsonResult);
                }

            }
        } finally {
            request.getOrCreateServletSessionWrapper().release();
        }

    }

    @SuppressWarnings("PMD.UnusedPrivateMethod")
    protected static String execute(final BatchAction batchAction) {
        final String status;
        switch (batchAction.getAction()) {
            case GET_PROJECT_STATUS:
            case GET_SERVICE_STATUS:
            case VALIDATE_SESSION:
                status = batchAction.getResult().asText();
                break;
            default:
                throw UncheckedException.ns(batchAction.getAction().toString());
        }
        return status;
    }

}
