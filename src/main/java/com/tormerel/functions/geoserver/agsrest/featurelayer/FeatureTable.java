package com.tormerel.functions.geoserver.agsrest.featurelayer;

/**
 * FeatureTable.
 */
public interface FeatureTable {

    void initRelationships();
    Object getConfigID();
}
