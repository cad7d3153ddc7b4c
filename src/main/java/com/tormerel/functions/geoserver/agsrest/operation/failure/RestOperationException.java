package com.tormerel.functions.geoserver.agsrest.operation.failure;

/**
 * Unchecked failure of a REST operation against an ArcGIS server.
 */
public class RestOperationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public RestOperationException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
