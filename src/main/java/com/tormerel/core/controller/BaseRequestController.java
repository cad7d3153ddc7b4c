package com.tormerel.core.controller;

import com.tormerel.core.modelandview.ModelAndViewHolder;
import com.tormerel.core.util.http.servlet.HttpRequestWrapper;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.RequestDiagnostics;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.core.util.http.servlet.ServletResponseWrapper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.controller.action.ControllerTrace;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.Controller;

/**
 * Base controller for all requests; all subclasses are a controller in the sense of the MVC pattern.
 * We use the spring mvc model and view stuff.
 */
public abstract class BaseRequestController implements Controller {

    /**
     * Processes a request to create a model and select the appropriate view.
     * @param request The request.
     * @param response The response.
     * @return The model and view.
     * @throws IOException On I/O errors.
     */
    public abstract com.tormerel.core.modelandview.ResultView processRequest(IHttpRequestWrapper request, ResponseWrapper2 response) throws IOException;

    /**
     * Final, so every subclass is timed and logged the same way. A null holder from processRequest
     * returns null without the end log entry.
     */
    @Override
    public final ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) throws Exception {
        long start = System.currentTimeMillis();
        String requestString = summarizeParameters(request);
        // The returned timestamp is the base for the end entry, so the end log shows the time
        // spent in processRequest.
        long ctMs = ControllerTrace.logElapsed(start, "AController beg: " + requestString);
        com.tormerel.core.modelandview.ResultView mav = processRequest(HttpRequestWrapper.fromRequest(request), ServletResponseWrapper.create(response));
        if (mav == null) {
            return null;
        }
        ControllerTrace.logElapsed(ctMs, "AController end: " + requestString);
        return mav.getModelAndView();
    }

    /**
     * Joins all parameters as "key:v1, v2" pairs separated by ", ". For example a=1 and b=2,3
     * gives "a:1, b:2, 3". Values are logged as they are, with no masking.
     */
    private String summarizeParameters(HttpServletRequest request) {
        List<String> paramPairs = new ArrayList<String>();
        request.getParameterMap().forEach((key, value) -> appendParameter(paramPairs, key, value));
        String requestString = StringUtils.join(paramPairs, ", ");
        return requestString;
    }

    private void appendParameter(List<String> paramPairs, String key, String[] values) {
        List<String> stringValues = new ArrayList<String>();
        Arrays.asList(values).forEach((v) -> stringValues.add(v));
        paramPairs.add(key + ":" + StringUtils.join(stringValues, ", "));
    }

    /**
     * The session description is only built when trace logging is on.
     */
    public static void traceRequestAndSession(IHttpRequestWrapper request) {
        if (Logs.CONTROLLER.isTraceEnabled()) {
            Logs.CONTROLLER.trace(new RequestDiagnostics(request).describeSession());
        }
    }
}
