package com.tormerel.functions.geoserver.wfs.capability;

/**
 * WfsOperationType.
 */
public interface WfsOperationType {
}
