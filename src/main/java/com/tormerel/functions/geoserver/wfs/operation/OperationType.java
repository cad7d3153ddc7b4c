package com.tormerel.functions.geoserver.wfs.operation;

/**
 * OperationType.
 */
public interface OperationType {
}
