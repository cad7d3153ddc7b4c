package com.tormerel.functions.geoserver.wfs.operation;

/**
 * FeatureTypeOperation.
 */
public interface FeatureTypeOperation {
}
