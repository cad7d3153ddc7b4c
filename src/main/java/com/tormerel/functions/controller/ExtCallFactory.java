package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.GET_EXTCALL_RESULTS_Client;

/**
 * The handler of external call result requests of a client type (see the controller factory).
 */
public interface ExtCallFactory {

    /**
     * @return the request handler that processes the external call result requests
     */
    AbstractRequestHandler<GET_EXTCALL_RESULTS_Client> get();
}
