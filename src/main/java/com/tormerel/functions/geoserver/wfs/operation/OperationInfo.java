package com.tormerel.functions.geoserver.wfs.operation;

/**
 * OperationInfo.
 */
public class OperationInfo {
}
