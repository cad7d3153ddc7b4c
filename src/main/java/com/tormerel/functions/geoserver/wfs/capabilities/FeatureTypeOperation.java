package com.tormerel.functions.geoserver.wfs.capabilities;

/**
 * FeatureTypeOperation.
 */
public interface FeatureTypeOperation {
}
