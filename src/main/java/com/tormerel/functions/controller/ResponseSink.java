/*
 * Declares the outbound channel for a request: the final response, status and error messages tied
 * to a request tracker, a progress value, an error mapper fetch and error-code notifications.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.core.connectivity.errors.ErrorMapper;
import com.tormerel.core.util.IErrorCode;
import com.tormerel.functions.controller.tracking.RequestTracker;

import java.util.Optional;

/**
 * Responsible for sending responses to the end user.
 */
interface ResponseSink {

    void sendResponse(RES_Client value);

    void sendStatus(RequestTracker track, String message);

    void sendError(RequestTracker track, String message);

    void setProgress(int p);

    <T> Optional<T> fetch(ErrorMapper<T> devMSG);

    void notifyListener(IErrorCode code);
}
