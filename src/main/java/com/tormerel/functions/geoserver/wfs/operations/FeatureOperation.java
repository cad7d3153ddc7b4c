package com.tormerel.functions.geoserver.wfs.operations;

/**
 * FeatureOperation.
 */
public interface FeatureOperation {
}
