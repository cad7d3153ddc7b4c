package com.tormerel.functions.geoserver.wfs.cache;

/**
 * FeatureDescriptionCache.
 */
public interface FeatureDescriptionCache {

    void putFeatureDescription(FeatureDescription featureDescription);
}
