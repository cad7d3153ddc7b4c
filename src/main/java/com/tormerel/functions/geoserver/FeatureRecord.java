package com.tormerel.functions.geoserver;

/**
 * FeatureRecord.
 */
public interface FeatureRecord {

    String getIdentifier();
    Object getFeatureGeometry();
}
