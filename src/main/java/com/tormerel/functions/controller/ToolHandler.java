package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;

/**
 * Handles a client request of a given type and forwards results to the client.
 */
interface ToolHandler<T extends Request> extends RequestHandler<T> {

    /**
     * @param request incoming request
     * @param response outgoing response to be updated.
     */
    void process(T request, RES_Client response);

    /**
     * @param request request to handle.
     * @param response outgoing response to be updated.
     */
    void handle(T request, RES_Client response);

    /**
     * Returns the request handler that backs this tool handler.
     */
    AbstractRequestHandler<T> get();
}
