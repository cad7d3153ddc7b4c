/*
 * Pairs one request with the handler that will process it, and routes every sink call to that
 * handler. Sending a response runs the handler's handle on the stored request. Status and error
 * calls register or unregister the handler with a tracker under an id. Error lookups and error
 * clearing act on the handler's own tracked state. The handler must not be null, but the request
 * may be.
 */
package com.tormerel.functions.controller;

import com.tormerel.comm.beans.wocomm_cs.RES_Client;
import com.tormerel.comm.beans.wocomm_cs.Request;
import com.tormerel.core.connectivity.errors.ErrorMapper;
import com.tormerel.core.util.IErrorCode;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.functions.controller.tracking.RequestTracker;

import java.util.Objects;
import java.util.Optional;

class BoundRequest<R extends Request, H extends AbstractRequestHandler<? super R>> implements ResponseSink {

    private final R request;
    private final H handler;

    protected BoundRequest(R request, H handler) {
        this.request = request;
        // The handler is checked here because every method dereferences it; the request is left
        // unchecked, which is why setProgress guards it.
        this.handler = Objects.requireNonNull(handler, "Handler must not be null");
    }

    /** {@inheritDoc} */
    @Override
    public void sendResponse(RES_Client response) {
        handler.handle(request, response);
    }

    /** {@inheritDoc} */
    @Override
    public void sendStatus(RequestTracker tracker, String id) {
        tracker.register(id, handler);
    }

    /** {@inheritDoc} */
    @Override
    public void sendError(RequestTracker tracker, String id) {
        // Unregistration goes by id and by the handler's runtime class, not by the handler
        // instance that was registered.
        tracker.unregister(id, handler.getClass());
    }

    /** {@inheritDoc} */
    @Override
    public void setProgress(int tileHandlingProgress) {
        // The progress value is stored as the request's timeout; when no request is bound it is
        // ignored.
        if (request != null) {
            request.setTimeout(tileHandlingProgress);
        }
    }

    /** {@inheritDoc} */
    @Override
    public <T> Optional<T> fetch(ErrorMapper<T> mapper) {
        return mapper.resolve(target());
    }

    /** {@inheritDoc} */
    @Override
    public void notifyListener(IErrorCode errorCode) {
        target().clearErrorType(errorCode);
    }

    /**
     * Every handler is a StatusTracker through AbstractRequestHandler, so this only widens the
     * type for the error calls.
     */
    private StatusTracker<? super R> target() {
        return handler;
    }
}
