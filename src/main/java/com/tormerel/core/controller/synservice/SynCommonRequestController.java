/*
 * Answers syn common requests. The action and query parameters are parsed into a request bean, the
 * agolsearch action is dispatched to PortalSearchHandler, and the outcome is returned wrapped in
 * SYN_COMMON through the common view. Failures are recorded as an error inside the response, and
 * the request stays in the envelope only when there is an error or no result.
 */
package com.tormerel.core.controller.synservice;

import com.tormerel.comm.beans.esri.Type_Error;
import com.tormerel.comm.beans.scom.SYN_COMMON;
import com.tormerel.comm.beans.scom.Type_Request_Syncommon;
import com.tormerel.comm.beans.scom.Type_Response_Syncommon;
import com.tormerel.core.controller.BaseRequestController;
import com.tormerel.core.controller.PARAM;
import com.tormerel.core.modelandview.ModelAndViewHolder;
import com.tormerel.core.modelandview.ViewFactory;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.http.servlet.IHttpRequestWrapper;
import com.tormerel.core.util.http.servlet.ResponseWrapper2;
import com.tormerel.functions.controller.portalsearch.PortalSearchHandler;

import org.apache.commons.lang3.StringUtils;

public class SynCommonRequestController extends BaseRequestController {

    @Override
    public ModelAndViewHolder processRequest(IHttpRequestWrapper request, ResponseWrapper2 response) {
        // Starts as an empty response so an error can be attached even when parsing fails before
        // any handler runs.
        Type_Response_Syncommon res = new Type_Response_Syncommon() {};
        SYN_COMMON common = new SYN_COMMON();

        try {
            Type_Request_Syncommon req = parseRequest(request);
            common.setREQ(req);
            ActionType actionType = ActionType.fromValue(req.getAction());

            // An unknown action yields null from fromValue and throws here; the catch below turns
            // it into a response error.
            if (actionType == null) {
                throw UncheckedException.ns(String.format("'%s' is not a valid action.", req.getAction()));

            } else if (actionType == ActionType.AGOL_SEARCH) {
                // The handler's result replaces the initial response. A null result skips the
                // error check below, so the request stays in the envelope.
                res = PortalSearchHandler.search(req);
            }
        } catch (Exception ex) {
            Type_Error error = new Type_Error();
            error.setMessage(ex.getMessage());
            res.setError(error);

            // The message has already been copied into the response error above; the wrapped
            // exception is additionally marked hideFromClient.
            ThrowableUtil.wrap(ex).hideFromClient();
        }

        // remove the request from the result if there was no error
        common.setRES(res);
        // Example: a successful search drops REQ. A thrown exception or a null result keeps it, so
        // the response shows which request was involved.
        if (res != null && res.getError() == null) {
            common.setREQ(null);
        }
        return ViewFactory.createCommonView(common);
    }

    /**
     * A blank or missing action throws IllegalArgumentException, which processRequest reports as
     * "no action found!". The action is read case-insensitively, but the query is not.
     */
    private static Type_Request_Syncommon parseRequest(IHttpRequestWrapper request) {
        String action = request.getParameterValueCaseInsensitive(PARAM.action);
        if (StringUtils.isBlank(action)) {
            throw new IllegalArgumentException("no action found!");
        }

        Type_Request_Syncommon syncommon = new Type_Request_Syncommon();
        syncommon.setAction(action);
        syncommon.setQuery(request.getParameterValue(PARAM.query));

        return syncommon;
    }

    /**
     * The action to use.
     */
    private enum ActionType {
        AGOL_SEARCH("agolsearch");


        private String value;

        ActionType(String value) {
            this.value = value;
        }

        /**
         * @param value the string value
         * @return the corresponding enum, null if not found
         */
        public static ActionType fromValue(String value) {
            // Matches case-insensitively, so "AgolSearch" finds AGOL_SEARCH. A null value matches
            // nothing and returns null.
            for (ActionType e : values()) {
                if (e.value.equalsIgnoreCase(value)) {
                    return e;
                }
            }

            return null;
        }

    }

}
