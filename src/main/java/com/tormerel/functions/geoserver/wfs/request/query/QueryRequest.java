package com.tormerel.functions.geoserver.wfs.request.query;

/**
 * QueryRequest.
 */
public interface QueryRequest {
}
