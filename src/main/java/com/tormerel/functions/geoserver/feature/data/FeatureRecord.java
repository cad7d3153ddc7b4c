package com.tormerel.functions.geoserver.feature.data;

/**
 * FeatureRecord.
 */
public interface FeatureRecord {
}
