package com.tormerel.functions.geoserver;

/**
 * FeatureDescriptor.
 */
public interface FeatureDescriptor {
}
