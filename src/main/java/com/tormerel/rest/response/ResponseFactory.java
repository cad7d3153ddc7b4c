package com.tormerel.rest.response;

import com.tormerel.core.util.UncheckedException;

import javax.ws.rs.core.Response;

/**
 * Interface specifying minimal amount of HTTP response factory methods.
 *
 *
 */
public interface ResponseFactory {
    /**
     * @return simple HTTP 200 response with empty body
     */
    Response ok();

    /**
     * @param uncheckedException
     *            internal unchecked exception that is causing internal error
     *            condition
     * @param message
     *            optional message as it is displayed to the end user
     * @return Error response with appropriate HTTP status header code and
     *         combined human readable error message
     */
    Response error(UncheckedException uncheckedException, String message);

    /**
     * @param e
     *            original exception
     * @return internal error response
     */
    Response internalError(Exception e);
}
