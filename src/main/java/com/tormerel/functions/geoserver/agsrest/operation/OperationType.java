package com.tormerel.functions.geoserver.agsrest.operation;

/**
 * The REST operation a token request runs as; the operations are the constants of
 * {@link RestOperation2}.
 */
public interface OperationType extends RestOperationType {

    RestOperation2 TokenInfo = RestOperation2.TokenInfo;
}
