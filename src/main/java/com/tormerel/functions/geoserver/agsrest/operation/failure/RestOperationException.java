package com.tormerel.functions.geoserver.agsrest.operation.failure;

/**
 * RestOperationException.
 */
public interface RestOperationException {
}
