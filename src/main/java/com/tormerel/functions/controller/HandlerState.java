package com.tormerel.functions.controller;

/** Enumeration of the request handler status. A handler object can be in one of the following states: */
public enum HandlerState {

    /**
     * The default initial state of the handler object. The handler has not been asked to handle a request yet.
     */
    INITIALIZED,

    /**
     * The handler is currently processing a request.
     */
    PROCESSING,

    /**
     * The handler has finished and processed the request.
     */
    COMPLETE,

    /**
     * The handler was asked to abort processing the request.
     */
    ABORTING,

    /**
     * The processing of the request has been aborted.
     */
    ABORTED,

    /**
     * The request to the handler has failed.
     */
    FAILURE
}
