package com.tormerel.functions.controller;

/**
 * Marks the status tracker of a request that is processed by a controller request handler (see
 * {@link AbstractRequestHandler}), as opposed to other requests of the session.
 */
public interface ControllerStatus {
}
