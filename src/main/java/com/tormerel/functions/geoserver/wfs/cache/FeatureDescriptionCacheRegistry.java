package com.tormerel.functions.geoserver.wfs.cache;

/**
 * FeatureDescriptionCacheRegistry.
 */
public interface FeatureDescriptionCacheRegistry {
}
