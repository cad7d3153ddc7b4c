package com.tormerel.functions.geoserver.wfs.meta;

/**
 * WfsOperation.
 */
public interface WfsOperation {
}
