package com.tormerel.functions.geoserver.wfs.request;

/**
 * WfsOperation.
 */
public interface WfsOperation {
}
