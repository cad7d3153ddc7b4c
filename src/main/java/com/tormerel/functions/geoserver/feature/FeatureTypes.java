package com.tormerel.functions.geoserver.feature;

/**
 * FeatureTypes.
 */
public interface FeatureTypes {
}
