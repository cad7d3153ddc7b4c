/*
 * Lets a caller read the message of a failed REST request.
 */
package com.tormerel.functions.geoserver.agsrest.request.exception;

/**
 * RestRequestException.
 */
public interface RestRequestException {

    String getMessage();
}
