package com.tormerel.functions.geoserver.wfs.capabilities;

/**
 * OperationName.
 */
public interface OperationName {
}
