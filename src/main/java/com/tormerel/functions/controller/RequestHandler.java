package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;

/**
 * Handles a client request of a given type, filling in the response.
 *
 * @param <T> the kind of request
 */
public interface RequestHandler<T extends Request> {

    /**
     * @param request request to handle.
     * @param response outgoing response to be updated.
     */
    void handle(T request, RES_Client response);
}
